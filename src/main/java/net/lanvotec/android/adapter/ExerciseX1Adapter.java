/*
 * Presents the five options of one question as rows, filling each with HTML option text and an
 * icon based on the question's answer state. getView delegates the icon to setImageResource, which
 * maps the stored right and user letters to row indexes with getAnswerIndex and compares them with
 * the row position. The count is fixed at five, so row n stands for QU_ANSWER[n].
 */
package net.lanvotec.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.lanvotec.android.R;
import net.lanvotec.android.bean.QuestionBodyBean;

public class ExerciseX1Adapter extends BaseAdapter{

	/**
	 * Row-position letters; stored answers must match these exact strings to be found.
	 */
	private static String[] QU_ANSWER = new String[]{"A","B","C","D","E"};
	
	private QuestionBodyBean data;
	private Context context;
	
	public ExerciseX1Adapter(Context context,QuestionBodyBean data){
		this.data = data;
		this.context = context;
	}
	
	public int getCount() {
		return 5;
	}

	
	public Object getItem(int position) {
		return null;
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	public View getView(int index, View view, ViewGroup parent) {
		
		View itemView = LayoutInflater.from(this.context).inflate(R.layout.cell_question_a1a2a3a4, null);
		ImageView iv = (ImageView) itemView.findViewById(R.id.cellIamge);
		TextView tv = (TextView) itemView.findViewById(R.id.cellTitle);
		
		setImageResource(iv, index);
		
		switch(index){
			case 0: tv.setText(Html.fromHtml(data.getOptionA()));
					break;
			case 1: tv.setText(Html.fromHtml(data.getOptionB()));
					break;
			case 2: tv.setText(Html.fromHtml(data.getOptionC()));
					break;
			case 3: tv.setText(Html.fromHtml(data.getOptionD()));
					break;
			case 4: tv.setText(Html.fromHtml(data.getOptionE()));
			default:
					break;
		}
		
		return itemView;
	}
	//设置选项图标样式
	private void setImageResource(ImageView iv,int index){
		// Both indexes are computed on every row, before the flag is checked, so a null flag
		// throws before any icon is set.
		int iRight = getAnswerIndex(data.getRightAnswer());
		int iUser = getAnswerIndex(data.getAnswer());
		// Only flag "1" reveals results. The right row wins over the user's row, so a correct pick
		// shows just the true icon; for example, right C and user A gives true on row 2 and wrong
		// on row 0.
		if(data.getAnswerFlag().equals("1")){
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
		// Stops at the first match; when nothing matches, including a null answer, it returns 5,
		// which no row position equals.
		int i=0;
		while(i<5&&!QU_ANSWER[i].equals(answer)){
			i++;
		}
		return i;
	}
}
