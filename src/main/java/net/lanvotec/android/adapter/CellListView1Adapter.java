/*
 * Feeds a list view with icon-and-title rows, one row per map in the supplied list; each map must
 * hold a drawable resource id under "ids" and a label under "name".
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

public class CellListView1Adapter extends BaseAdapter{

	/**
	 * After the constructor runs, this refers to the caller's own list, so later changes to that
	 * list appear once the list view refreshes.
	 */
	List<Map<String, Object>> titles = new  ArrayList<Map<String, Object>>();
	private Context context;
	
	public CellListView1Adapter(Context context, List<Map<String, Object>> titles) {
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
		
		view = LayoutInflater.from(context).inflate(R.layout.cell_listview1, null);
		
		ImageView iv = (ImageView) view.findViewById(R.id.cellIamge);
		TextView tv = (TextView) view.findViewById(R.id.cellTitle);
		// The "ids" value is cast to Integer, so a map holding any other type there throws
		// ClassCastException when its row is drawn.
		iv.setImageResource((Integer)titles.get(index).get("ids"));
		tv.setText(titles.get(index).get("name").toString());
		
		return view;
	}

}
