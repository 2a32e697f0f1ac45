/*
 * Covers the exercise tab's category menu and the exercise question screen. It steps through
 * categories and subjects and back, answers one question of each type, and checks that each
 * answered question adds one row to my_cmda.db. It also checks the explanation popup and favourite
 * toggle on the bottom bar, and that the screen closes when no questions match. Most tests load
 * the bank through signInWithQuestions first. Counts are read straight from the records and
 * favorite tables.
 */
package net.lanvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The exercise menu and the exercise questions. */
public class ExerciseTest extends AppTestBase {

	private static String cell(ListView list, int row, int id) {
		View cell = list.getAdapter().getView(row, null, list);
		return ((TextView) cell.findViewById(id)).getText().toString();
	}

	private static int icon(View cell) {
		return shadowOf(((ImageView) cell.findViewById(R.id.cellIamge)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Idles the main looper first so any pending fragment transaction is committed before the
	 * container is read.
	 */
	private static Fragment shown(ExerciseMainQuestion q) {
		shadowOf(Looper.getMainLooper()).idle();
		return q.getSupportFragmentManager().findFragmentById(R.id.lineMain);
	}

	/**
	 * Counts all rows of records, so each check below expects one more row per newly answered
	 * question.
	 */
	private static int records() {
		return count("my_cmda.db", "select count(1) from records");
	}

	/** Opens 题目练习 → 临床 and answers the list there. */
	private static ListView openCategory(MainActivity main) {
		ListView list = (ListView) tab(main).getView().findViewById(R.id.exerciseListView);
		// Row 0 of the top level is 临床, whose title the menu shows next.
		list.performItemClick(null, 0, 0);
		return list;
	}

	@Test
	public void menuStepsThroughCategoriesAndSubjects() throws Exception {
		signInWithQuestions();
		MainActivity main = openMain(1);
		Fragment exercise = tab(main);
		ListView list = (ListView) exercise.getView().findViewById(R.id.exerciseListView);
		assertEquals(2, list.getCount());
		assertEquals("中医", cell(list, 1, R.id.cellTitle));
		openCategory(main);
		assertEquals("临床", text(exercise, R.id.txtTitleName));
		assertEquals("综合练习", cell(list, 0, R.id.cellTitle));
		// Counts read answered/total: 10 questions under 综合练习 with none answered yet. The two
		// subjects below split them 6 and 4.
		assertEquals("0/10", cell(list, 0, R.id.cellCount));
		list.performItemClick(null, 1, 0);
		assertEquals("分专业练习", text(exercise, R.id.txtTitleName));
		assertEquals("内科学", cell(list, 0, R.id.cellTitle));
		assertEquals("0/6", cell(list, 0, R.id.cellCount));
		assertEquals("0/4", cell(list, 1, R.id.cellCount));
		list.performItemClick(null, 1, 0);
		Intent subject = shadowOf(main).getNextStartedActivity();
		// The second subject opens the question screen with cateNo 0102 and CATA_FLAG 1.
		assertEquals("0102", subject.getStringExtra("CATA_NO"));
		assertEquals(1, subject.getIntExtra("CATA_FLAG", -1));

		// Each return press climbs one level, and at the top level the return button is hidden.
		View back = exercise.getView().findViewById(R.id.btnReturn);
		back.performClick();
		assertEquals("临床", text(exercise, R.id.txtTitleName));
		back.performClick();
		assertEquals("题目练习", text(exercise, R.id.txtTitleName));
		assertEquals(View.GONE, back.getVisibility());
	}

	@Test
	public void questionsOfEachTypeAreAnsweredAndRecordedOnce() throws Exception {
		signInWithQuestions();
		MainActivity main = openMain(1);
		openCategory(main).performItemClick(null, 0, 0);
		ExerciseMainQuestion q = follow(main, ExerciseMainQuestion.class);

		assertTrue(shown(q) instanceof ExerciseQuestionA1A2);
		assertEquals("内科学", text(q, R.id.txtTitleName));
		assertEquals("成人高血压的诊断标准是", text(q, R.id.txtSubject));
		ListView a1 = (ListView) q.findViewById(R.id.exercise_list_a1a2);
		a1.performItemClick(null, 0, 0);
		// A is picked first, then B. Row 0 shows wrong and row 1 right, but records still holds
		// one row with askCount 1, so the second pick is not counted as another attempt.
		a1.performItemClick(null, 1, 0);
		assertEquals(R.drawable.icon_wrong, icon(a1.getAdapter().getView(0, null, a1)));
		assertEquals(R.drawable.icon_true, icon(a1.getAdapter().getView(1, null, a1)));
		assertEquals(1, count("my_cmda.db", "select count(1) from records where askCount = 1"));
		// On the first question, the previous step only toasts.
		q.showShangyiti(null);
		assertEquals("这是第一题", ShadowToast.getTextOfLatestToast());

		// Three steps forward reach the first A3/A4 question, the fourth page shown.
		q.showXiayiti(null);
		q.showXiayiti(null);
		q.showXiayiti(null);
		assertTrue(shown(q) instanceof ExerciseQuestionA3A4);
		assertEquals("男，60岁，反复咳嗽咳痰20年，气促5年。", text(q, R.id.txtSubject));
		ExpandableListView a3 = (ExpandableListView) q.findViewById(R.id.exercise_list_a3a4);
		// Position 7 counts the visible rows of the expanded list. Group 0's header and its five
		// options fill 0 to 5 and group 1's header is 6, so 7 is group 1's option A.
		a3.performItemClick(null, 7, 0); // group 1, option A (right)
		assertEquals(R.drawable.icon_true,
				icon(a3.getExpandableListAdapter().getChildView(1, 0, false, null, a3)));
		// One new record for this question, two in all.
		assertEquals(2, records());
		q.showXiayiti(null);
		assertEquals("女，35岁，车祸后腹痛2小时，血压80/50mmHg。", text(q, R.id.txtSubject));

		q.showXiayiti(null);
		assertTrue(shown(q) instanceof ExerciseQuestionB1);
		ListView b1 = (ListView) q.findViewById(R.id.exercise_list_b1);
		// B1 options are radio buttons inside each row. Checking option B of row 0 answers it
		// wrongly, and that button's drawable becomes icon_wrong.
		RadioGroup options = (RadioGroup) b1.getAdapter().getView(0, null, b1).findViewById(R.id.chooseRadio);
		((RadioButton) options.getChildAt(1)).setChecked(true);
		assertEquals(R.drawable.icon_wrong,
				shadowOf(((RadioButton) options.getChildAt(1)).getButtonDrawable()).getCreatedFromResId());
		assertEquals(3, records());

		q.showXiayiti(null);
		assertTrue(shown(q) instanceof ExerciseQuestionX1);
		assertEquals("预防深静脉血栓最重要的措施是", text(q, R.id.txtSubject));
		ListView x1 = (ListView) q.findViewById(R.id.exercise_list_x1);
		// Row 3 is option D, the right answer here, and it adds the fourth record.
		x1.performItemClick(null, 3, 0);
		assertEquals(R.drawable.icon_true, icon(x1.getAdapter().getView(3, null, x1)));
		assertEquals(4, records());
		q.showXiayiti(null);
		assertEquals("这是最后一题", ShadowToast.getTextOfLatestToast());

		// A new screen built from the same Intent opens at the X1 question, not at the first one,
		// so the place reached is kept.
		ExerciseMainQuestion again = start(ExerciseMainQuestion.class, q.getIntent());
		assertTrue(shown(again) instanceof ExerciseQuestionX1);
	}

	@Test
	public void bottomBarExplainsAndTogglesFavourite() throws Exception {
		signInWithQuestions();
		// CATA_V_FLAG 1 makes the explanation button open the popup. With 0 the same button only
		// toasts 敬请期待, as checked at the end.
		Intent sprint = new Intent(RuntimeEnvironment.getApplication(), ExerciseMainQuestion.class)
				.putExtra("CATA_NO", "01").putExtra("CATA_FLAG", 0).putExtra("CATA_V_FLAG", 1);
		ExerciseMainQuestion q = start(ExerciseMainQuestion.class, sprint);
		q.showJiexiGongxiang(null);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		assertEquals("空腹血糖≥7.0mmol/L。",
				((TextView) popup.getContentView().findViewById(R.id.txtJiexi)).getText().toString());

		ImageButton favourite = (ImageButton) q.findViewById(R.id.btn_tab_bottom_shoucang);
		// Each call toggles. The first adds one favorite row for question 9 and shows the pressed
		// icon, and the second removes it and restores the plain icon.
		q.showFavorite(favourite);
		assertEquals(1, count("my_cmda.db", "select count(1) from favorite where questionId = 9"));
		assertEquals(R.drawable.button_shoucang_dpressed, shadowOf(favourite.getDrawable()).getCreatedFromResId());
		q.showFavorite(favourite);
		assertEquals(0, count("my_cmda.db", "select count(1) from favorite"));
		assertEquals(R.drawable.button_shoucang, shadowOf(favourite.getDrawable()).getCreatedFromResId());

		// putExtra changes the same Intent object, so sprint itself now carries CATA_V_FLAG 0.
		ExerciseMainQuestion exercise = start(ExerciseMainQuestion.class, sprint.putExtra("CATA_V_FLAG", 0));
		exercise.showJiexiGongxiang(null);
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyQuestionListToastsAndCloses() throws Exception {
		signIn("d1001", "123456");
		// Category 9999 has no questions. The screen toasts 没有试题 and is already finishing after
		// setup, for CATA_FLAG 2 and again after the same Intent is changed to flag 1.
		Intent none = new Intent(RuntimeEnvironment.getApplication(), ExerciseMainQuestion.class)
				.putExtra("CATA_NO", "9999").putExtra("CATA_FLAG", 2).putExtra("CATA_V_FLAG", 1);
		assertTrue(start(ExerciseMainQuestion.class, none).isFinishing());
		assertEquals("没有试题", ShadowToast.getTextOfLatestToast());
		assertTrue(start(ExerciseMainQuestion.class, none.putExtra("CATA_FLAG", 1)).isFinishing());
	}
}
