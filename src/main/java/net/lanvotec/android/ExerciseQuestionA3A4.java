/*
 * Shows one A3/A4 case question as an expandable list, with each body row of the passed bean as a
 * group and its options as the children. A child tap saves the picked letter for that group's body
 * through DBUtil.saveAnswer, then redraws the list. The adapter is captured final so the listener
 * redraws the same adapter the list uses.
 */
package net.lanvotec.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import net.lanvotec.android.adapter.ExerciseA3A4Adapter;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.utils.DBUtil;

/**
 * Shows one A3/A4 question: the shared text (the bean's title) and one group of options per body
 * row of the bean found in the activity's Intent.
 */
public class ExerciseQuestionA3A4 extends Fragment {

	private static String[] QU_ANSWER = {"A","B","C","D","E"};
	private QuestionBean data = new QuestionBean();

	private TextView txtSubject;
	ExpandableListView menuList;
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.exercise_question_a3a4, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		initData();
	}

	public void initData() {
		// Read from the hosting activity's Intent, so every fragment of this type in one activity
		// shows the same question.
		data = (QuestionBean) getActivity().getIntent().getSerializableExtra("QUESTION_BEAN");
		final ExerciseA3A4Adapter adt = new ExerciseA3A4Adapter(view.getContext(), data);
		txtSubject = (TextView) view.findViewById(R.id.txtSubject);
		txtSubject.setText(Html.fromHtml(data.getTitle()));
		menuList = (ExpandableListView) view.findViewById(R.id.exercise_list_a3a4);
		menuList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The group position picks the body and the child position picks the letter. For
				// example, group 1, child 0 saves A for the second body.
				QuestionBodyBean body = data.getListBody().get(groupPosition);
				// 只进行一次题目记录
				DBUtil.saveAnswer(view.getContext(), data, body, QU_ANSWER[childPosition]);
				adt.notifyDataSetChanged();
				// Returning true reports the click as handled.
				return true;
			}
		});
		menuList.setAdapter(adt);
		// Every group is expanded at once, so all sub-questions' options show without tapping the
		// headers.
		for (int i = 0; i < adt.getGroupCount(); i++) {
			menuList.expandGroup(i);
		}
	}
}
