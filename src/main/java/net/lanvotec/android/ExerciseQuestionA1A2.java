/*
 * Shows an A1 or A2 question: the first body row's ask title above an option list drawn by
 * ExerciseA1A2Adapter. initData reads the QuestionBean the host activity stored in its intent
 * under "QUESTION_BEAN". It runs from onActivityCreated, and the host calls it again when the next
 * question is also A1 or A2. Tapping an option maps its position to a letter, saves it through
 * DBUtil.saveAnswer and refreshes the list.
 */
package net.lanvotec.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import net.lanvotec.android.adapter.ExerciseA1A2Adapter;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.utils.DBUtil;

@SuppressLint("NewApi")
public class ExerciseQuestionA1A2 extends Fragment {

	/**
	 * A list position indexes this array, so position 2 is saved as "C"; only positions 0 to 4
	 * have a letter.
	 */
	private static String[] QU_ANSWER = {"A","B","C","D","E"};
	private QuestionBean data = new QuestionBean();
	
	private TextView txtSubject;
	ListView menuList;
	View view;
	
	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    return inflater.inflate(R.layout.exercise_question_a1a2, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    // Cached because initData also runs later, when the host activity calls it directly.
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
	 * 静态生成view
	 */
	public void initData() {
			// 获取Intent  
			data = (QuestionBean) getActivity().getIntent().getSerializableExtra("QUESTION_BEAN");
			// Each call builds a fresh adapter for the first body row, so re-reading the intent
			// replaces the old options.
			final ExerciseA1A2Adapter adt = new ExerciseA1A2Adapter(
			view.getContext(),data.getListBody().get(0));
			txtSubject = (TextView) view.findViewById(R.id.txtSubject);
			txtSubject.setText(data.getListBody().get(0).getAskTitle());
			// 添加ListItem，设置事件响应  
			menuList = (ListView) view.findViewById(R.id.exercise_list_a1a2);
			menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					// 只进行一次题目记录
					DBUtil.saveAnswer(view.getContext(), data, data.getListBody().get(0), QU_ANSWER[position]);
					adt.notifyDataSetChanged();
				}
		});    
			menuList.setAdapter(adt);
		}	 
	/**
	 * 进行列表个打开处理
	 * @param callBack
	 */
	public void showListView(CallBack callBack) {
		// The callback always receives an empty string.
		String msg = "";
		callBack.getResult(msg);
	}

	/**
	 * 自定义回调函数
	 */
	public interface CallBack {
		public void getResult(String msg);
	}
	
}
