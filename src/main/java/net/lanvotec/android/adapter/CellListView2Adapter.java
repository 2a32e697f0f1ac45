/*
 * Builds icon, title and count rows for a list view, one row per map in the supplied list. Each
 * map supplies a drawable id under "ids", a title under "name" and a count under "cnt", and every
 * row is inflated fresh from the two-text cell layout.
 */
package net.lanvotec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lanvotec.android.R;

public class CellListView2Adapter extends BaseAdapter{

	/**
	 * Holds the caller's list itself, not a copy, so getCount and getView always read its current
	 * contents.
	 */
	List<Map<String, Object>> titles = new  ArrayList<Map<String, Object>>();
	private Context context;
	
	public CellListView2Adapter(Context context, List<Map<String, Object>> titles) {
		this.titles = titles;
		this.context = context;
	}
	
	public int getCount() {
		return titles.size();
	}

	
	public Object getItem(int position) {
		return null;
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	public View getView(int index, View view, ViewGroup parent) {
		
		view = LayoutInflater.from(context).inflate(R.layout.cell_listview2, null);
		
		ImageView iv = (ImageView) view.findViewById(R.id.cellIamge);
		TextView tv = (TextView) view.findViewById(R.id.cellTitle);
		TextView tvC = (TextView) view.findViewById(R.id.cellCount);
		iv.setImageResource((Integer)titles.get(index).get("ids"));
		tv.setText(titles.get(index).get("name").toString());
		// The count is passed through toString(), so "cnt" may hold an Integer or a String but
		// must not be null.
		tvC.setText(titles.get(index).get("cnt").toString());
		
		return view;
	}

}
