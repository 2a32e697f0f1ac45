/*
 * The app's start in its host: runs the stub web service (StubService) on this machine, points
 * NetUtil at it and starts the launcher, LoginActivity, under Robolectric. See README.
 */
package net.lanvotec.stub;

import android.app.Activity;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.lanvotec.android.LoginActivity;
import net.lanvotec.android.R;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		System.setProperty("lanvotec.service.url", StubService.start());
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		System.out.println("Started " + login.getClass().getName() + " with the service at "
				+ System.getProperty("lanvotec.service.url") + "; login type: "
				+ ((Button) login.findViewById(R.id.btnOver)).getText());
	}
}
