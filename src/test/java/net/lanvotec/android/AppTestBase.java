package net.lanvotec.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.stub.StubService;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app from its launcher against the stub web service, which NetUtil is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	static {
		try {
			System.setProperty("lanvotec.service.url", StubService.start());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until done holds, while background threads post to it. */
	static void waitUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Starts the activity that from started last, which must be of class cls. */
	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return start(cls, intent);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String text(Fragment fragment, int id) {
		return ((TextView) fragment.getView().findViewById(id)).getText().toString();
	}

	/** The count that sql gives in the app's database file db. */
	static int count(String db, String sql) {
		SQLiteDatabase database = SQLiteDatabase.openDatabase(DBHelper.DB_PATH + "/" + db, null, 0);
		Cursor c = database.rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		database.close();
		return n;
	}

	static void noNetwork() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** Fills in the sign-in form and presses the login button; the answer is not awaited. */
	static LoginActivity submitLogin(String user, String password) {
		LoginActivity login = start(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.editUserName)).setText(user);
		((EditText) login.findViewById(R.id.editpassword)).setText(password);
		login.findViewById(R.id.btnLogin).performClick();
		return login;
	}

	static MenuActivity signIn(String user, String password) throws Exception {
		final LoginActivity login = submitLogin(user, password);
		waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
		return follow(login, MenuActivity.class);
	}

	static MainActivity openMain(int tab) throws Exception {
		final MainActivity main = start(MainActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("TAB_RG_INDEX", tab));
		waitUntil(() -> tab(main) != null);
		return main;
	}

	static Fragment tab(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.tab_content);
	}

	/** Signs in as d1001 and loads the question bank through 个人中心 → 更新数据. */
	static MainActivity signInWithQuestions() throws Exception {
		signIn("d1001", "123456");
		MainActivity main = openMain(3);
		tab(main).getView().findViewById(R.id.personal_center_06).performClick();
		waitUntil(() -> "数据更新成功".equals(ShadowToast.getTextOfLatestToast()));
		return main;
	}
}
