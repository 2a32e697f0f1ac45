/*
 * Browses practice categories in three levels selected by pageType: top categories (0), a
 * combined-or-by-specialty choice for one category (1), and the subjects under it (2). Each
 * getDatePage method rebuilds the shared titles list from cmda.db and the per-user records in
 * my_cmda.db, then pageType is set and showListView picks the adapter and header for that level.
 * Picking a leaf starts ExerciseMainQuestion with the chosen code, CATA_FLAG 0 for combined or 1
 * for a subject, and the v_flag read from the host Intent. The return button steps back one level
 * by re-querying the parent page.
 */
package net.lanvotec.android;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanvotec.android.adapter.CellListView1Adapter;
import net.lanvotec.android.adapter.CellListView2Adapter;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.android.utils.DBUtil;

public class ExerciseMain extends Fragment {

	private TextView txtTitle;
	private Button btnReturn;
	private Button btnOver;
	/**
	 * Copied from the host activity's CATA_V_FLAG extra; it filters questions and records by their
	 * Flag column and picks the top-level title.
	 */
	private int v_flag = 0;
	/**
	 * Row position of the last tap, used to read the code of the chosen row from titles.
	 */
	int index = 0;
	
	private UserInfo user = new UserInfo();

	ListView menuList;
	View view;

	/**
	 * Icons handed out to top-level category rows in query order, so the first row gets the first
	 * icon.
	 */
	Integer[] imgeIDs = { R.drawable.icon_lc, R.drawable.icon_zy,
			R.drawable.icon_kq, R.drawable.icon_ggws, R.drawable.icon_renwenyixue };

