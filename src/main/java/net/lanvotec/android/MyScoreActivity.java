/*
 * Points screen that only sets its title and sets up the title bar; the back button finishes the
 * activity and the right-hand button is hidden.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MyScoreActivity extends Activity {
	private Button btnOver;
	private Button btnReturn;
	private TextView txtTitle;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_jifen);
		txtTitle = (TextView) findViewById(R.id.txtTitleName);
		txtTitle.setText(R.string.personal_point);

		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnReturn.setBackgroundResource(R.drawable.button_back);
		btnReturn.setVisibility(View.VISIBLE);
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewClose();
			}
		});

		btnOver = (Button) findViewById(R.id.btnOver);
		btnOver.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Finishes this activity so the screen that launched it shows again.
	 */
	private void viewClose(){
		this.finish();
	}
}
