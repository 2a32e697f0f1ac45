/*
 * Shows the exam sprint tab by inflating its layout and, once the host activity exists, filling
 * the header with the title and the stored user's name and job title. Both header buttons are made
 * invisible. The pay button launches AlipayActivity through the host activity with request code 1,
 * so the result reaches that activity's onActivityResult rather than this fragment.
 */
package net.lanvotec.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBUtil;

public class Exam_sprint_main extends Fragment {

	private MainActivity act; 
	View view;
	
	private Button btnReturn;
	private Button btnOver;
	private Button btnPay;
	private TextView txtTitle;
	private UserInfo user = new UserInfo();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.exam_sprint_main, container, false);
		
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast requires the host activity to be a MainActivity.
		act = (MainActivity) getActivity();
		 // initData reads every widget through this view, so it must be stored before that call.
		 view = getView();
		 initData();
		
	}

	private void initData() {
		user = DBUtil.getDBUserInfo(view.getContext());
		txtTitle = (TextView) view.findViewById(R.id.txtTitleName);
		txtTitle.setText(R.string.main_exam_sprint);
		
		this.btnReturn = (Button) view.findViewById(R.id.btnReturn);
		this.btnOver = (Button) view.findViewById(R.id.btnOver);
		this.btnReturn.setVisibility(View.INVISIBLE);
		this.btnOver.setVisibility(View.INVISIBLE);
		
		this.btnPay = (Button) view.findViewById(R.id.btnPay);

		this.btnPay.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v){
				Intent intent = new Intent(act,
						AlipayActivity.class);
				act.startActivityForResult(intent, 1);
			}
		});
		
		
		TextView txtUser = (TextView) view.findViewById(R.id.txtName);
		TextView txtJobTitle = (TextView) view.findViewById(R.id.txtJobTitle);

		txtUser.setText(user.getInfo().getDoctorName());
		txtJobTitle.setText(user.getInfo().getJobTitle());
		
	}

}
