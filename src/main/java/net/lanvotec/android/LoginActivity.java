/*
 * Login screen that first prepares the local SQLite database and goes straight to MenuActivity if
 * the login table has a row with Inflag = 1. Otherwise the user enters a code and password; an
 * empty field raises an alert, and filled fields are sent through HttpThread as a
 * "GetUserInfoJson" request together with the current flag. The switch button toggles flag between
 * 0 and 1 and changes the login button's look to match, and the same flag later sets the saved
 * remember flag. The handle Handler takes the reply: what 1 carries JSON under "data", and what 2
 * carries an error text under "error".
 */
package net.lanvotec.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.HashMap;

import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.net.HttpThread;
import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.android.utils.DBUtil;
import net.lanvotec.android.utils.JsonTools;

public class LoginActivity extends Activity {

	private Button btnLogin;
	private Button btnSwitch;
	private EditText txtUserName, txtPassword;
	private String userId, userPass;
	/**
	 * Login mode set by btnSwitch: 0 at start and 1 after one tap. It is sent to the server and
	 * also copied into the saved remember flag.
	 */
	private int flag;
	private ImageView chkImage;
	HttpThread thread = null;
	private UserInfo user = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnSwitch = (Button) findViewById(R.id.btnOver);
		txtUserName = (EditText) findViewById(R.id.editUserName);
		txtPassword = (EditText) findViewById(R.id.editpassword);
		flag = 0;

		// Prepares the bundled database before it is opened below; any exception is only printed
		// and start-up continues.
		DBHelper dbh = new DBHelper(this, "cmda");
		try {
			dbh.createDataBaseSqlite();
		} catch (Exception e) {
			e.printStackTrace();
		}
		dbh.close();
		SQLiteDatabase db = openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", Context.MODE_PRIVATE, null);
		// Any row with Inflag = 1 counts as an earlier login and skips the form; the cursor's
		// columns are never read.
		String sqlStr = "select * from login where Inflag = 1";
		Cursor c = db.rawQuery(sqlStr, null);
		if (c.getCount() > 0) {
			c.moveToNext();
			Intent i = new Intent(LoginActivity.this, MenuActivity.class);
			startActivity(i);
		}
		c.close();
		db.close();
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userId = txtUserName.getText().toString();
				userPass = txtPassword.getText().toString();
				// The checks run in order, so when both fields are empty only the user-name alert
				// appears.
				if (userId.equals("")) {
					new AlertDialog.Builder(LoginActivity.this)
							.setTitle("提示")
							.setMessage("请输入用户名")
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else if (userPass.equals("")) {
					new AlertDialog.Builder(LoginActivity.this)
							.setTitle("提示")
							.setMessage("请输入密码")
							.setNegativeButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
										}
									}).show();
				} else {
					ResponseOnClickLogin();
				}
			}
		});

		btnSwitch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (flag == 0) {
					btnLogin.setBackgroundResource(R.drawable.button_denglu);
					btnSwitch.setText(R.string.login_toggle_putong);
					flag = 1;
				} else {
					btnLogin.setBackgroundResource(R.drawable.button_denglu_junqu);
					btnSwitch.setText(R.string.login_toggle_junqu);
					flag = 0;
				}
			}
		});
	}

	/**
	 * Left empty so the back key does nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	private void ResponseOnClickLogin() {
		// Passes the handle field declared below, whose handleMessage deals with codes 1 and 2.
		thread = new HttpThread(handle, this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		try {

			params.put("userCode", userId);
			params.put("userPassword", userPass);
			// The flag goes as a string, for example "1" after one tap of the switch button.
			params.put("flag", String.valueOf(flag));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		thread.doStart("GetUserInfoJson", params);
	}

	// 处理结果
	Handler handle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				String result = msg.getData().getString("data");
				user = JsonTools.getUserInfoResult(result);
				// Result code "0" means success. A missing result object or any other code shows
				// the failure toast and stays on this screen.
				if (user.getResult() == null
						|| !user.getResult().getCode().equals("0")) {
					Toast.makeText(LoginActivity.this, "用户名不存在或者密码错误",
							Toast.LENGTH_SHORT).show();
				} else {
					// The typed user name is saved as the doctor ID and the password is blanked in
					// both branches, so the mode changes only the remember flag.
					user.getInfo().setDoctorID(txtUserName.getText().toString());
					if (flag == 1) {
						user.getResult().setRemFlag("1");
						user.getInfo().setPassWord("");
					} else {
						user.getResult().setRemFlag("0");
						user.getInfo().setPassWord("");
					}
					Toast.makeText(LoginActivity.this, "登陆成功",
							Toast.LENGTH_SHORT).show();
					// 保存 User info
					DBUtil.saveUserInfo(LoginActivity.this, user);
					// MenuActivity reads the user from the database in its onCreate, so the save
					// just above must come first.
					Intent i = new Intent(LoginActivity.this, MenuActivity.class);
					startActivity(i);
				}
			}
				break;
			case 2:

				// Shows the text from the message's "error" entry in a dialog whose button only
				// dismisses it.
				new AlertDialog.Builder(LoginActivity.this)
						.setTitle("出错:")
						.setMessage(msg.getData().getString("error"))
						.setNeutralButton("Close",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
									}
								}).show();

				break;
			}
		}
	};
}
