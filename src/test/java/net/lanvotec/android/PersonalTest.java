/*
 * Robolectric tests of the personal-centre tab in MainActivity. They cover updating the question
 * bank into cmda.db, the favourites and wrong-answer lists, clearing answer records and logging
 * out. Answers are made by starting ExerciseMainQuestion directly with the CATA_NO, CATA_FLAG and
 * CATA_V_FLAG extras, clicking an option and calling showFavorite. The rows of the personal centre
 * are then clicked inside the tab fragment's view.
 */
package net.lanvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import net.lanvotec.android.aes.AESUtils;
import net.lanvotec.android.utils.DBHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The personal centre. */
public class PersonalTest extends AppTestBase {

	/**
	 * Looks the view up in the current tab fragment's view rather than in the activity's root
	 * view.
	 */
	private static void click(MainActivity main, int id) {
		tab(main).getView().findViewById(id).performClick();
	}

	/**
	 * Checks that the dialog is the clear-records confirmation before pressing a button. It then
	 * idles the main looper so that the work posted by the click has run before the caller reads
	 * any counts.
	 */
	private static void answerDialog(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("\n确定要清除所有答题记录吗？\n", shadowOf(dialog).getMessage().toString());
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void updateStoresQuestionsEncryptedOnce() throws Exception {
		// After the sign-in with questions, cmda.db must hold 5 categories and 13 question bodies
		// with a Flag.
		MainActivity main = signInWithQuestions();
		assertEquals(5, count("cmda.db", "select count(1) from category"));
		assertEquals(13, count("cmda.db", "select count(1) from QuestionBody where Flag is not null"));
		// The database is opened directly so that the raw stored columns are read. decrypt4 must
		// turn them back into the plain question text, which shows the rows are stored encrypted.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DBHelper.DB_PATH + "/cmda.db", null, 0);
		Cursor c = db.rawQuery("select title, askTitle, optionB from Question a, QuestionBody b"
				+ " where a.questionId = 1 and b.questionId = 1", null);
		c.moveToFirst();
		assertEquals("成人高血压的诊断标准", AESUtils.decrypt4(c.getString(0)));
		assertEquals("成人高血压的诊断标准是", AESUtils.decrypt4(c.getString(1)));
		assertEquals("≥140/90mmHg", AESUtils.decrypt4(c.getString(2)));
		c.close();
		db.close();

		// A second update finds nothing newer: it toasts that the data is current, and Question
		// stays at 10 rows, so no duplicates are added.
		click(main, R.id.personal_center_06);
		waitUntil(() -> "本地数据已经是最新".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, count("cmda.db", "select count(1) from Question"));
	}

	@Test
	public void updateWithoutNetworkShowsErrorDialog() throws Exception {
		signIn("d1001", "123456");
		MainActivity main = openMain(3);
		// The network is cut only after the tab is open, so just the update fails; the question
		// table stays empty at 0.
		noNetwork();
		click(main, R.id.personal_center_06);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("出错:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(0, count("cmda.db", "select count(1) from Question"));
	}

	@Test
	public void favouritesAndWrongAnswersListByCategoryAndOpen() throws Exception {
		MainActivity main = signInWithQuestions();
		ExerciseMainQuestion q = start(ExerciseMainQuestion.class,
				new Intent(RuntimeEnvironment.getApplication(), ExerciseMainQuestion.class)
						.putExtra("CATA_NO", "0101").putExtra("CATA_FLAG", 1).putExtra("CATA_V_FLAG", 0));
		((ListView) q.findViewById(R.id.exercise_list_a1a2)).performItemClick(null, 0, 0);
		// Choosing option 0 and calling showFavorite must leave this question in both lists, since
		// the loop below expects one entry in each.
		q.showFavorite(null);

		// Both rows open PersonalFavorite, told apart by their title. Loop index i maps to
		// CATA_FLAG i+2: 2 for favourites and 3 for wrong answers.
		int[] items = { R.id.personal_center_03, R.id.personal_center_04 };
		String[] titles = { "我的收藏", "错题回顾" };
		for (int i = 0; i < 2; i++) {
			click(main, items[i]);
			PersonalFavorite list = follow(main, PersonalFavorite.class);
			assertEquals(titles[i], text(list, R.id.txtTitleName));
			ExpandableListView groups = (ExpandableListView) list.findViewById(R.id.personal_list_fovorite);
			// There is one group, 内科学, with a count of 1.
			assertEquals(1, groups.getExpandableListAdapter().getGroupCount());
			View child = groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups);
			assertEquals("内科学", ((TextView) child.findViewById(R.id.txt_favorite_body)).getText().toString());
			assertEquals("1", ((TextView) child.findViewById(R.id.txt_favorite_cnt)).getText().toString());
			// Clicking flat position 1 opens ExerciseMainQuestion on the stored question. The
			// peeked intent is checked before follow consumes it.
			groups.performItemClick(null, 1, 0);
			Intent open = shadowOf(list).peekNextStartedActivity();
			assertEquals(i + 2, open.getIntExtra("CATA_FLAG", -1));
			ExerciseMainQuestion question = follow(list, ExerciseMainQuestion.class);
			assertEquals("成人高血压的诊断标准是", text(question, R.id.txtSubject));
		}
	}

	@Test
	public void clearRecordsAskFirstAndLogoutSignsOut() throws Exception {
		MainActivity main = signInWithQuestions();
		ExerciseMainQuestion q = start(ExerciseMainQuestion.class,
				new Intent(RuntimeEnvironment.getApplication(), ExerciseMainQuestion.class)
						.putExtra("CATA_NO", "0101").putExtra("CATA_FLAG", 1).putExtra("CATA_V_FLAG", 0));
		((ListView) q.findViewById(R.id.exercise_list_a1a2)).performItemClick(null, 1, 0);
		// Here option 1 is chosen before marking the favourite.
		q.showFavorite(null);

		// The second row only toasts that the feature is coming.
		click(main, R.id.personal_center_02);
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		click(main, R.id.personal_center_05);
		// Pressing the positive button leaves one record.
		answerDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, count("my_cmda.db", "select count(1) from records"));
		click(main, R.id.personal_center_05);
		// Pressing the negative button leaves both records and favorite empty; the single query
		// adds the two counts together.
		answerDialog(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(0, count("my_cmda.db", "select (select count(1) from records) + count(1) from favorite"));

		// Logout finishes MainActivity, leads to LoginActivity and removes the stored login row,
		// so the next start does not sign in automatically.
		click(main, R.id.app_logout);
		assertTrue(main.isFinishing());
		follow(main, LoginActivity.class);
		assertEquals(0, count("my_cmda.db", "select count(1) from login"));
	}
}
