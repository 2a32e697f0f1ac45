/*
 * Shows the five options A to E of one question as list rows, each with option text rendered from
 * HTML and an icon marking the option equal to the bean's stored answer. The row count is fixed at
 * five, so position n maps to letter QU_ANSWER[n] and to that letter's getOption getter.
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

public class ExamA1A2Adapter extends BaseAdapter{

	/**
	 * Letters are indexed by row position, and the stored answer is compared against these exact
	 * strings, so "a" or " A" would match no row.
	 */
	private static String[] QU_ANSWER = new String[]{"A","B","C","D","E"};
	
	private QuestionBodyBean data;
	private Context context;
	
	public ExamA1A2Adapter(Context context,QuestionBodyBean data){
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
		// For example, an answer of "C" gives the checked icon to row 2 only, and a null answer
		// leaves every row with the plain icon.
		if(QU_ANSWER[index].equals(data.getAnswer())){
			iv.setImageResource(R.drawable.button_checkbox_check);
		}else{
			iv.setImageResource(R.drawable.icon_check);
		}
		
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
}
