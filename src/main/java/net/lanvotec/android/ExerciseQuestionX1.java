/*
 * Shows one X1 question. The first body of the bean in the activity's Intent supplies the title
 * and, through ExerciseX1Adapter, the option rows. A row tap saves that row's letter for the body
 * with DBUtil.saveAnswer and redraws the list. The body and adapter are final so the listener
 * works on the very objects the list shows.
 */
package net.lanvotec.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.lanvotec.android.adapter.ExerciseX1Adapter;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.utils.DBUtil;

/**
 * Shows one X1 question from the first body row of the bean found in the activity's Intent.
 */
public class ExerciseQuestionX1 extends Fragment {

	private static String[] QU_ANSWER = {"A","B","C","D","E"};
	private QuestionBean data = new QuestionBean();

	private TextView txtSubject;
	ListView menuList;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.exercise_question_x1, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		initData();
	}

	public void initData() {
		data = (QuestionBean) getActivity().getIntent().getSerializableExtra("QUESTION_BEAN");
		// Only body 0 is used; any further bodies in the list are not shown here.
		final QuestionBodyBean body = data.getListBody().get(0);
		final ExerciseX1Adapter adt = new ExerciseX1Adapter(view.getContext(), body);
		txtSubject = (TextView) view.findViewById(R.id.txtSubject);
		txtSubject.setText(Html.fromHtml(body.getAskTitle()));
		menuList = (ListView) view.findViewById(R.id.exercise_list_x1);
		// The row position becomes a letter through QU_ANSWER, e.g. row 3 saves D.
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// 只进行一次题目记录
				DBUtil.saveAnswer(view.getContext(), data, body, QU_ANSWER[position]);
				adt.notifyDataSetChanged();
			}
		});
		menuList.setAdapter(adt);
	}
}
