/*
 * Pages through the questions of a mock exam after it has been handed in. onCreate fills the
 * header from the stored user and reads the question bean passed under QU_EXAM_DATA. The previous
 * and next buttons then move pageIndex through the bean's body list via showQuestion. Each page
 * gets a fresh ExerciseA1A2Adapter for its body. The hand-in button is hidden, so nothing here
 * changes an answer.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.lanvotec.android.adapter.ExerciseA1A2Adapter;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBUtil;

/**
 * 回顾错题: the wrong questions of a mock exam, one at a time, with the right option and the wrong
 * pick marked.
 */
public class AnalogExamA1a2Reback extends Activity {

	/**
	 * The bean passed in by the caller; only its body list is read.
	 */
	private QuestionBean data;
	private TextView txtSubject;
	private ListView examList;
	private int pageIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analog_exam_question);
		UserInfo user = DBUtil.getDBUserInfo(this);
		((TextView) findViewById(R.id.txtTitleName)).setText(R.string.exam_wrong_review);
		((TextView) findViewById(R.id.txtName)).setText(user.getInfo().getDoctorName());
		((TextView) findViewById(R.id.txtJobTitle)).setText(user.getInfo().getJobTitle());
		findViewById(R.id.btnOver).setVisibility(View.INVISIBLE);
		findViewById(R.id.btnReturn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnShangyiti).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showQuestion(pageIndex - 1);
			}
		});
		findViewById(R.id.btnXiayiti).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showQuestion(pageIndex + 1);
			}
		});
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		examList = (ListView) findViewById(R.id.exam_list);
		// showQuestion(0) on the next line reads this bean, so it must be taken from the Intent
		// first.
		data = (QuestionBean) getIntent().getSerializableExtra("QU_EXAM_DATA");
		showQuestion(0);
	}

	/**
	 * An index out of range only toasts and keeps pageIndex, so pressing previous on the first
	 * page or next on the last changes nothing. With an empty body list, showQuestion(0) toasts
	 * 这是最后一题 and draws nothing.
	 */
	private void showQuestion(int index) {
		if (index < 0) {
			Toast.makeText(this, "这是第一题", Toast.LENGTH_SHORT).show();
		} else if (index >= data.getListBody().size()) {
			Toast.makeText(this, "这是最后一题", Toast.LENGTH_SHORT).show();
		} else {
			pageIndex = index;
			QuestionBodyBean body = data.getListBody().get(index);
			// The number shown is index + 1. The title goes through Html.fromHtml, so markup in it
			// is rendered rather than printed.
			txtSubject.setText(Html.fromHtml((index + 1) + ". " + body.getAskTitle()));
			examList.setAdapter(new ExerciseA1A2Adapter(this, body));
		}
	}
}
