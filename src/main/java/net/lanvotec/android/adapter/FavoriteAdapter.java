/*
 * Builds a two-level favorites list. Each top-level ReviewBean becomes a header showing its
 * category name and an icon, and each entry of its getListCate list becomes a child row with that
 * sub-category's name and count. Headers choose their icon by matching the category name against
 * five fixed names. Group and child positions index directly into data and the nested lists.
 */
package net.lanvotec.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.lanvotec.android.R;
import net.lanvotec.android.bean.ExamBean;
import net.lanvotec.android.bean.Review2Bean;
import net.lanvotec.android.bean.ReviewBean;

public class FavoriteAdapter extends BaseExpandableListAdapter{

	/**
	 * Icon ids are in the same order as the five names tested in getGroupView, so index 0 pairs
	 * with the first name and so on; reordering one without the other mismatches icons.
	 */
	Integer[] imgeIDs = {R.drawable.icon_lc,R.drawable.icon_zy,R.drawable.icon_kq,R.drawable.icon_ggws,R.drawable.icon_renwenyixue}; //预先准备好的图片文件ID  
	
	private Context context;
	private List<ReviewBean> data;
	
	public FavoriteAdapter(Context context,List<ReviewBean> data){
		this.context = context;
		this.data = data;
	}
	
	//一级目录
	public int getGroupCount() {
		return data.size();
	}

	
	public ExamBean getGroup(int groupPosition) {
		return null;
	}

	
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the group's nested category list, which must not be null.
		return data.get(groupPosition).getListCate().size();
	}

	
	public View getChild(int groupPosition, int childPosition) {
		return null;
	}

	
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	
	public boolean hasStableIds() {
		return true;
	}

	
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(this.context).inflate(R.layout.cell_favorite_header, null);
		ImageView iv = (ImageView)view.findViewById(R.id.img_favorite_header);
		TextView tv = (TextView) view.findViewById(R.id.txt_favorite_header);
		tv.setText(data.get(groupPosition).getCateName());
		// Exact string matches only; a category name outside the five leaves the image view as
		// inflated, and a null name throws.
		if(data.get(groupPosition).getCateName().equals("临床")){
			iv.setImageResource(imgeIDs[0]);
		}else if(data.get(groupPosition).getCateName().equals("中医")){
			iv.setImageResource(imgeIDs[1]);
		}else if(data.get(groupPosition).getCateName().equals("口腔")){
			iv.setImageResource(imgeIDs[2]);
		}else if(data.get(groupPosition).getCateName().equals("公共卫生")){
			iv.setImageResource(imgeIDs[3]);
		}else if(data.get(groupPosition).getCateName().equals("人文医学")){
			iv.setImageResource(imgeIDs[4]);
		}
		
		return view;
	}

	
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// A new child view is inflated on each call and convertView is not reused.
		View view = LayoutInflater.from(this.context).inflate(R.layout.cell_favorite_body, null);
		TextView tv = (TextView) view.findViewById(R.id.txt_favorite_body);
		TextView tvCnt = (TextView) view.findViewById(R.id.txt_favorite_cnt);
		tv.setText(data.get(groupPosition).getListCate().get(childPosition).getCateName());
		tvCnt.setText(data.get(groupPosition).getListCate().get(childPosition).getCnt());
		
		return view;
	}

	
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
