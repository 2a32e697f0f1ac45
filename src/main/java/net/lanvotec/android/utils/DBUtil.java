/*
 * Reads and writes two SQLite files under DBHelper.DB_PATH. cmda.db holds the question bank and
 * the code lookup tables, and my_cmda.db holds the logged-in user, answer records and favorites.
 * Every method that touches a database opens its own connection and closes it at the end of a
 * normal run, so no connection is shared between calls. The logged-in user is the login row with
 * Inflag = 1: saveUserInfo writes it, getDBUserInfo reads it and deleteUserInfo removes it.
 * Question and option text is stored as AESUtils.encrypt4 output, either rewritten in place or
 * encrypted as server data is inserted.
 */
package net.lanvotec.android.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import net.lanvotec.android.aes.AESUtils;
import net.lanvotec.android.bean.DBUpdateBean;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.bean.UserInfoInfo;
import net.lanvotec.android.bean.UserInfoResult;

public class DBUtil {

	/**
	 * Returns null when no login row has Inflag = 1; when there are several, only the first is
	 * read. Columns are read by position, so this mapping must stay in step with the argument
	 * order in saveUserInfo. Positions 0 to 3 hold identity and password, 4 and 5 the result code
	 * and message, 6 to 29 the profile fields, 30 remFlag and 31 the Inflag itself.
	 */
	public static UserInfo getDBUserInfo(Context context) {
		SQLiteDatabase db1 = context.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/cmda.db", Context.MODE_PRIVATE, null);
		SQLiteDatabase db = context.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", Context.MODE_PRIVATE, null);
		UserInfo userInfo = null;
		String sqlStr = "select * from login where Inflag = 1";
				
		Cursor cursor = db.rawQuery(sqlStr, null);
		if(cursor.getCount() > 0)
		{
			// The getCount() check above guarantees a row, so this moves onto the first one.
			cursor.moveToNext();
			UserInfoResult result = new UserInfoResult();
			UserInfoInfo info = new UserInfoInfo();
			
			result.setCode(cursor.getString(4));
			result.setMessage(cursor.getString(5));
			result.setRemFlag(cursor.getString(30));
			result.setInFlag(cursor.getString(31));
			
			info.setSerialCode(cursor.getString(0));
			info.setDoctorID(cursor.getString(1));
			info.setPassWord(cursor.getString(2));
			info.setDoctorName(cursor.getString(3));
			info.setGender(cursor.getString(6));
			info.setOrgArea(cursor.getString(7));
			info.setInstitution(cursor.getString(8));
			info.setWorkingTime(cursor.getString(9));
			info.setEducation(cursor.getString(10));
			info.setDegree(cursor.getString(11));
			info.setGraduateSchool(cursor.getString(12));
			info.setGraduateDate(cursor.getString(13));
			info.setCredentialsNo(cursor.getString(14));
			info.setDateOfGetCredential(cursor.getString(15));
			info.setLicenseNo(cursor.getString(16));
			info.setDateOfGetLicense(cursor.getString(17));
			info.setPosition(cursor.getString(18));
			info.setDateOfHoldPost(cursor.getString(19));
			info.setJobTitle(cursor.getString(20));
			info.setDateOfGetJobTitle(cursor.getString(21));
			info.setDepartment(cursor.getString(22));
			info.setWorkingStatus(cursor.getString(23));
			info.setWorkYears(cursor.getString(24));
			info.setGrade(cursor.getString(25));
			info.setMedicSort(cursor.getString(26));
			info.setSpecialty(cursor.getString(27));
			info.setSummary(cursor.getString(28));
			info.setRemark(cursor.getString(29));
			
			userInfo = new UserInfo();
			userInfo.setInfo(info);
			userInfo.setResult(result);
		}
		cursor.close();
		// Replace the stored area and job codes with their display names
		if (userInfo != null) {
			// The code is spliced in unquoted, so it must be a bare SQL literal; for example 110
			// gives AreaCode = 110. When no row matches, the code itself stays in the field. The
			// job code lookup below works the same way.
			sqlStr = "select AreaName from mstOrgArea where AreaCode = " + userInfo.getInfo().getOrgArea();
			cursor = db1.rawQuery(sqlStr, null);
			if(cursor.moveToNext())
			{
				userInfo.getInfo().setOrgArea(cursor.getString(0));
			}
			cursor.close();
			
			sqlStr = "select jobName from mstJobTitle where jobCode = " + userInfo.getInfo().getJobTitle();
			cursor = db1.rawQuery(sqlStr, null);
			if(cursor.moveToNext())
			{
				userInfo.getInfo().setJobTitle(cursor.getString(0));
			}
			cursor.close();
		}
		db1.close();
		
		db.close();
		return userInfo;
	}

