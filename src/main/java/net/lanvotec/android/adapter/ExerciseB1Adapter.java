/*
 * Renders a list of sub-questions, one row per body entry, each with an HTML title and a radio
 * group whose buttons stand for letters A to E in child order. On display, answered rows show the
 * right and wrong icons. The first check on an unanswered row records the user's letter on the
 * bean, draws the icons and saves the result through DBUtil. The adapter edits the shared
 * QuestionBean in place, so anything else reading that bean sees the recorded answer.
 */
package net.lanvotec.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.lanvotec.android.R;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.utils.DBUtil;

public class ExerciseB1Adapter extends BaseAdapter{

	private static String[] QU_ANSWER = new String[]{"A","B","C","D","E"};
	
    /**
     * Created once from the constructor's context and reused for every row.
     */
    LayoutInflater inflater;
	private Context context;
	private QuestionBean data;
	
	public ExerciseB1Adapter(Context context,QuestionBean data){
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.data = data;
	}
	
	
	public int getCount() {
		return data.getListBody().size();
	}

	
	public Object getItem(int position) {
		return null;
	}

	
	public long getItemId(int position) {
		return 0;
	}

	
	public View getView(final int index, View view, ViewGroup parent) {
		
		
		// A new row is inflated on each call, so the checked-change listener below is always
		// attached to a freshly inflated radio group.
		View itemView = inflater.inflate(R.layout.cell_question_b1, null);
		

		TextView titletxt = (TextView) itemView.findViewById(R.id.titletxt);
		titletxt.setText(Html.fromHtml(data.getListBody().get(index).getAskTitle()));
		
		RadioGroup optionsRG = (RadioGroup)itemView.findViewById(R.id.chooseRadio);
		// Button i is read as letter QU_ANSWER[i], so the layout must keep its buttons in A to E
		// order and hold at most five of them.
		for(int i=0;i<optionsRG.getChildCount();i++){
			RadioButton radiobutton = (RadioButton)optionsRG.getChildAt(i);
			
			// A null or "0" flag means the question is not yet answered, and every button gets the
			// neutral icon. Otherwise the right letter shows true and the user's letter, if
			// different, shows wrong.
			if(data.getListBody().get(index).getAnswerFlag()==null||data.getListBody().get(index).getAnswerFlag().equals("0")){
				radiobutton.setButtonDrawable(R.drawable.icon_check);
			}else{
				if(QU_ANSWER[i].equals(data.getListBody().get(index).getRightAnswer())){
					radiobutton.setButtonDrawable(R.drawable.icon_true);
				}else if(QU_ANSWER[i].equals(data.getListBody().get(index).getAnswer())&&!QU_ANSWER[i].equals(data.getListBody().get(index).getRightAnswer())){
					radiobutton.setButtonDrawable(R.drawable.icon_wrong);
				}else{
					radiobutton.setButtonDrawable(R.drawable.icon_check);
				}
			}
		}
		
		// index is final so the listener keeps the row position it was built for.
		optionsRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only the first choice counts. Once setUserAnswer sets the flag to "1", later
				// changes are ignored.
				if(data.getListBody().get(index).getAnswerFlag()==null||data.getListBody().get(index).getAnswerFlag().equals("0")){
					
					for(int i=0;i<group.getChildCount();i++){
						RadioButton radiobutton = (RadioButton)group.getChildAt(i);
						
						// The right answer is shown on the first pick whether or not it was
						// chosen; for example, right answer B and a tap on D marks B true and D
						// wrong.
						if(QU_ANSWER[i].equals(data.getListBody().get(index).getRightAnswer())){
							radiobutton.setButtonDrawable(R.drawable.icon_true);
						}
						
						if(checkedId==radiobutton.getId()){
							
							if(!QU_ANSWER[i].equals(data.getListBody().get(index).getRightAnswer())){
								radiobutton.setButtonDrawable(R.drawable.icon_wrong);
							}
							data.getListBody().get(index).setUserAnswer(QU_ANSWER[i]);
						}
					}
					
					// Runs after the loop, so the right flag it saves is read after setUserAnswer
					// has been called for the chosen letter.
					DBUtil.saveQuestionID(context, data.getUserId(), data.getListBody().get(index).getCateNo(), data.getListBody().get(index).getQuestionId(), 
							data.getListBody().get(index).getAskId(), data.getListBody().get(index).getRightFlag(), data.getFlag(), 0, 0);
				}
				
			}
		});
		
		return itemView;
	}

}
