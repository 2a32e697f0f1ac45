/*
 * Lists the logged-in user's favorite questions or wrongly answered questions in an expandable
 * list, grouped under two levels of categories. The PAGE_INDEX extra picks the mode: 0 for
 * favorites, anything else for wrong answers. getData fills data2 with per-category counts from
 * the user database. If any counts exist, getFavoriteName looks up the category names and parents
 * in the content database and builds data. The adapter is built on data after that, so getData
 * must run first, and tapping a child opens the question list for that category.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.lanvotec.android.adapter.FavoriteAdapter;
import net.lanvotec.android.bean.Review2Bean;
import net.lanvotec.android.bean.ReviewBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.android.utils.DBUtil;

/**
 * 我的收藏 / 错题回顾
 */
public class PersonalFavorite extends Activity {
	private UserInfo user;
	private TextView txtTitle;
	private Button btnReturn;
	private Button btnOver;
	private List<ReviewBean> data;// 存放1级数据
	private List<Review2Bean> data2;// 存放2级数据
    /**
     * Mode chosen by the caller: 0 shows favorites and other values show wrong answers; it also
     * shifts the CATA_FLAG passed on to the question list.
     */
    private int indexPage = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.personal_favorite);

		ExpandableListView expandableFavorite = (ExpandableListView) findViewById(R.id.personal_list_fovorite);

		txtTitle = (TextView) findViewById(R.id.txtTitleName);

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

		data = new ArrayList<ReviewBean>();
		data2 = new ArrayList<Review2Bean>();


		// 获取登录人信息
		user = DBUtil.getDBUserInfo(PersonalFavorite.this);

        // Read before getData because it decides the title and which table is counted.
        indexPage = getIntent().getIntExtra("PAGE_INDEX", 0);

		// 获取主题信息
		getData();

		FavoriteAdapter adapter = new FavoriteAdapter(PersonalFavorite.this, data);
		expandableFavorite.setAdapter(adapter);
		expandableFavorite.setGroupIndicator(null);

		// Every group is expanded at start, so all child categories show without tapping.
		for (int i = 0; i < adapter.getGroupCount(); i++)
			expandableFavorite.expandGroup(i);

		expandableFavorite.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				
				Intent i = new Intent(PersonalFavorite.this,
                        ExerciseMainQuestion.class);
				// Looks up the tapped child in data, the same list given to the adapter, so group
				// and child positions line up.
				String cateNo = data.get(groupPosition).getListCate().get(childPosition)
						.getCateCD();
				i.putExtra("CATA_NO", cateNo);
                // Favorites pass 2 and wrong-answer review passes 3, letting the question list
                // tell the two entry modes apart.
                i.putExtra("CATA_FLAG", indexPage + 2); // 两种状态进入试题列表
                i.putExtra("CATA_V_FLAG", 1);
                startActivity(i);

				// Returning false leaves the click marked as not handled.
				return false;
			}
		});

	}

	private void getData() {
		// Fresh lists on every call, so counts from an earlier call are not mixed in.
		data = new ArrayList<ReviewBean>();
		data2 = new ArrayList<Review2Bean>();

		if (indexPage == 0) {
			txtTitle.setText("我的收藏");
			getFavoriteCnt();
		} else {
			txtTitle.setText("错题回顾");
			getWrongCnt();
		}
		// The name lookup runs only when at least one category has a count; with none, data stays
		// empty and the list shows no groups.
		if (data2.size() > 0)
			getFavoriteName();
	}

	public void getFavoriteCnt() {
		SQLiteDatabase db = openOrCreateDatabase(DBHelper.DB_PATH + "/my_cmda.db", MODE_PRIVATE,
				null);
		// One row per category code with how many favorites this user has in it; the counts are
		// read back as strings.
		String SQL = "select cateNo,count(1) as cnt from favorite where userId = ? group by cateNo";
		Cursor c = db.rawQuery(SQL, new String[] { String.valueOf(user.getInfo().getDoctorID()) });

		while (c.moveToNext()) {
			Review2Bean bean2 = new Review2Bean();
			bean2.setCateCD(c.getString(0));
			bean2.setCnt(c.getString(1));
			data2.add(bean2);
		}
		c.close();
		db.close();
	}

	public void getFavoriteName() {
		// Builds a quoted, comma-separated list for the IN clause: codes 101 and 205 give "'",
		// then "'101','", then "'101','205','", and cutting the last two characters leaves
		// "'101','205'".
		String strCateNo1 = "'";

		SQLiteDatabase db = openOrCreateDatabase(DBHelper.DB_PATH + "/cmda.db", MODE_PRIVATE, null);

		for (int i = 0; i < data2.size(); i++) {
			strCateNo1 = strCateNo1 + data2.get(i).getCateCD() + "','";
		}
		strCateNo1 = strCateNo1.substring(0, strCateNo1.length() - 2);

		// Joins each level-2 category (A) to its level-1 parent (B), so each row carries parent
		// code, parent name, child code and child name.
		String sqlStr = "select B.cateNo,B.name,A.cateNo,A.name from  category A inner join category B "
				+ "  on A.parentId = B.cateNo and A.type = 2 and B.type=1 where A.cateNo in (%s) ";

		sqlStr = String.format(sqlStr, strCateNo1);
		Log.i("SQL", sqlStr);

		Cursor c = db.rawQuery(sqlStr, null);

		List<Review2Bean> l2 = new ArrayList<Review2Bean>();
		Review2Bean bean2 = new Review2Bean();
		ReviewBean bean = new ReviewBean();

		int cnt = 0;
		// Rows are grouped by parent code as they arrive: a new ReviewBean starts only when the
		// parent code differs from the previous row's, so rows for one parent must be adjacent to
		// land in one group.
		while (c.moveToNext()) {
			// cnt only marks that the first row has been seen, so the first parent is filled in
			// without pushing an empty group.
			if (cnt == 0) {
				bean.setCateCD(c.getString(0));
				bean.setCateName(c.getString(1));
				cnt++;
			} else if (!bean.getCateCD().equals(c.getString(0))) {
				bean.setListCate(l2);
				data.add(bean);
				l2 = new ArrayList<Review2Bean>();
				bean = new ReviewBean();
				bean.setCateCD(c.getString(0));
				bean.setCateName(c.getString(1));
				cnt++;
			}
			bean2 = new Review2Bean();
			bean2.setCateCD(c.getString(2));
			bean2.setCateName(c.getString(3));
			// Copies the count from data2 onto the child by matching category code; a child with
			// no match keeps no count.
			for (int i = 0; i < data2.size(); i++) {

				if (bean2.getCateCD().equals(data2.get(i).getCateCD()))
					bean2.setCnt(data2.get(i).getCnt());
			}
			l2.add(bean2);
		}
		// The last group is never closed inside the loop, so it is added here once the rows run
		// out.
		bean.setListCate(l2);
		data.add(bean);
		c.close();
		db.close();
	}

	// 查询错点
	public void getWrongCnt() {
		SQLiteDatabase db = openOrCreateDatabase(DBHelper.DB_PATH + "/my_cmda.db", MODE_PRIVATE,
				null);
        
		// Counts, per category, this user's records whose askCount is 1, filling data2 the same
		// way as getFavoriteCnt.
		String SQL = "select cateNo,count(1) as cnt from records where askCount = 1 and  userId = ? group by cateNo";
		Cursor c = db.rawQuery(SQL, new String[] { String.valueOf(user.getInfo().getDoctorID()) });

		while (c.moveToNext()) {
			Review2Bean bean2 = new Review2Bean();
			bean2.setCateCD(c.getString(0));
			bean2.setCnt(c.getString(1));
			data2.add(bean2);
		}
        c.close();
        db.close();
	}
	
	
// 按钮点击返回系统事件 
    private void viewClose() {
		finish();
	}	
	
}
