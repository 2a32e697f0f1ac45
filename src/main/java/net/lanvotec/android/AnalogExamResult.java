/*
 * Shows the score screen after a mock exam by reading the exam's question list and elapsed time
 * from the launching Intent. It counts answered and wrong questions, then fills in the score, the
 * counts, the time and a pass or fail face. The wrong questions gathered during onCreate are what
 * viewWrongList later passes to AnalogExamA1a2Reback for review. The return button only finishes
 * the activity, and the other header button is hidden.
 */
package net.lanvotec.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBUtil;

/**
 * 封装了模拟考试综合模拟的成绩界面
 */

public class AnalogExamResult extends Activity {

	private Button btnReturn;
	private Button btnOver;
	private QuestionBean examData;
	/**
	 * Holds only the answered questions whose RightFlag is "1" (wrong); viewWrongList hands this
	 * list on for review.
	 */
	private QuestionBean data;
	private TextView txtTitle;
	private TextView txtScore;
	private TextView txtOver;
	private TextView txtRight;
	private TextView txtWrongCnt;
	private TextView txtTime;
	private UserInfo user = new UserInfo();
	/**
	 * These counters start at zero and are filled once by the loop in initData, and later read by
	 * viewWrongList.
	 */
	int quCnt = 0;
	int quCntWrong = 0;
	int quCntAnswer = 0;
	String quTime = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.analog_exam_result);
		this.initData();
	}

	@SuppressLint("ResourceAsColor")
	private void initData() {
		user = DBUtil.getDBUserInfo(this);

		this.btnReturn = (Button) findViewById(R.id.btnReturn);
		this.btnOver = (Button) findViewById(R.id.btnOver);
		this.btnReturn.setBackgroundResource(R.drawable.button_back);
		this.btnOver.setVisibility(View.GONE);
		this.btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				viewClose();
			}
		});

		TextView txtUser = (TextView) findViewById(R.id.txtName);
		TextView txtJobTitle = (TextView) findViewById(R.id.txtJobTitle);
		ImageView imgSmile = (ImageView) findViewById(R.id.imgSmile);

		txtUser.setText(user.getInfo().getDoctorName());
		txtJobTitle.setText(user.getInfo().getJobTitle());
		// 给标题赋值
		txtTitle = (TextView) findViewById(R.id.txtTitleName);
		txtScore = (TextView) findViewById(R.id.txtScore);
		txtOver = (TextView) findViewById(R.id.txtOver);
		txtRight = (TextView) findViewById(R.id.txtRight);
		txtWrongCnt = (TextView) findViewById(R.id.txtWrongSum);
		txtTime = (TextView) findViewById(R.id.txtTime);

		// 接受上一个Intent传的值

		examData = (QuestionBean) getIntent().getSerializableExtra("QU_EXAM_DATA");

		quTime = getIntent().getStringExtra("QU_TIME");

		data = new QuestionBean();

		// The total includes unanswered questions, so they count against the score below.
		quCnt = examData.getListBody().size();

		// 取出所有错误题
		for (int i = 0; i < quCnt; i++) {

			// A question counts as answered when AnswerFlag is "1", and among those it counts as
			// wrong when RightFlag is "1"; questions with no answer are never added to the wrong
			// list.
			if ("1".equals(examData.getListBody().get(i).getAnswerFlag())) {
				quCntAnswer++;
				if ("1".equals(examData.getListBody().get(i).getRightFlag())) {
					quCntWrong++;
					data.getListBody().add(examData.getListBody().get(i));
				}
			}
		}

		// The score is the share of all questions answered correctly, truncated by integer
		// division; for example 20 questions, 15 answered and 3 wrong give (15-3)*100/20 = 60.
		int score = (quCntAnswer - quCntWrong) * 100 / quCnt;
		txtTitle.setText(R.string.exam_evaluation);
		txtScore.setText("" + score);
		
		txtOver.setText(String.valueOf(quCntAnswer));
		txtRight.setText(String.valueOf(quCntAnswer - quCntWrong));
		
		txtTime.setText(quTime);

		txtWrongCnt.setText(String.valueOf(quCntWrong));

		// A score of exactly 60, as in that example, still gets the smiling face and green text.
		if (score >= 60) {
			imgSmile.setImageResource(R.drawable.icon_xiao);
			txtOver.setTextColor(getResources().getColor(R.color.text_light_green_color));
			txtRight.setTextColor(getResources().getColor(R.color.text_light_green_color));
			txtScore.setTextColor(getResources().getColor(R.color.text_light_green_color));
		} else {
			imgSmile.setImageResource(R.drawable.icon_ku);
			txtOver.setTextColor(0xffa40000);
			txtRight.setTextColor(0xffa40000);
			txtScore.setTextColor(0xffa40000);
		}
	}

	private void viewClose() {
		this.finish();
	}

	public void viewWrongList(View view) { // 回顾错误的试题
		// The review screen opens only when at least one answered question was wrong; otherwise a
		// short toast is shown instead.
		if (quCntWrong > 0) {
			Intent iR = new Intent(AnalogExamResult.this, AnalogExamA1a2Reback.class);
			iR.putExtra("QU_EXAM_DATA", data);
			startActivity(iR);
		} else {
			Toast.makeText(this, "没有错题", Toast.LENGTH_SHORT).show();
		}

	}

}
