/*
 * Home menu that shows the saved user's name and job title above a three-row list of sections.
 * Each row comes from matching entries in titlesStr and imgeIDs, stored in a map under "image" and
 * "title" keys that TitleAdapter reads back. The exam button and the first two rows open
 * MainActivity on a chosen tab through "TAB_RG_INDEX", and the third row only shows a toast.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBUtil;

public class MenuActivity extends Activity {

	private Context context = this;
	private Button btnMonikaoshi;
	private ListView menuList;
	private String strDoctorName;
	private String strJobTitle;
	private UserInfo user = new UserInfo();
	/**
	 * Must stay the same length as imgeIDs, because one counter up to titlesStr.length indexes
	 * both arrays.
	 */
	Integer[] titlesStr = { R.string.main_question_exercise,
			R.string.main_personal_center, R.string.main_news_center };
	Integer[] imgeIDs = { R.drawable.icon_timulianxi,
			R.drawable.icon_gerenzhongxin2, R.drawable.iocn_zixunzhongxin };

	List<Map<String, Object>> titles = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		TextView txtTitle = (TextView) findViewById(R.id.title_layout)
				.findViewById(R.id.txtTitleName);
		txtTitle.setText("医师定考通");
		Button button = (Button) findViewById(R.id.title_layout).findViewById(
				R.id.btnOver);
		button.setVisibility(View.INVISIBLE);

		user = DBUtil.getDBUserInfo(this);
		TextView txtUser = (TextView) findViewById(R.id.txtName);
		TextView txtJobTitle = (TextView) findViewById(R.id.txtJobTitle);

		// When getDBUserInfo returns null, this block is skipped and both text views keep the text
		// from the layout.
		if (user != null) {
			strDoctorName = user.getInfo().getDoctorName();
			strJobTitle = user.getInfo().getJobTitle();
			txtUser.setText(strDoctorName);
			txtJobTitle.setText(strJobTitle);
		}

		btnMonikaoshi = (Button) findViewById(R.id.btnMonikaoshi);
		btnMonikaoshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MenuActivity.this, MainActivity.class);
				// Opens MainActivity on tab 0.
				i.putExtra("TAB_RG_INDEX", 0);
				startActivity(i);
			}
		});

		for (int i = 0; i < titlesStr.length; i++) {
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("image", imgeIDs[i]);
			m1.put("title", titlesStr[i]);
			titles.add(m1);
		}

		menuList = (ListView) findViewById(R.id.mainListView);
		menuList.setAdapter(new TitleAdapter());

		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				Intent i;
				// Row 0 opens tab 1, row 1 opens tab 3, and row 2 only shows a toast.
				switch (position) {
				case 0:
					i = new Intent(MenuActivity.this, MainActivity.class);
					i.putExtra("TAB_RG_INDEX", 1);
					startActivity(i);
					break;
				case 1:
					i = new Intent(MenuActivity.this, MainActivity.class);
					i.putExtra("TAB_RG_INDEX", 3);
					startActivity(i);
					break;
				case 2:
					Toast.makeText(MenuActivity.this, "敬请期待", Toast.LENGTH_SHORT).show();
					break;
				case 10:
					i = new Intent(MenuActivity.this, MainActivity.class);
					i.putExtra("TAB_RG_INDEX", 2);
					i.putExtra("CATA_V_FLAG", 1);
					startActivity(i);
					break;
				}
			}
		});
	}

	/**
	 * Builds rows from titles. getItem returns null and getItemId returns 0, so the click listener
	 * above uses only the position.
	 */
	class TitleAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is not reused; with a null
			// parent, no layout params from the list are applied.
			View cell = LayoutInflater.from(context).inflate(
					R.layout.cell_main_subject, null);
			ImageView imageview = (ImageView) cell.findViewById(R.id.cellIamge);
			TextView textView = (TextView) cell.findViewById(R.id.cellTitle);

			// Both map values are resource IDs placed as Integer in onCreate, so these casts match
			// what was stored.
			imageview.setImageResource((Integer) titles.get(position).get(
					"image"));
			textView.setText((Integer) titles.get(position).get("title"));

			return cell;
		}
	}

}
