/*
 * Lists the five options of a single practice question and, once it is answered, marks the correct
 * option and the user's wrong pick. getView inflates each row, asks setImageResource for its icon,
 * then fills in the option text from HTML. setImageResource turns the stored answer letters into
 * row indexes through getAnswerIndex.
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

public class ExerciseA1A2Adapter extends BaseAdapter{
	
	private static String[] QU_ANSWER = new String[]{"A","B","C","D","E"};
	
	private QuestionBodyBean data;
	private Context context;
	
	public ExerciseA1A2Adapter(Context context,QuestionBodyBean data){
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
	
	/**
	 * Icons are chosen only when the answer flag is "1"; otherwise every row shows the neutral
	 * check icon. The right-answer test runs first, so a correct pick shows the true icon and no
	 * row shows the wrong icon. The flag must not be null.
	 */
	private void setImageResource(ImageView iv,int index){
		int iRight = getAnswerIndex(data.getRightAnswer());
		int iUser = getAnswerIndex(data.getAnswer());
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
	
	/**
	 * Linear search over A to E. An unknown or null answer yields 5, which matches no row index,
	 * so a missing user answer simply leaves no wrong icon.
	 */
	private int getAnswerIndex(String answer){
		int i=0;
		while(i<5&&!QU_ANSWER[i].equals(answer)){
			i++;
		}
		return i;
	}
}