	/**
	 * Rows of the page now shown, with keys code, name and ids, plus cnt on levels 1 and 2.
	 */
	List<Map<String, Object>> titles = new ArrayList<Map<String, Object>>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.exercise_main, container, false);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Resetting to level 0 makes the first showListView in initData show the top categories.
		pageType = 0;
		
		view = getView();

		initData();

		getView().findViewById(R.id.btnReturn).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View view) {
						if(pageType == 0) {
							onDestroyView();
						} else if(pageType == 1) {
							// Going back re-runs the parent query rather than caching it, so the
							// done counts are read again.
							getDatePage1();
							pageType = 0;
							showListView();
						} else {
							// Level 2 returns to level 1 by rebuilding it from the saved cateCode.
							getDatePage2(cateCode);
							pageType = 1;
							showListView();
						}
					
						
					}

				});

	}

	private void initData() {
		user = DBUtil.getDBUserInfo(view.getContext());
		btnOver = (Button) view.findViewById(R.id.btnOver);
		btnOver.setVisibility(View.GONE);
		txtTitle = (TextView) view.findViewById(R.id.txtTitleName);
		txtTitle.setText(R.string.main_exam_sprint);
		TextView txtUser = (TextView) view.findViewById(R.id.txtName);
		TextView txtJobTitle = (TextView) view.findViewById(R.id.txtJobTitle);

		txtUser.setText(user.getInfo().getDoctorName());
		txtJobTitle.setText(user.getInfo().getJobTitle());
		v_flag = this.getActivity().getIntent().getIntExtra("CATA_V_FLAG", 0);
		menuList = (ListView) view.findViewById(R.id.exerciseListView);

		// 监听被选中事件
		menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {

				index = position;
				if (pageType == 0) {
					// The chosen code and name are kept so level 1 can be titled and rebuilt, and
					// level 2 can be queried.
					cateCode = titles.get(position).get("code").toString();
					cateName = titles.get(position).get("name").toString();
					// 每个大分类下面有几个小分类,进入下一页面

					getDatePage2(cateCode);
					pageType = 1;
					showListView();

				} else if (pageType==1) {
					// Position 0 is the combined-practice row that getDatePage2 adds first;
					// position 1 is the by-specialty row, which leads to the subject list.
					if (position == 0) {
						Intent intent = new Intent(
								view.getContext(),
								ExerciseMainQuestion.class);

						// On level 1 both rows carry the parent category code, so this passes the
						// top-level code.
						intent.putExtra("CATA_NO",
								titles.get(index).get("code")
										.toString());
						intent.putExtra("CATA_FLAG", 0);
						intent.putExtra("CATA_V_FLAG", v_flag);
						view.getContext().startActivity(
								intent);
					} else {
						getDatePage3();
						pageType = 2;
						showListView();
					}

				} else if(pageType==2) {

					
					Intent intent = new Intent(
							view.getContext(),
							ExerciseMainQuestion.class);

					// On level 2 each row's code is that subject's own cateno.
					intent.putExtra("CATA_NO",
							titles.get(index).get("code")
									.toString());
					intent.putExtra("CATA_FLAG", 1);
					intent.putExtra("CATA_V_FLAG", v_flag);
					view.getContext().startActivity(
							intent);
				}

			}

		});

		// 取大分类的数据
		getDatePage1();
		showListView();
	}

	private void showListView() {
		if (pageType == 0) {
			if (v_flag == 0) {
				txtTitle.setText(R.string.main_question_exercise);
			} else {
				txtTitle.setText(R.string.main_exam_sprint);
			}
			CellListView1Adapter adt0 = new CellListView1Adapter(view.getContext(),
					titles);
			menuList.setAdapter(adt0);
			// The return button is hidden on the top level and shown on both deeper levels.
			btnReturn = (Button) view.findViewById(R.id.btnReturn);
			this.btnReturn.setBackgroundResource(R.drawable.button_back);
			this.btnReturn.setVisibility(View.GONE);

		} else if (pageType == 1) {
			txtTitle.setText(cateName);
			CellListView2Adapter adt1 = new CellListView2Adapter(view.getContext(),
					titles);
			menuList.setAdapter(adt1);

			btnReturn = (Button) view.findViewById(R.id.btnReturn);
			this.btnReturn.setBackgroundResource(R.drawable.button_back);
			this.btnReturn.setVisibility(View.VISIBLE);

		} else if (pageType == 2) {
			txtTitle.setText(R.string.main_kemu_exercise);
			CellListView2Adapter adt1 = new CellListView2Adapter(view.getContext(),
					titles);
			menuList.setAdapter(adt1);

			btnReturn = (Button) view.findViewById(R.id.btnReturn);
			this.btnReturn.setBackgroundResource(R.drawable.button_back);
			this.btnReturn.setVisibility(View.VISIBLE);

		}

	}

	private String cateCode;
	private String cateName;
	
	/**
	 * 0 = top categories, 1 = combined-or-by-specialty, 2 = subjects; every switch must follow the
	 * matching getDatePage call.
	 */
	private int pageType;

	// 取大分类
	private void getDatePage1() {

		SQLiteDatabase db = view.getContext().openOrCreateDatabase(
				DBHelper.DB_PATH + "/cmda.db", Context.MODE_PRIVATE, null);

		// Columns 1 and 2 of each category row are used as its code and name.
		Cursor c = db.rawQuery("SELECT * FROM category where type = 1", null);

		int i = 0;
		titles.clear();
		while (c.moveToNext()) {
			Log.i("cateNo", c.getString(1));
			Log.i("prefix", c.getString(2));
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("code", c.getString(1));
			m1.put("name", c.getString(2));
			m1.put("ids", imgeIDs[i]);

			titles.add(m1);

			i++;
		}
		
		c.close();
		db.close();
	}

	// 取选中分类下的题的数量 title
	private void getDatePage2(String CateCode) {

		SQLiteDatabase db = view.getContext().openOrCreateDatabase(
				DBHelper.DB_PATH + "/cmda.db", Context.MODE_PRIVATE, null);
		// 取出total的条数
		String sqlStr = "SELECT * FROM questionBody where substr(cateno,1,2) = '%s' and Flag = %s";
		// Only the first two characters of the code are matched, against SQLite's 1-based substr;
		// a code such as "0102" selects every question whose cateno starts with "01".
		sqlStr = String.format(sqlStr, CateCode.substring(0, 2), v_flag);
				
		Log.i("SQL", sqlStr);
		Cursor c = db.rawQuery(sqlStr, null);
		Log.i("CC", String.valueOf(c.getCount()));
		SQLiteDatabase db1 = view.getContext().openOrCreateDatabase(
				DBHelper.DB_PATH + "/my_cmda.db", Context.MODE_PRIVATE, null);
		// 取出自己做题的条数
		String sqlStr1 = "SELECT * FROM records where userId = ? and substr(cateno,1,2) = ? and Flag = "
				+ v_flag;
		Log.i("SQ1L", sqlStr1);
		// The user's doctor ID and the same two-character prefix are bound as arguments to count
		// this user's records in that category.
		Cursor c1 = db1.rawQuery(sqlStr1, new String[] {
				String.valueOf(user.getInfo().getDoctorID()), CateCode.substring(0, 2) });
		Log.i("CC1", String.valueOf(c1.getCount()));
		// Builds the "done/total" label, for example 12 records against 300 questions gives
		// "12/300".
		String value = String.valueOf(c1.getCount()) + "/"
					 + String.valueOf(c.getCount());
		
		c.close();
		db.close();
		c1.close();
		db1.close();

		Map<String, Object> m1 = new HashMap<String, Object>();
		m1.put("code", CateCode);
		m1.put("name", "综合练习");
		m1.put("cnt", value);
		m1.put("ids", R.drawable.icon_zhonghelianxi);

		Map<String, Object> m2 = new HashMap<String, Object>();
		m2.put("code", CateCode);
		m2.put("name", "分专业练习");
		// The by-specialty row shows no count; counts for it appear per subject on level 2.
		m2.put("cnt", "");
		m2.put("ids", R.drawable.icon_fenkelianxi);

		titles.clear();
		titles.add(m1);
		titles.add(m2);

	}

	// 取题的结果
	public void getDatePage3() {

		SQLiteDatabase db = view.getContext().openOrCreateDatabase(
				DBHelper.DB_PATH + "/cmda.db", Context.MODE_PRIVATE, null);

		SQLiteDatabase db1 = view.getContext().openOrCreateDatabase(
				DBHelper.DB_PATH + "/my_cmda.db", Context.MODE_PRIVATE, null);

		// 取出大类名称，和题数量
		String sqlStr = " SELECT a.cateno ,a.catename, count(1) count FROM question a inner join questionBody b "
					  + "   on a.questionId = b.questionId where substr(a.cateno,1,2) = '%s' and a.Flag = %s group by a.cateno";
		sqlStr = String.format(sqlStr, cateCode.substring(0, 2), v_flag);
		Log.i("SQL", sqlStr);
		Cursor c = db.rawQuery(sqlStr, null);
		titles.clear();
		while (c.moveToNext()) {
			Log.i("cateNo", c.getString(0));
			Log.i("prefix", c.getString(1));
			Map<String, Object> m1 = new HashMap<String, Object>();
			m1.put("code", c.getString(0));
			m1.put("name", c.getString(1));

			sqlStr = "  SELECT count(1) FROM records where userId = ?"
				   + " and cateno = ? and Flag = " + v_flag;
			
			Log.i("SQL", sqlStr);
			
			// 取出每个科目下的，自己做过的题数量
			Cursor c1 = db1.rawQuery(sqlStr, new String[] {
					String.valueOf(user.getInfo().getDoctorID()), String.valueOf(c.getString(0)) });
			// A count query always returns exactly one row, so this moves safely to it and yields
			// "0" when the user has no records.
			c1.moveToFirst();
			
			
			// Each subject row gets "done/total", for example 3 done of 45 gives "3/45".
			m1.put("cnt", c1.getString(0) + "/" + c.getString(2));
			m1.put("ids", R.drawable.icon_icontongyong);

			titles.add(m1);

			// The per-subject cursor is closed on every pass, while db1 stays open until the loop
			// ends.
			c1.close();
		}
		
		c.close();
		db.close();
		db1.close();

	}

}
