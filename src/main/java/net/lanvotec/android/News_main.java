/*
 * Shows the news-center screen as a fragment: it inflates its layout, then, once the host activity
 * exists, sets the title bar text and hides both title-bar buttons.
 */
package net.lanvotec.android;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 资讯中心
 */
public class News_main extends Fragment {

	View view;
	private MainActivity act;
	List<Map<String, Object>> titles = new ArrayList<Map<String, Object>>();
	private TextView txtTitle;
	private Button btnReturn;
	private Button btnOver;
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_news_main, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast assumes the fragment is hosted by MainActivity; any other host throws
		// ClassCastException here.
		act = (MainActivity) getActivity();
		view = getView();
		// initView reads from getView(), which is only non-null after onCreateView has returned
		// the inflated layout, so it runs here rather than in onCreate.
		initView();
	}

	private void initView() {
		txtTitle = (TextView) view.findViewById(R.id.txtTitleName);
		txtTitle.setText(R.string.main_news_center);

		btnReturn = (Button) view.findViewById(R.id.btnReturn);
		btnReturn.setVisibility(View.GONE);

		btnOver = (Button) view.findViewById(R.id.btnOver);
		btnOver.setVisibility(View.GONE);

	}
}
