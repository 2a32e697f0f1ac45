/*
 * Tab host that builds its five tab fragments only after a background thread asks NetUtil whether
 * the stored user has paid. That thread posts what 0 to a Handler created on the UI thread, which
 * fills fragments and calls loadFragement. loadFragement checks the radio button at the
 * "TAB_RG_INDEX" extra (default 0) and links FragmentTabAdapter to the tab_content container.
 * Selecting tab 1 or tab 2 writes CATA_V_FLAG 0 or 1 into the activity's own intent. When a
 * payment screen returns result code 100, the outcome is sent to the server on another thread, and
 * the activity is recreated after any result.
 */
package net.lanvotec.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.lanvotec.android.adapter.FragmentTabAdapter;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.net.NetUtil;
import net.lanvotec.android.utils.DBUtil;

@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity {
	private RadioGroup rgs;
	/**
	 * Index of the first tab to open, taken from the launching intent; MenuActivity passes 0, 1 or
	 * 3.
	 */
	private Integer indexRg;
	public List<Fragment> fragments = new ArrayList<Fragment>();
	FragmentActivity actcity;
	private UserInfo user = new UserInfo();
	/**
	 * Written by the background thread in userPayCheck and read by the handler after the message
	 * arrives.
	 */
	boolean checkPayed = false;
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		indexRg = getIntent().getIntExtra("TAB_RG_INDEX", 0);
		actcity = this;
		user = DBUtil.getDBUserInfo(this);
		userPayCheck();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	/*
	 * 加载所有Fragement
	 */
	private void loadFragement() {
		rgs = (RadioGroup) findViewById(R.id.tabs_rg);
		((RadioButton) rgs.getChildAt(indexRg)).setChecked(true);
		// indexRg must name an existing child of tabs_rg; that radio button is checked before the
		// adapter is built with the same index.
		FragmentTabAdapter tabAdapter = new FragmentTabAdapter(actcity,
				fragments, R.id.tab_content, rgs, indexRg);
		// 额外的单选按钮监听器
		tabAdapter
				.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
					@Override
					public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
							int checkedId, int index) {
						// Writes into this activity's intent, so code that later reads CATA_V_FLAG
						// from it sees the chosen tab; other indexes leave the value unchanged.
						if (index == 1) {
							getIntent().putExtra("CATA_V_FLAG", 0);
						} else if (index == 2) {
							getIntent().putExtra("CATA_V_FLAG", 1);
						}
					}
				});
	}

	/**
	 * 检查用户的付费情况
	 */
	private void userPayCheck() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					// Paid users get a second ExerciseMain in the third slot and other users get
					// Exam_sprint_main there; the other four slots are the same in both cases.
					if (checkPayed) {
						fragments.add(new AnalogExamMain());
						fragments.add(new ExerciseMain());
						fragments.add(new ExerciseMain());
						fragments.add(new Personal_main());
						fragments.add(new News_main());

						loadFragement();
					} else {
						fragments.add(new AnalogExamMain());
						fragments.add(new ExerciseMain());
						fragments.add(new Exam_sprint_main());
						fragments.add(new Personal_main());
						fragments.add(new News_main());

						loadFragement();
					}
					break;
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				Log.i("checkPayed", "checkPayed");
				// Only this check runs on the worker thread; the message passes the result to the
				// handler, which does all fragment and view work.
				checkPayed = NetUtil.checkUserPay(user.getInfo().getDoctorID());
				Message msg = new Message();
				msg.obj = checkPayed; // 将更新的结果放入obj属性中
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}).start();
	}

	/**
	 * 检查用户的付费情况
	 */
	private void userPayCheck01() {
		// Makes the same choice of fragments as the handler in userPayCheck, but runs the pay
		// check on the calling thread.
		checkPayed = NetUtil.checkUserPay(user.getInfo().getDoctorID());
		if (checkPayed) {
			fragments.add(new AnalogExamMain());
			fragments.add(new ExerciseMain());
			fragments.add(new ExerciseMain());
			fragments.add(new Personal_main());
			fragments.add(new News_main());

			loadFragement();
		} else {
			fragments.add(new AnalogExamMain());
			fragments.add(new ExerciseMain());
			fragments.add(new Exam_sprint_main());
			fragments.add(new Personal_main());
			fragments.add(new News_main());

			loadFragement();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 100 carries a payment outcome; status and trade number are read from the
		// ResultStatus and OuttradeNo extras and passed to NetUtil.updateUserPay.
		if (100 == resultCode){
			Log.i("payStatusUpdate", "payStatusUpdate");
			Log.i("checkPayed", "checkPayed");
			final String status = data.getStringExtra("ResultStatus");
			final String tradeNo = data.getStringExtra("OuttradeNo");

			new Thread() {
				public void run() {
					NetUtil.updateUserPay(user.getInfo().getDoctorID(),
							tradeNo, status, "");
				}
			}.start();
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Runs for every result code; recreate reruns onCreate, so the pay check and the tab list
		// are built again.
		this.recreate();
	}
}
