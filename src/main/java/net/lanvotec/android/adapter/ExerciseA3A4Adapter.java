/*
 * Drives an expandable list in which each group is one sub-question from the bean's body list,
 * showing its HTML title, and each group has exactly five children for options A to E. A child row
 * takes its text from the matching option getter of its sub-question and its icon from
 * setImageResource, which compares that sub-question's right and user answers once its answer flag
 * is "1". Rows are inflated fresh on each call. Group and child ids are their positions, and
 * hasStableIds reports them as stable.
 */
package net.lanvotec.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.lanvotec.android.R;
import net.lanvotec.android.bean.ExamBean;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;

public class ExerciseA3A4Adapter extends BaseExpandableListAdapter{
	
	private static String[] QU_ANSWER = new String[]{"A","B","C","D","E"};
	
	private Context context;
	private QuestionBean data;
	
	public ExerciseA3A4Adapter(Context context,QuestionBean data){
		this.context = context;
		this.data = data;
	}

	
	/**
	 * One group per sub-question, so the body list must be non-null.
	 */
	public int getGroupCount() {
		return data.getListBody().size();
	}

	
	public ExamBean getGroup(int groupPosition) {
		return null;
	}

	
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	
	/**
	 * Fixed at five, so child position n corresponds to letter QU_ANSWER[n] in every group.
	 */
	public int getChildrenCount(int groupPosition) {
		return 5;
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
		
		View view = LayoutInflater.from(this.context).inflate(R.layout.cell_listview3, null);
		TextView tv = (TextView) view.findViewById(R.id.txtQuestion);
		tv.setText(Html.fromHtml(data.getListBody().get(groupPosition).getAskTitle()));
		
		return view;
	}

	
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(this.context).inflate(R.layout.cell_question_a1a2a3a4, null);
		ImageView iv = (ImageView) view.findViewById(R.id.cellIamge);
		TextView tv = (TextView) view.findViewById(R.id.cellTitle);
		
		iv.setImageResource(R.drawable.icon_check);
		// The sub-question is looked up by group position, so each group's icons reflect that
		// sub-question's own answer state.
		setImageResource(iv,childPosition,data.getListBody().get(groupPosition));
		
		switch(childPosition){
			case 0: tv.setText(Html.fromHtml(data.getListBody().get(groupPosition).getOptionA()));
					break;
			case 1: tv.setText(Html.fromHtml(data.getListBody().get(groupPosition).getOptionB()));
					break;
			case 2: tv.setText(Html.fromHtml(data.getListBody().get(groupPosition).getOptionC()));
					break;
			case 3: tv.setText(Html.fromHtml(data.getListBody().get(groupPosition).getOptionD()));
					break;
			case 4: tv.setText(Html.fromHtml(data.getListBody().get(groupPosition).getOptionE()));
					break;
			default:
					break;
		}
		
		return view;
	}

	
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		
		return true;
	}
	
	//设置选项图标样式
	private void setImageResource(ImageView iv,int index,QuestionBodyBean dataBody){
		// With flag "1", the right option gets the true icon and a differing user pick gets the
		// wrong icon; a correct pick shows only the true icon because that test runs first.
		int iRight = getAnswerIndex(dataBody.getRightAnswer());
		int iUser = getAnswerIndex(dataBody.getAnswer());
		if(dataBody.getAnswerFlag().equals("1")){
			if(index==iRight){
				iv.setImageResource(R.drawable.icon_true);
			}else if(index==iUser){
				iv.setImageResource(R.drawable.icon_wrong);
			}else{
				iv.setImageResource(R.drawable.icon_check);
			}
		}else{
			iv.setImageResource(R.drawable.icon_check);
		}
	}
	
	//获取答案索引
	private int getAnswerIndex(String answer){
		// Returns 0 to 4 for letters A to E and 5 for anything else, including null, so an
		// unanswered sub-question marks no row wrong.
		int i=0;
		while(i<5&&!QU_ANSWER[i].equals(answer)){
			i++;
		}
		return i;
	}

}
