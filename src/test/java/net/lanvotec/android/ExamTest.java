/*
 * Runs the mock exam end to end on a bank loaded through the app. It answers questions through the
 * exam tab's list and buttons, hands in, and checks the counts, score, colour and time on the
 * result screen, then the wrong-answer review. examView must be taken from the current tab before
 * the helpers run.
 */
package net.lanvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The mock exam, its result and the wrong-answer review. */
public class ExamTest extends AppTestBase {

	/**
	 * Static and reassigned by each test, so the helpers act on the tab the current test opened.
	 */
	private static View examView;

	/** Picks option answer (0 = A) on the question shown, then moves to the next one. */
	private static void answerAndNext(int answer) {
		((ListView) examView.findViewById(R.id.exam_list)).performItemClick(null, answer, 0);
		examView.findViewById(R.id.btnXiayiti).performClick();
	}

	/**
	 * Builds the row through the adapter directly and reads which drawable resource its image view
	 * was created from.
	 */
	private static int icon(ListView list, int row) {
		View cell = list.getAdapter().getView(row, null, list);
		return shadowOf(((ImageView) cell.findViewById(R.id.cellIamge)).getDrawable()).getCreatedFromResId();
	}

	private static AnalogExamResult handIn(MainActivity main) {
		examView.findViewById(R.id.btnOver).performClick();
		return follow(main, AnalogExamResult.class);
	}

	@Test
	public void examScoresAndReviewsTheWrongAnswer() throws Exception {
		signInWithQuestions();
		MainActivity main = openMain(0);
		examView = tab(main).getView();
		assertEquals("1. 成人高血压的诊断标准是",
				((TextView) examView.findViewById(R.id.txtSubject)).getText().toString());
		ListView list = (ListView) examView.findViewById(R.id.exam_list);
		// This first pick of A on question 1 is overwritten by B in the next answerAndNext, so
		// only the last pick counts.
		list.performItemClick(null, 0, 0);
		assertEquals(R.drawable.button_checkbox_check, icon(list, 0));
		answerAndNext(1); // question 1, right: B
		answerAndNext(2); // question 2, right: C
		// Moving on without a tap leaves question 3 unanswered, so it counts as neither right nor
		// wrong.
		examView.findViewById(R.id.btnXiayiti).performClick(); // question 3 left open
		answerAndNext(1); // question 4 (the last), wrong: A is right
		// The last next press went past question 4, so it only toasted.
		assertEquals("这是最后一题", ShadowToast.getTextOfLatestToast());

		AnalogExamResult result = handIn(main);
		// Three answered, two right and one wrong, out of four questions. Two right of four gives
		// the score of 50.
		assertEquals("3", text(result, R.id.txtOver));
		assertEquals("2", text(result, R.id.txtRight));
		assertEquals("1", text(result, R.id.txtWrongSum));
		assertEquals("50", text(result, R.id.txtScore));
		// A score of 50 is drawn in 0xffa40000, while 75 in the next test uses
		// text_light_green_color.
		assertEquals(0xffa40000, ((TextView) result.findViewById(R.id.txtScore)).getCurrentTextColor());
		assertTrue(text(result, R.id.txtTime).matches("\\d+分\\d\\d秒"));

		result.viewWrongList(null);
		AnalogExamA1a2Reback reback = follow(result, AnalogExamA1a2Reback.class);
		// The review holds only the wrong question, numbered from 1. Row 0, the right option A,
		// shows icon_true and row 1, the pick B, shows icon_wrong.
		assertEquals("1. 五行中肝属", text(reback, R.id.txtSubject));
		ListView wrong = (ListView) reback.findViewById(R.id.exam_list);
		assertEquals(R.drawable.icon_true, icon(wrong, 0));
		assertEquals(R.drawable.icon_wrong, icon(wrong, 1));
		reback.findViewById(R.id.btnXiayiti).performClick();
		// With one wrong question, the first next press already reaches the end.
		assertEquals("这是最后一题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void examWithoutWrongAnswersHasNoReview() throws Exception {
		signInWithQuestions();
		MainActivity main = openMain(0);
		examView = tab(main).getView();
		answerAndNext(1);
		answerAndNext(2);
		answerAndNext(0);
		AnalogExamResult result = handIn(main);
		// Three right out of four questions scores 75; the fourth is left open.
		assertEquals("75", text(result, R.id.txtScore));
		assertEquals(result.getResources().getColor(R.color.text_light_green_color),
				((TextView) result.findViewById(R.id.txtScore)).getCurrentTextColor());
		result.viewWrongList(null);
		// With no wrong answers, the review screen is not opened and only a toast is shown.
		assertEquals("没有错题", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyBankDoesNotCrashTheTab() throws Exception {
		// Signing in without 更新数据 leaves no questions, so next and hand-in must neither crash nor
		// start the result screen.
		signIn("d1001", "123456");
		MainActivity main = openMain(0);
		examView = tab(main).getView();
		examView.findViewById(R.id.btnXiayiti).performClick();
		examView.findViewById(R.id.btnOver).performClick();
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}
}
