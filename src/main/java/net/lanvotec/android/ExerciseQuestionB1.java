/*
 * Fragment that shows one shared set of answer options above a list of sub-questions. Once the
 * hosting activity exists, onActivityCreated loads the stored user and reads the QuestionBean
 * passed in the activity's intent under "QUESTION_BEAN". It joins options A to E of the bean's
 * first body item into one HTML string for the header and hands the whole bean to
 * ExerciseB1Adapter to fill the list. Tapping a row only records its position; the other lifecycle
 * overrides just call the superclass.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lanvotec.android.adapter.ExerciseB1Adapter;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBUtil;

public class ExerciseQuestionB1 extends Fragment {
	View view;
	private int pageType;
	private TextView txtSubject;
	private TextView txtContenct;
	private String cateName;
	private String cateCode;
	private int v_flag = 0;
	ListView menuList;
	/**
	 * Position of the last tapped row; starts at 0 and is written only by the list's click
	 * listener.
	 */
	int index = 0;
	private UserInfo user = new UserInfo();
	Integer[] imgeIDs = { R.drawable.icon_lc, R.drawable.icon_zy,
			R.drawable.icon_kq, R.drawable.icon_ggws,
			R.drawable.icon_renwenyixue };
	private QuestionBean data = new QuestionBean();

	List<Map<String, Object>> titles = new ArrayList<Map<String, Object>>();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.exercise_question_b1, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pageType = 0;
		// getView() only returns the inflated layout after onCreateView has run, so initData must
		// be called here, because every lookup inside it goes through view.
		view = getView();
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Needs the intent to carry a QuestionBean whose body list has at least one item; with no
	 * extra, data is null and the first getListBody() call throws before the list is set up.
	 */
	public void initData() {
		user = DBUtil.getDBUserInfo(view.getContext());
		data = (QuestionBean) getActivity().getIntent().getSerializableExtra(
				"QUESTION_BEAN");
		txtSubject = (TextView) view.findViewById(R.id.txtSubject);
		txtSubject.setText("共用备选答案");
		txtContenct = (TextView) view.findViewById(R.id.txtContenct);
		// Only the first body item supplies the options, and each is followed by <br>, so
		// Html.fromHtml shows five options on five lines.
		String strContenct = data.getListBody().get(0).getOptionA() + "<br>"
				+ data.getListBody().get(0).getOptionB() + "<br>"
				+ data.getListBody().get(0).getOptionC() + "<br>"
				+ data.getListBody().get(0).getOptionD() + "<br>"
				+ data.getListBody().get(0).getOptionE();
		txtContenct.setText(Html.fromHtml(strContenct));
		menuList = (ListView) view.findViewById(R.id.exercise_list_b1);
		// The listener stores the tapped position in index and starts nothing else.
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				index = position;
			}

		});
		// The adapter gets the full bean, so the row count and row content are decided in
		// ExerciseB1Adapter, not here.
		ExerciseB1Adapter adt = new ExerciseB1Adapter(view.getContext(), data);
		menuList.setAdapter(adt);
	}
}
