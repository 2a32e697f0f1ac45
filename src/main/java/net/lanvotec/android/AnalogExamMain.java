/*
 * Runs a mock exam inside a fragment. Once the activity exists, initData reads the stored user,
 * wires the buttons and option list, loads up to 50 questions into examData and starts the clock.
 * An option tap stores its letter on the body at pageIndex. The previous and next buttons move
 * pageIndex through showQuestion, which swaps in an adapter for the new body. handIn sends the
 * whole examData and the elapsed time to AnalogExamResult. getExamData must therefore fill
 * examData before any page is shown or tapped.
 */
package net.lanvotec.android;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import net.lanvotec.android.adapter.ExamA1A2Adapter;
import net.lanvotec.android.aes.AESUtils;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.android.utils.DBUtil;

/**
 * 模拟考试: up to 50 A1/A2 questions of the local bank, one at a time; 交卷 hands the answers to
 * AnalogExamResult.
 */
public class AnalogExamMain extends Fragment {

	/**
	 * Maps a tapped row position to its answer letter, e.g. row 2 stores C.
	 */
	private static String[] QU_ANSWER = {"A","B","C","D","E"};

	View view;
	private TextView txtSubject;
	private ListView examList;
	private UserInfo user = new UserInfo();
	/** One bean whose listBody holds the exam's questions, one body each. */
	private QuestionBean examData = new QuestionBean();
	/**
	 * Index into examData's body list of the question on screen; the option-tap handler writes to
	 * that same body.
	 */
	private int pageIndex = 0;
	/**
	 * Taken just after the bank is read, so the time on the result leaves out the database load.
	 */
	private long startTime;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.analog_exam_question, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView only returns the layout after onCreateView has returned, so setup waits for
		// onActivityCreated.
		view = getView();
		initData();
	}

	private void initData() {
		user = DBUtil.getDBUserInfo(view.getContext());
		((TextView) view.findViewById(R.id.txtTitleName)).setText(R.string.main_analog_exam);
		((TextView) view.findViewById(R.id.txtName)).setText(user.getInfo().getDoctorName());
		((TextView) view.findViewById(R.id.txtJobTitle)).setText(user.getInfo().getJobTitle());
		// The return button is removed from the layout (GONE), while the review screen keeps it.
		view.findViewById(R.id.btnReturn).setVisibility(View.GONE);
		Button btnOver = (Button) view.findViewById(R.id.btnOver);
		btnOver.setText("交卷");
		btnOver.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handIn();
			}
		});
		view.findViewById(R.id.btnShangyiti).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showQuestion(pageIndex - 1);
			}
		});
		view.findViewById(R.id.btnXiayiti).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showQuestion(pageIndex + 1);
			}
		});
		txtSubject = (TextView) view.findViewById(R.id.txtSubject);
		examList = (ListView) view.findViewById(R.id.exam_list);
		examList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The letter is set on the live body inside examData, so handIn later sees it. A
				// second tap overwrites the first. notifyDataSetChanged redraws the rows so the
				// adapter can show the pick.
				QuestionBodyBean body = examData.getListBody().get(pageIndex);
				body.setUserAnswer(QU_ANSWER[position]);
				((ExamA1A2Adapter) examList.getAdapter()).notifyDataSetChanged();
			}
		});

		// The bank is read before the clock starts and before any page is shown. With no rows,
		// showQuestion is never called and the page stays blank.
		getExamData();
		startTime = System.currentTimeMillis();
		if (examData.getListBody().size() > 0) {
			showQuestion(0);
		}
	}

	/**
	 * Loads the A1/A2 exercise questions (Flag 0), each with its first body row, decrypted.
	 */
	private void getExamData() {
		// Opens cmda.db in the folder that DBHelper last stored in DB_PATH. openOrCreateDatabase
		// creates an empty file if none is there.
		SQLiteDatabase db = view.getContext().openOrCreateDatabase(
				DBHelper.DB_PATH + "/cmda.db", Context.MODE_PRIVATE, null);
		// Keeps questions of type A1 or A2 with Flag 0. The join takes only the body row with the
		// smallest askId, so a question with several bodies gives one row. Rows come in questionId
		// order, at most 50, and the column indices 0 to 9 below follow this select list.
		Cursor c = db.rawQuery("SELECT b.askId,b.cateNo,b.questionId,b.askTitle,b.answer,"
				+ "b.optionA,b.optionB,b.optionC,b.optionD,b.optionE FROM Question a"
				+ " INNER JOIN QuestionBody b ON b.askId = (SELECT min(askId) FROM QuestionBody"
				+ " WHERE questionId = a.questionId) WHERE a.questionType IN ('A1','A2')"
				+ " AND a.Flag = 0 ORDER BY a.questionId LIMIT 50", null);
		examData.setUserId(user.getInfo().getDoctorID());
		while (c.moveToNext()) {
			QuestionBodyBean body = new QuestionBodyBean();
			// If one decrypt throws, the setters after it are skipped and the body is still added.
			// For example, a failure on optionC leaves C, D and E unset.
			try {
				body.setAskId(c.getString(0));
				body.setCateNo(c.getString(1));
				body.setQuestionId(c.getString(2));
				body.setAskTitle(AESUtils.decrypt4(c.getString(3)));
				body.setRightAnswer(c.getString(4));
				body.setOptionA(AESUtils.decrypt4(c.getString(5)));
				body.setOptionB(AESUtils.decrypt4(c.getString(6)));
				body.setOptionC(AESUtils.decrypt4(c.getString(7)));
				body.setOptionD(AESUtils.decrypt4(c.getString(8)));
				body.setOptionE(AESUtils.decrypt4(c.getString(9)));
			} catch (Exception e) {
			}
			// Every loaded body starts with answer flag "0".
			body.setAnswerFlag("0");
			examData.getListBody().add(body);
		}
		c.close();
		db.close();
	}

	/**
	 * Same bounds rule as the review screen: a move out of range toasts and keeps pageIndex.
	 */
	private void showQuestion(int index) {
		if (index < 0) {
			Toast.makeText(getActivity(), "这是第一题", Toast.LENGTH_SHORT).show();
		} else if (index >= examData.getListBody().size()) {
			Toast.makeText(getActivity(), "这是最后一题", Toast.LENGTH_SHORT).show();
		} else {
			pageIndex = index;
			QuestionBodyBean body = examData.getListBody().get(index);
			txtSubject.setText(Html.fromHtml((index + 1) + ". " + body.getAskTitle()));
			examList.setAdapter(new ExamA1A2Adapter(view.getContext(), body));
		}
	}

	/**
	 * An empty bank only toasts and starts nothing. Otherwise the answers go out as they stand,
	 * unanswered ones included, and no score is worked out here.
	 */
	private void handIn() {
		if (examData.getListBody().size() == 0) {
			Toast.makeText(getActivity(), "没有试题，请先更新数据", Toast.LENGTH_SHORT).show();
			return;
		}
		// Integer division drops the milliseconds, e.g. 125400 ms gives 125 s.
		long seconds = (System.currentTimeMillis() - startTime) / 1000;
		Intent intent = new Intent(getActivity(), AnalogExamResult.class);
		intent.putExtra("QU_EXAM_DATA", examData);
		// Minutes followed by zero-padded seconds: 125 s gives 2分05秒. Minutes are not capped at
		// 59.
		intent.putExtra("QU_TIME", String.format("%d分%02d秒", seconds / 60, seconds % 60));
		startActivity(intent);
	}
}