	/**
	 * Pass a UserInfo that holds area and job codes. One returned by getDBUserInfo carries display
	 * names in those fields and would store the names instead. The delete and insert run outside a
	 * transaction, so an insert failure leaves no logged-in row.
	 */
	public static void saveUserInfo(Context context,UserInfo userInfo) {

		SQLiteDatabase db = context.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", Context.MODE_PRIVATE, null);
		
		// The 31 bound values plus the literal 1 in the last column mark this row as the logged-in
		// user. The args order below defines the column positions that getDBUserInfo reads back.
		String sqlStr = "insert into login values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
				+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,1)";
		Object[] args = {
				userInfo.getInfo().getSerialCode(),
				userInfo.getInfo().getDoctorID(),
				userInfo.getInfo().getPassWord(),
				userInfo.getInfo().getDoctorName(),
				userInfo.getResult().getCode(),
				userInfo.getResult().getMessage(),
				userInfo.getInfo().getGender(),
				userInfo.getInfo().getOrgArea(),
				userInfo.getInfo().getInstitution(),
				userInfo.getInfo().getWorkingTime(),
				userInfo.getInfo().getEducation(),
				userInfo.getInfo().getDegree(),
				userInfo.getInfo().getGraduateSchool(),
				userInfo.getInfo().getGraduateDate(),
				userInfo.getInfo().getCredentialsNo(),
				userInfo.getInfo().getDateOfGetCredential(),
				userInfo.getInfo().getLicenseNo(),
				userInfo.getInfo().getDateOfGetLicense(),
				userInfo.getInfo().getPosition(),
				userInfo.getInfo().getDateOfHoldPost(),
				userInfo.getInfo().getJobTitle(),
				userInfo.getInfo().getDateOfGetJobTitle(),
				userInfo.getInfo().getDepartment(),
				userInfo.getInfo().getWorkingStatus(),
				userInfo.getInfo().getWorkYears(),
				userInfo.getInfo().getGrade(),
				userInfo.getInfo().getMedicSort(),
				userInfo.getInfo().getSpecialty(),
				userInfo.getInfo().getSummary(),
				userInfo.getInfo().getRemark(),
				userInfo.getResult().getRemFlag() };
		// Clearing first means the next getDBUserInfo reads this row rather than an older one.
		db.execSQL("delete from login where Inflag = 1");
		db.execSQL(sqlStr, args);

