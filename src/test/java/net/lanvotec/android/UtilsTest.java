/*
 * Tests of the question-bank helpers. DBUtil's table updates must encrypt plain rows in cmda.db
 * where they stand. AESUtils' three cipher pairs must round-trip and treat empty input as null.
 * UserBase64's encoding and AES wrapping are checked against a cipher built by hand.
 */
package net.lanvotec.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.lanvotec.android.aes.AESUtils;
import net.lanvotec.android.aes.UserBase64;
import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.android.utils.DBUtil;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

/** The question-bank utilities. */
public class UtilsTest extends AppTestBase {

	@Test
	public void updateTablesEncryptPlainRowsInPlace() throws Exception {
		// The activity serves as the Context that DBUtil's update methods take.
		LoginActivity login = start(LoginActivity.class, null);
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBHelper.DB_PATH + "/cmda.db", null, 0);
		db.execSQL("insert into Question (questionId, title, comment) values (?, ?, ?)",
				new Object[] { 1, "题干", "解析" });
		db.execSQL("insert into QuestionBody (askId, questionId, askTitle, optionA, optionB, optionC,"
				+ " optionD, optionE) values (?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] { 1, 1, "问题", "甲", "乙", "丙", "丁", "戊" });
		db.close();
		// Both tables are updated after the plain rows are inserted. Each checked column must then
		// decrypt with decrypt4 to its original text.
		DBUtil.updateQuestionTable(login);
		DBUtil.updateQuestionBodyTable(login);

		db = SQLiteDatabase.openDatabase(DBHelper.DB_PATH + "/cmda.db", null, 0);
		// Each table holds one row here, so the unjoined select yields exactly one row.
		Cursor c = db.rawQuery("select title, comment, askTitle, optionA, optionE from Question, QuestionBody", null);
		c.moveToFirst();
		String[] plain = { "题干", "解析", "问题", "甲", "戊" };
		for (int i = 0; i < plain.length; i++) {
			assertEquals(plain[i], AESUtils.decrypt4(c.getString(i)));
		}
		c.close();
		db.close();
	}

	@Test
	public void aesEncodingsRoundTripAndSkipEmptyText() throws Exception {
		String text = "执业医师<b>考试</b>";
		assertEquals(text, AESUtils.decrypt4(AESUtils.encrypt4(text)));
		assertEquals(text, AESUtils.decrypt2(AESUtils.encrypt2(text)));
		assertEquals(text, AESUtils.decrypt3(AESUtils.encrypt3(text)));
		// An empty plain text encrypts to null, and a null cipher text decrypts to null.
		assertNull(AESUtils.encrypt4(""));
		assertNull(AESUtils.decrypt4(null));
	}

	@Test
	public void userBase64EncodesAndDecodes() throws Exception {
		assertArrayEquals("医师".getBytes(), UserBase64.deCode(UserBase64.enCode("医师")));
		assertNull(UserBase64.enCode(null));
		assertNull(UserBase64.deCode(null));

		// Rebuilds UserBase64.encrypt by hand: AES in ECB mode with no padding over enCode's text,
		// then Base64. NoPadding accepts only whole 16-byte blocks, so enCode("abcdefghijkl") must
		// give such a length.
		byte[] key = "0123456789abcdef".getBytes();
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		byte[] sealed = cipher.doFinal(UserBase64.enCode("abcdefghijkl").getBytes());
		assertEquals(new String(Base64.encodeBase64(sealed)), UserBase64.encrypt(key, "abcdefghijkl"));
		// decrypt answers the enCode form, not the original text.
		assertEquals(UserBase64.enCode("医师"), UserBase64.decrypt(key, UserBase64.encrypt(key, "医师")));
		// Input that is not cipher text comes back unchanged.
		assertEquals("not base64 cipher text", UserBase64.decrypt(key, "not base64 cipher text"));
	}
}
