/*
 * Robolectric tests of MainActivity's bottom tabs and of paying on the exam-sprint tab. A tab is
 * selected through its RadioButton, and the fragment shown is then checked. Payment runs through
 * AlipayActivity, whose result is fed back to MainActivity by hand. StubService.payReports then
 * records the updateUserPay call.
 */
package net.lanvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import net.lanvotec.stub.StubService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tabs and the exam-sprint payment. */
public class TabsPayTest extends AppTestBase {

	/**
	 * Selects a tab by its child index in the RadioGroup. Pending fragment transactions are run at
	 * once, so that tab(main) already returns the new fragment.
	 */
	private static void check(MainActivity main, int index) {
		((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(index)).setChecked(true);
		main.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void tabsShowTheirFragments() throws Exception {
		signIn("d1001", "123456");
		assertTrue(tab(openMain(0)) instanceof AnalogExamMain);
		assertTrue(tab(openMain(1)) instanceof ExerciseMain);
		MainActivity main = openMain(3);
		assertTrue(tab(main) instanceof Personal_main);
		check(main, 1);
		assertTrue(tab(main) instanceof ExerciseMain);
		// Tabs 1 and 2 can both show ExerciseMain. They differ by the CATA_V_FLAG written into
		// MainActivity's intent (0 here, 1 for the paid sprint) and by the title.
		assertEquals(0, main.getIntent().getIntExtra("CATA_V_FLAG", -1));
		assertEquals("题目练习", text(tab(main), R.id.txtTitleName));
		check(main, 4);
		assertTrue(tab(main) instanceof News_main);
	}

	@Test
	public void unpaidSprintTabPaysAndStaysThePayPage() throws Exception {
		signIn("d1001", "123456");
		// The controller is kept so that the activity can be followed after it is replaced;
		// controller.get() != main below shows a new instance.
		final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
		MainActivity main = controller.get();
		waitUntil(() -> tab(controller.get()) != null);
		check(main, 2);
		assertTrue(tab(main) instanceof Exam_sprint_main);

		// payReports is static and shared by every test in the JVM, so only reports added after
		// this size are counted.
		int reports = StubService.payReports.size();
		tab(main).getView().findViewById(R.id.btnPay).performClick();
		Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
		AlipayActivity pay = follow(main, AlipayActivity.class);
		assertTrue(pay.isFinishing());
		// The payment is answered with result code 100 and ResultStatus 6001.
		assertEquals(100, shadowOf(pay).getResultCode());
		Intent result = shadowOf(pay).getResultIntent();
		assertEquals("6001", result.getStringExtra("ResultStatus"));

		shadowOf(main).receiveResult(request, 100, result);
		waitUntil(() -> StubService.payReports.size() > reports && controller.get() != main
				&& tab(controller.get()) != null);
		// The payCode reported to the service is the trade number wrapped in single quotes.
		assertEquals("'" + result.getStringExtra("OuttradeNo") + "'",
				StubService.payReports.get(reports).get("payCode"));
		check(controller.get(), 2);
		assertTrue(tab(controller.get()) instanceof Exam_sprint_main);
	}

	@Test
	public void paidSprintTabIsTheSprintExerciseList() throws Exception {
		// The user is marked paid before signing in, so checkUserPay answers with this user and
		// the sprint tab shows the exercise list.
		StubService.markPaid("d1002");
		signIn("d1002", "654321");
		MainActivity main = openMain(0);
		check(main, 2);
		assertTrue(tab(main) instanceof ExerciseMain);
		assertEquals(1, main.getIntent().getIntExtra("CATA_V_FLAG", -1));
		assertEquals("考前冲刺", text(tab(main), R.id.txtTitleName));
	}
}
