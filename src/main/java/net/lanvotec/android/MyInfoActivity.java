/*
 * Read-only profile screen that loads the stored user through DBUtil when created. It writes the
 * user's ID, name, job title, area and department into labelled text views. The title bar shows a
 * back button that finishes the activity and hides the right-hand button.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBUtil;

public class MyInfoActivity extends Activity {
	private Button btnOver;
	private Button btnReturn;
	private TextView txtTitle, tvName, tvJobTitle, tvArea, tvKeshi, tvID;
	private UserInfo user = new UserInfo();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_info);
		initView();
	}

	public void initView() {
		// Needs a stored user with an info object, since the getters below are called without null
		// checks.
		user = DBUtil.getDBUserInfo(this);
		tvID = (TextView) findViewById(R.id.personal_info_id);
		tvName = (TextView) findViewById(R.id.personal_info_name);
		tvJobTitle = (TextView) findViewById(R.id.personal_info_jobtitle);
		tvArea = (TextView) findViewById(R.id.personal_info_area);
		tvKeshi = (TextView) findViewById(R.id.personal_info_keshi);
		// Each value is added after a fixed label, so a null field shows as the label followed by
		// the word null.
		tvID.setText("用户ID:" + user.getInfo().getDoctorID());
		tvName.setText("姓名:" + user.getInfo().getDoctorName());
		tvJobTitle.setText("职称:" + user.getInfo().getJobTitle());
		tvArea.setText("所属地区:" + user.getInfo().getOrgArea());
		tvKeshi.setText("科室:" + user.getInfo().getDepartment());

		txtTitle = (TextView) findViewById(R.id.txtTitleName);
		txtTitle.setText(R.string.personal_info);
		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setBackgroundResource(R.drawable.button_back);
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewClose();
			}
		});

		btnOver = (Button) findViewById(R.id.btnOver);
		btnOver.setVisibility(View.INVISIBLE);
	}

	private void viewClose() {
		this.finish();
	}
}
