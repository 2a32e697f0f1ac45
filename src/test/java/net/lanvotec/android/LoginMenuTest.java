/*
 * Robolectric tests of signing in and of the screens it leads to. Each test drives LoginActivity
 * or MenuActivity through AppTestBase helpers, waits with waitUntil where the app answers
 * asynchronously, and then checks the dialogs, toasts, started intents or rows in my_cmda.db that
 * result. The tests expect the service data to hold the account d1001 with password 123456.
 */
package net.lanvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, the menu, news, my points and my info. */
public class LoginMenuTest extends AppTestBase {

	/**
	 * Reads the message of the most recent dialog that Robolectric recorded, so each check sees
	 * the alert raised by the submit just before it.
	 */
	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void emptyCodeOrPasswordShowsItsAlert() {
		// Both alerts are asserted straight after the submit with no waitUntil, so the empty-field
		// check must raise its alert before any network request is made.
		submitLogin("", "123456");
		assertEquals("请输入用户名", alertMessage());
		submitLogin("d1001", "");
		assertEquals("请输入密码", alertMessage());
	}

	@Test
	public void wrongPasswordToasts() throws Exception {
		submitLogin("d1001", "bad");
		// A wrong password is only rejected by the service, so the toast appears later; the wait
		// ends on any toast, and only then is its text compared.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名不存在或者密码错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noNetworkShowsErrorDialog() throws Exception {
		// The network is cut before the submit, so the request fails. The null check below shows
		// that the failed login starts no activity and stays on the login screen.
		noNetwork();
		final LoginActivity login = submitLogin("d1001", "123456");
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("出错:", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void switchTogglesLoginType() throws Exception {
		LoginActivity login = start(LoginActivity.class, null);
		Button toggle = (Button) login.findViewById(R.id.btnOver);
		// Each click flips the mode. After the first click the label is login_toggle_putong and
		// the login button uses button_denglu; the second click restores login_toggle_junqu.
		toggle.performClick();
		assertEquals(login.getString(R.string.login_toggle_putong), toggle.getText().toString());
		assertEquals(R.drawable.button_denglu, shadowOf(login.findViewById(R.id.btnLogin)
				.getBackground()).getCreatedFromResId());
		toggle.performClick();
		assertEquals(login.getString(R.string.login_toggle_junqu), toggle.getText().toString());

		// A third click returns to the mode of the first click. Signing in from that mode leaves
		// exactly one login row with RemFlag '1' and an empty PassWord.
		toggle.performClick();
		((EditText) login.findViewById(R.id.editUserName)).setText("d1001");
		((EditText) login.findViewById(R.id.editpassword)).setText("123456");
		login.findViewById(R.id.btnLogin).performClick();
		// peekNextStartedActivity leaves the intent queued, so polling it does not consume it.
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertEquals(1, count("my_cmda.db", "select count(1) from login where RemFlag = '1' and PassWord = ''"));
	}

	@Test
	public void goodLoginOpensMenuAndIsRemembered() throws Exception {
		MenuActivity menu = signIn("d1001", "123456");
		assertEquals("张伟", text(menu, R.id.txtName));
		assertEquals("主治医师", text(menu, R.id.txtJobTitle));
		// Once the good sign-in has been stored, a fresh LoginActivity starts MenuActivity on its
		// own with no submit.
		LoginActivity again = start(LoginActivity.class, null);
		assertEquals(MenuActivity.class.getName(),
				shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuOpensItsTargets() throws Exception {
		MenuActivity menu = signIn("d1001", "123456");
		// The index mapping is: the exam button gives TAB_RG_INDEX 0, and list items 0 and 1 give
		// 1 and 3. getNextStartedActivity consumes each intent, so the null at the end shows that
		// item 2 only toasts.
		menu.findViewById(R.id.btnMonikaoshi).performClick();
		assertEquals(0, shadowOf(menu).getNextStartedActivity().getIntExtra("TAB_RG_INDEX", -1));
		ListView list = (ListView) menu.findViewById(R.id.mainListView);
		list.performItemClick(null, 0, 0);
		assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("TAB_RG_INDEX", -1));
		list.performItemClick(null, 1, 0);
		Intent personal = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), personal.getComponent().getClassName());
		assertEquals(3, personal.getIntExtra("TAB_RG_INDEX", -1));
		list.performItemClick(null, 2, 0);
		assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void myInfoShowsStoredUser() throws Exception {
		signIn("d1001", "123456");
		// Index 3 opens the personal tab, whose first row leads to MyInfoActivity.
		MainActivity main = openMain(3);
		tab(main).getView().findViewById(R.id.personal_center_01).performClick();
		MyInfoActivity info = follow(main, MyInfoActivity.class);
		// Each field is shown with its label prefix in front of the stored value.
		assertEquals("用户ID:d1001", text(info, R.id.personal_info_id));
		assertEquals("姓名:张伟", text(info, R.id.personal_info_name));
		assertEquals("职称:主治医师", text(info, R.id.personal_info_jobtitle));
		assertEquals("所属地区:北京市", text(info, R.id.personal_info_area));
		assertEquals("科室:内科", text(info, R.id.personal_info_keshi));
	}

	@Test
	public void newsTabAndMyPointsShowTheirTitles() throws Exception {
		signIn("d1001", "123456");
		// Index 4 is the news tab.
		MainActivity main = openMain(4);
		assertEquals("资讯中心", text(tab(main), R.id.txtTitleName));
		// MyScoreActivity is opened with an explicit intent rather than from a menu click.
		MyScoreActivity score = start(MyScoreActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MyScoreActivity.class));
		assertEquals("我的积分", text(score, R.id.txtTitleName));
		score.findViewById(R.id.btnReturn).performClick();
		assertEquals(true, score.isFinishing());
	}
}