		db.close();
	}

	public static void deleteUserInfo(Context context) {

		SQLiteDatabase db = context.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", Context.MODE_PRIVATE, null);
		db.execSQL("delete from login where Inflag = 1");
		db.close();
	}

	/**
	 * Runs any query on cmda.db and returns column 0 of the last row, or "0" when there are no
	 * rows. An aggregate such as max() over an empty table still yields one row holding NULL, so
	 * the result is then null, not "0".
	 */
	public static String getMaxStr(Context context, String sql) {

		String strQuestionFilter = "0";
		SQLiteDatabase db = context.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/cmda.db", Context.MODE_PRIVATE, null);
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			strQuestionFilter = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return strQuestionFilter;
	}

	/**
	 * Replaces title (column 4) and comment (column 5) of every Question row with their encrypt4
	 * output, matching rows by column 0 as questionId. Running it again encrypts the already
	 * encrypted text a second time. Any exception leaves the transaction unmarked, so
	 * endTransaction rolls back every row changed so far.
	 */
	public static void updateQuestionTable(Context context) {

		DBHelper dbHelper = new DBHelper(context, DBHelper.DB_PATH
				+ "/cmda.db");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String sqlStr = "SELECT * FROM Question";
		Cursor cursor = db.rawQuery(sqlStr, null);
		String sqlUpdate = "";

		db.beginTransaction();

		try {

			String strTitle = "";
			String strComment = "";

			while (cursor.moveToNext()) {

				ContentValues cv = new ContentValues();

				String questionId = cursor.getString(0);
				strTitle = AESUtils.encrypt4(cursor.getString(4));
				strComment = AESUtils.encrypt4(cursor.getString(5));

				cv.put("title", strTitle);
				cv.put("comment", strComment);

				String[] args = { String.valueOf(questionId) };
				db.update("Question", cv, "questionId=?", args);
			}
			db.setTransactionSuccessful();

		} catch (Exception e) {
			Log.i("事务", sqlUpdate, e);
		} finally {
			db.endTransaction();
		}

		cursor.close();
		db.close();
	}

	/**
	 * Applies the same in-place encryption to QuestionBody: askTitle from column 3 and optionA to
	 * optionE from columns 5 to 9, keyed by askId in column 0. Column 4 is left as is. Any
	 * exception rolls back the whole pass.
	 */
	public static void updateQuestionBodyTable(Context context) {

		DBHelper dbHelper = new DBHelper(context, DBHelper.DB_PATH
				+ "/cmda.db");
		SQLiteDatabase sqliteDatabase = dbHelper.getWritableDatabase();
		String sqlStr = "SELECT * FROM QuestionBody";
		Cursor cursor = sqliteDatabase.rawQuery(sqlStr, null);
		String sqlUpdate = "";

		sqliteDatabase.beginTransaction();

		try {

			String strAskTitle = "";
			String strOptA = "";
			String strOptB = "";
			String strOptC = "";
			String strOptD = "";
			String strOptE = "";

			while (cursor.moveToNext()) {

				String strAskID = cursor.getString(0);
				strAskTitle = AESUtils.encrypt4(cursor.getString(3));
				strOptA = AESUtils.encrypt4(cursor.getString(5));
				strOptB = AESUtils.encrypt4(cursor.getString(6));
				strOptC = AESUtils.encrypt4(cursor.getString(7));
				strOptD = AESUtils.encrypt4(cursor.getString(8));
				strOptE = AESUtils.encrypt4(cursor.getString(9));
				
				ContentValues cv = new ContentValues();
				cv.put("askTitle", strAskTitle);
				cv.put("optionA", strOptA);
				cv.put("optionB", strOptB);
				cv.put("optionC", strOptC);
				cv.put("optionD", strOptD);
				cv.put("optionE", strOptE);
				String[] args = { String.valueOf(strAskID) };
				sqliteDatabase.update("QuestionBody", cv, "askId=?", args);

				System.out.println("-----------update------------");
			}
			sqliteDatabase.setTransactionSuccessful();

		} catch (Exception e) {
			Log.i("事务", sqlUpdate, e);
		} finally {
			sqliteDatabase.endTransaction();
		}

		cursor.close();
		sqliteDatabase.close();
	}

	/**
	 * Inserts server-sent categories, questions and question bodies in one transaction. The title,
	 * comment, askTitle and option fields are encrypted on the way in, while ids, answer and flags
	 * stay plain. SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict,
	 * so a duplicate row is simply skipped. Only a thrown exception, such as one from a null list,
	 * rolls back all three tables.
	 */
	public static void insertUPdateList(Context context, DBUpdateBean dbupdate) {

		DBHelper dbHelper = new DBHelper(context, DBHelper.DB_PATH
				+ "/cmda.db");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {

			for (int i = 0; i < dbupdate.getCateList().size(); i++) {

				ContentValues cv = new ContentValues();
				cv.put("id", dbupdate.getCateList().get(i).getId());
				cv.put("cateNo", dbupdate.getCateList().get(i).getCateNo());
				cv.put("name", dbupdate.getCateList().get(i).getName());
				cv.put("parentId", dbupdate.getCateList().get(i).getParentId());
				cv.put("type", dbupdate.getCateList().get(i).getType());

				db.insert("category", null, cv);
			}

			for (int i = 0; i < dbupdate.getQuestionList().size(); i++) {

				ContentValues cv = new ContentValues();
				cv.put("questionId", dbupdate.getQuestionList().get(i)
						.getQuestionId());
				cv.put("cateId", dbupdate.getQuestionList().get(i).getCateId());
				cv.put("cateNo", dbupdate.getQuestionList().get(i).getCateNo());
				cv.put("cateName", dbupdate.getQuestionList().get(i)
						.getCateName());
				cv.put("title",
						AESUtils.encrypt4(dbupdate.getQuestionList().get(i)
								.getTitle()));
				cv.put("comment",
						AESUtils.encrypt4(dbupdate.getQuestionList().get(i)
								.getComment()));
				cv.put("questionType", dbupdate.getQuestionList().get(i)
						.getQuestionType());
				cv.put("Flag", dbupdate.getQuestionList().get(i).getFlag());
				cv.put("LevelFlag", dbupdate.getQuestionList().get(i)
						.getLevelFlag());

				db.insert("Question", null, cv);
			}

			for (int i = 0; i < dbupdate.getQuestionBodyList().size(); i++) {

				ContentValues cv = new ContentValues();
				cv.put("askId", dbupdate.getQuestionBodyList().get(i)
						.getAskId());
				cv.put("cateNo", dbupdate.getQuestionBodyList().get(i)
						.getCateNo());
				cv.put("questionId", dbupdate.getQuestionBodyList().get(i)
						.getQuestionId());
				cv.put("askTitle",
						AESUtils.encrypt4(dbupdate.getQuestionBodyList().get(i)
								.getAskTitle()));
				cv.put("answer", dbupdate.getQuestionBodyList().get(i)
						.getAnswer());
				cv.put("optionA",
						AESUtils.encrypt4(dbupdate.getQuestionBodyList().get(i)
								.getOptionA()));
				cv.put("optionB",
						AESUtils.encrypt4(dbupdate.getQuestionBodyList().get(i)
								.getOptionB()));
				cv.put("optionC",
						AESUtils.encrypt4(dbupdate.getQuestionBodyList().get(i)
								.getOptionC()));
				cv.put("optionD",
						AESUtils.encrypt4(dbupdate.getQuestionBodyList().get(i)
								.getOptionD()));
				cv.put("optionE",
						AESUtils.encrypt4(dbupdate.getQuestionBodyList().get(i)
								.getOptionE()));
				cv.put("Flag", dbupdate.getQuestionBodyList().get(i).getFlag());

				db.insert("QuestionBody", null, cv);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.i("事务", String.valueOf(e));
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * With type 0 the records row for this user, question and body is deleted and re-inserted,
	 * with recordID filling cateNo and answer filling askCount. Any other type removes the
	 * favorite for this user and question, then adds it back only when isFav is 0, so type 1 with
	 * isFav 1 simply unfavorites. Values are formatted straight into SQL; questionID, askID and
	 * flag go in unquoted and must be SQL literals such as numbers.
	 */
	public static void saveQuestionID(Context context, String userID,
			String recordID, String questionID, String askID, String answer,
			String flag, int type, int isFav) {

		String sqlStr;
		String sqlStr1;

		SQLiteDatabase db = context.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", Context.MODE_PRIVATE, null);

		if (type == 0) {
			sqlStr = "delete from records where userId = '" + userID
					+ "' and questionId=" + questionID + " and questionBodyId ="
					+ askID;
		} else {
			sqlStr = "delete from favorite where userId = '" + userID
					+ "' and questionId=" + questionID;
		}

		db.execSQL(sqlStr);
		Log.i("TAG", sqlStr);
		sqlStr = "insert into records(cateNo,userId,questionId,questionBodyId,askCount,Flag) values('%s','%s','%s','%s','%s',%s)";
		sqlStr1 = "insert into favorite(userId,cateNo,questionId,Flag) values('%s','%s','%s',%s)";
		if (type == 0) {
			sqlStr = String.format(sqlStr, recordID, userID, questionID, askID,
					answer, flag);
			Log.i("TAG", sqlStr);
			db.execSQL(sqlStr);
			db.close();
			return;
		} else {
			if (isFav == 0) {

				sqlStr1 = String.format(sqlStr1, userID, recordID, questionID,
						flag);
				Log.i("TAG", sqlStr1);
				db.execSQL(sqlStr1);
				db.close();
				return;
			}
		}
		db.close();
	}
	
	/**
	 * Takes the user's pick for a body that is not answered yet and records it once, as
	 * saveQuestionID does for each answer; a body already answered keeps its first pick.
	 */
	public static void saveAnswer(Context context, QuestionBean question,
			QuestionBodyBean body, String answer) {
		if (body.getAnswerFlag() == null || body.getAnswerFlag().equals("0")) {
			body.setUserAnswer(answer);
			// Type 0 with isFav 0 takes the records branch, replacing any row already held for
			// this user, question and body.
			saveQuestionID(context, question.getUserId(), body.getCateNo(),
					body.getQuestionId(), body.getAskId(), body.getRightFlag(),
					question.getFlag(), 0, 0);
		}
	}
	
	/**
	 * Returns 1 when a favorite row exists for the user and question, else 0. saveQuestionID with
	 * a non-zero type is what adds and removes those rows, and questionID is spliced in unquoted
	 * here as well.
	 */
	public static int isQuestionFavorite(Context context, String userID,
			String questionID) {
		SQLiteDatabase db = context.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", Context.MODE_PRIVATE, null);
		int result = 0;

		String sqlStr0 = "select questionId from favorite where userId = '"
				+ userID + "' and questionId=" + questionID;
		Cursor cur = db.rawQuery(sqlStr0, null);
		Log.i("TAG", sqlStr0);
		if (cur.moveToNext()) {
			result = 1;
		}
		cur.close();
		db.close();
		return result;
	}
}
