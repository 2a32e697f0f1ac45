/*
 * Loads practice questions from local SQLite files and shows them one at a time, picking a
 * fragment by question type. onCreate reads the category and mode flags from the intent and fills
 * listData in one of two ways. getQuestionData uses the question table and resumes at the last
 * answered id. getWrongData narrows the question table to ids gathered from records or favorite.
 * showQuestionView fills in the current question's body rows and stores the bean in the intent
 * under "QUESTION_BEAN" for the fragments to read. Previous, next and favorite handlers move
 * pageIndex or toggle state, then redraw through showQuestionView.
 */
package net.lanvotec.android;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.lanvotec.android.aes.AESUtils;
import net.lanvotec.android.bean.QuestionBean;
import net.lanvotec.android.bean.QuestionBodyBean;
import net.lanvotec.android.bean.UserInfo;
import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.android.utils.DBUtil;

@SuppressLint("NewApi")
public class ExerciseMainQuestion extends FragmentActivity {

	ActionBar actionBar;
	private TextView txtUser,txtJobTitle,txtTitle;
	private FragmentManager manager;

	private Button btnReturn, btnOver;
	private ImageButton btnTabFaviot, btnTabNameJiexi;
	private TextView txtTabNameJiexi;
	
	private PopupWindow popupJiexi, popupGongxiang;
	private TextView txtJiexi;
	private View parent;

	/**
	 * Mode from CATA_FLAG: 0 loads the whole two-character category prefix, 2 loads favorites, 3
	 * loads wrong answers, and any other value loads the exact category number.
	 */
	private int flag = 0;
	/**
	 * Overwritten in onCreate from CATA_V_FLAG, which defaults to 0 there. It is both the Flag
	 * value in the question queries and the switch between the share and explanation tab.
	 */
	private int v_flag = 1;

	private static String QU_TYPE_A1 = "A1";
	private static String QU_TYPE_A2 = "A2";
	private static String QU_TYPE_A3 = "A3";
	private static String QU_TYPE_A4 = "A4";
	private static String QU_TYPE_B1 = "B1";
	private static String QU_TYPE_X1 = "X1";

	private String cateCode;
	/**
	 * Index into listData of the question on screen; getQuestionData may move it to the last
	 * answered question.
	 */
	private int pageIndex = 0;
	/**
	 * Type of the question shown before the current one; empty until the first display, which
	 * forces the first fragment commit.
	 */
	private String questionType = "";
	private String questionTypeNew = "";

	private UserInfo user = new UserInfo();
	private List<QuestionBean> listData = new ArrayList<QuestionBean>();

	/**
	 * Created once and reused, so moving between questions of the same group refreshes the
	 * attached fragment instead of replacing it.
	 */
	final ExerciseQuestionA1A2 questionA1A2 = new ExerciseQuestionA1A2();
	final ExerciseQuestionA3A4 questionA3A4 = new ExerciseQuestionA3A4();
	final ExerciseQuestionB1 questionB1 = new ExerciseQuestionB1();
	final ExerciseQuestionX1 questionX1 = new ExerciseQuestionX1();
	Fragment frA1A2;

	public List<Fragment> fragments = new ArrayList<Fragment>();
	public String hello = "hello ";

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_main_question);

		user = DBUtil.getDBUserInfo(this);

		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnOver = (Button) findViewById(R.id.btnOver);
		btnReturn.setBackgroundResource(R.drawable.button_back);
		btnOver.setVisibility(View.INVISIBLE);

		txtUser = (TextView) findViewById(R.id.txtName);
		txtJobTitle = (TextView) findViewById(R.id.txtJobTitle);
		txtTitle = (TextView) findViewById(R.id.txtTitleName);
		txtUser.setText(user.getInfo().getDoctorName());
		txtJobTitle.setText(user.getInfo().getJobTitle());

		// 获取传过来的参数值
		cateCode = this.getIntent().getStringExtra("CATA_NO");
		flag = this.getIntent().getIntExtra("CATA_FLAG", 0);
		v_flag = this.getIntent().getIntExtra("CATA_V_FLAG", 0);

		btnTabFaviot = (ImageButton) findViewById(R.id.btn_tab_bottom_shoucang);
		btnTabNameJiexi = (ImageButton) findViewById(R.id.btn_tab_bottom_jiexi);
		txtTabNameJiexi = (TextView) findViewById(R.id.txt_tab_bottom_jiexi);

		// 判断试题性质，显示按钮
		if(v_flag == 0){
			btnTabNameJiexi.setImageResource(R.drawable.icon_jiexi);
			txtTabNameJiexi.setText(R.string.share);
			// 敬请期待popup
			createPopGongxiang();
		}else{
			btnTabNameJiexi.setImageResource(R.drawable.icon_jiexi);
			txtTabNameJiexi.setText(R.string.explain);
			// 解析popup
			createPopJiexi();	
		}

		manager = getSupportFragmentManager();

		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewClose();
			}
		});

		// Both loaders append to listData, and an empty result ends the activity before
		// showQuestionView can index into it.
		if (flag == 2 || flag == 3) {
			// 错题集合 和 收藏
			getWrongData();
		} else {
			getQuestionData();
		}
		// With no question loaded there is nothing to show.
		if (listData.size() == 0) {
			Toast.makeText(this, "没有试题", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		showQuestionView();

	}

	/**
	 * Builds the current page and picks how to show it. On the first visit to a question (empty
	 * body list) its title and comment go through AESUtils.decrypt4 and its body rows are loaded,
	 * so later visits reuse them. The bean is then put into the intent before any fragment runs
	 * initData, because the fragments read it from there.
	 */
	private void showQuestionView() {
		FragmentTransaction transaction = manager.beginTransaction();
		// 当前page的bodyList数据没有的情况下：取body数据
		if (listData.get(pageIndex).getListBody().size() == 0) {
			try {
				//解密
				listData.get(pageIndex).setTitle(AESUtils.decrypt4(listData.get(pageIndex)
						.getTitle()));
				listData.get(pageIndex).setComment(AESUtils.decrypt4(listData.get(pageIndex)
						.getComment()));
			} catch (Exception e) {
			}
			getQuestionBodyData(listData.get(pageIndex));
		}
		getIntent().putExtra("QUESTION_BEAN", listData.get(pageIndex));

		// 设置课程名称
		txtTitle.setText(listData.get(pageIndex).getCateName());
		// 判断收藏按钮
		if (listData.get(pageIndex).getListBody().get(0).getIsFavorite() == 1) {
			btnTabFaviot.setImageResource(R.drawable.button_shoucang_dpressed);
		} else {
			btnTabFaviot.setImageResource(R.drawable.button_shoucang);
		}

		questionTypeNew = listData.get(pageIndex).getQuestionType();

		// 判断问题性质，并现在对应的试题对应的fragment
		// QU_TYPE_A1 与 QU_TYPE_A2
		if (QU_TYPE_A1.equals(questionTypeNew)
				|| QU_TYPE_A2.equals(questionTypeNew)) {
			// This condition holds only when the previous type was A1 or A2. For example, A1
			// followed by A2 calls initData on the attached fragment, while a first display or X1
			// followed by A1 replaces the container.
			if (!questionType.equals("")
					&& (questionType.equals("") || QU_TYPE_A1.equals(questionType) || QU_TYPE_A2
							.equals(questionType))) {
				questionA1A2.initData();
			} else {
				transaction.replace(R.id.lineMain, questionA1A2);
				transaction.commit();
			}

		} else if (QU_TYPE_A3.equals(questionTypeNew)
				|| QU_TYPE_A4.equals(questionTypeNew)) {
			if (!questionType.equals("")
					&& (questionType.equals("") || QU_TYPE_A3.equals(questionType) || QU_TYPE_A4
							.equals(questionType))) {
				questionA3A4.initData();
			} else {
				transaction.replace(R.id.lineMain, questionA3A4);
				transaction.commit();
			}
		} else if (QU_TYPE_B1.equals(questionTypeNew)) {
			if (!questionType.equals("")
					&& (questionType.equals("") || QU_TYPE_B1.equals(questionType))) {
				questionB1.initData();
			} else {
				transaction.replace(R.id.lineMain, questionB1);
				transaction.commit();
			}
		} else if (QU_TYPE_X1.equals(questionTypeNew)) {
			if (!questionType.equals("")
					&& (questionType.equals("") || QU_TYPE_X1.equals(questionType))) {
				questionX1.initData();
			} else {
				transaction.replace(R.id.lineMain, questionX1);
				transaction.commit();
			}
		}
		// Recorded after the fragment choice so the next call compares against this question's
		// group.
		questionType = questionTypeNew;

	}

	/**
	 * Reads question ids and answers history from my_cmda.db and question content from cmda.db,
	 * closing each database after use. Title and comment are stored as read and decrypted later in
	 * showQuestionView.
	 */
	private void getQuestionData() {

		SQLiteDatabase db = this.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/cmda.db", MODE_PRIVATE, null);
		SQLiteDatabase db1 = this.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", MODE_PRIVATE, null);
		String sqlStr0 = "select max(questionid)  from records where userId = ? and cateno like ?";
		Log.i("sqlStr0", sqlStr0);

		Cursor c1 = db1.rawQuery(sqlStr0, new String[] {
				String.valueOf(user.getInfo().getDoctorID()), "%" + cateCode + "%" });
		// 保存最后一条答题记录
		int qidMax = 0;
		// qidMax stays 0 when the query yields no row.
		if (c1.getCount() != 0) {
			c1.moveToFirst();
			qidMax = c1.getInt(0);
		}
		c1.close();
		db1.close();
		Log.i("qidMax", qidMax + "");
		// 取question
		// 顺序练习
		String sqlStr = "";
		String cateArg;
		// Mode 0 matches on the first two characters of the category, so a cateCode of "0312"
		// loads every question whose cateNo starts with "03". Other modes require an exact cateNo.
		// v_flag is formatted into the SQL text and the category is a bound argument.
		if (flag == 0) {
			sqlStr = "SELECT questionId,cateId,cateNo,cateName,title,comment,questionType,Flag,LevelFlag FROM question where substr(cateNo,1,2) = ? and Flag = %s";
			sqlStr = String.format(sqlStr, v_flag);
			cateArg = cateCode.substring(0,2);
		} else {
			sqlStr = "SELECT questionId,cateId,cateNo,cateName,title,comment,questionType,Flag,LevelFlag FROM question where cateNo = ? and Flag = %s";
			sqlStr = String.format(sqlStr, v_flag);
			cateArg = String.valueOf(cateCode);
		}
		Log.i("SQL", sqlStr);
		Cursor c = db.rawQuery(sqlStr, new String[] { cateArg });

		String userID = user.getInfo().getDoctorID();
		int cnt = c.getCount();
		if (cnt > 0)
			c.moveToFirst();

		// Walks the cursor by index after moveToFirst. When a row's id equals qidMax, pageIndex
		// points at it: with ids 55, 57, 60 and qidMax 57, the view opens on index 1.
		for (int i = 0; i < cnt; i++) {
			QuestionBean qb = new QuestionBean();
			qb.setUserId(userID);
			qb.setQuestionId(c.getString(0));
			qb.setCateId(c.getString(1));
			qb.setCateNo(c.getString(2));
			qb.setCateName(c.getString(3));
			qb.setTitle(c.getString(4));
			qb.setComment(c.getString(5));
			qb.setQuestionType(c.getString(6));
			qb.setFlag(c.getString(7));
			qb.setLevelFlag(c.getString(8));
			listData.add(qb);
			// 已做过
			if (qidMax == c.getInt(0)) {
				pageIndex = i;
			}
			c.moveToNext();
		}
		c.close();
		db.close();
	}

	/**
	 * Fetches every body row of one question, decrypting the ask title and the five options while
	 * leaving the answer as stored. answerFlag starts at "0". A failure inside a row is swallowed
	 * and the partly filled bean is still added. listBody.get(0) needs at least one row before the
	 * favorite lookup.
	 */
	private void getQuestionBodyData(QuestionBean qb) {

		SQLiteDatabase dbb = this.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/cmda.db", MODE_PRIVATE, null);

		String sqlStr = "SELECT askId,cateNo,questionId,askTitle,answer,optionA,optionB,optionC,optionD,optionE FROM questionbody where questionid =%s";
		sqlStr = String.format(sqlStr, qb.getQuestionId());

		Cursor cx = dbb.rawQuery(sqlStr, null);
		Log.i("SQL", sqlStr);
		List<QuestionBodyBean> listBody = new ArrayList<QuestionBodyBean>();
		while (cx.moveToNext()) {
			QuestionBodyBean qBody = new QuestionBodyBean();
			try {
				qBody.setAskId(cx.getString(0).toString());
				qBody.setCateNo(cx.getString(1).toString());
				qBody.setQuestionId(cx.getString(2).toString());
				qBody.setAskTitle(AESUtils.decrypt4(cx.getString(3)));
				qBody.setRightAnswer(cx.getString(4));
				qBody.setOptionA(AESUtils.decrypt4(cx.getString(5)));
				qBody.setOptionB(AESUtils.decrypt4(cx.getString(6)));
				qBody.setOptionC(AESUtils.decrypt4(cx.getString(7)));
				qBody.setOptionD(AESUtils.decrypt4(cx.getString(8)));
				qBody.setOptionE(AESUtils.decrypt4(cx.getString(9)));
				qBody.setAnswerFlag("0");
			} catch (Exception e) {
			}
			listBody.add(qBody);
		}
		cx.close();
		dbb.close();
		// 判断此条是否已经收藏
		listBody.get(0).setIsFavorite(DBUtil.isQuestionFavorite(this,user.getInfo().getDoctorID(),listBody.get(0).getQuestionId()));
		// 将body数据存入当前课程
		qb.setListBody(listBody);
	}

	/**
	 * Collects question ids for the current user and category from my_cmda.db. Mode 3 takes
	 * distinct ids from records whose askcount is 1, and mode 2 takes ids from favorite. It then
	 * loads those questions from cmda.db, decrypting title and comment at load time.
	 */
	private void getWrongData() {
		SQLiteDatabase db = this.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/cmda.db", MODE_PRIVATE, null);
		SQLiteDatabase db1 = this.openOrCreateDatabase(DBHelper.DB_PATH
				+ "/my_cmda.db", MODE_PRIVATE, null);
		String sqlStr0 = "";
		if (flag == 3) {
			sqlStr0 = "select distinct questionid from records where userId = ? and cateno like ? and askcount = 1";
		} else if (flag == 2) {
			sqlStr0 = "select questionid from favorite where userId = ? and cateno like ?";
		}
		Log.i("sqlStr0", sqlStr0);

		Cursor c1 = db1.rawQuery(sqlStr0, new String[] {
				String.valueOf(user.getInfo().getDoctorID()), "%" + cateCode + "%" });
		String questionList = "";
		// Joins ids into an IN list, e.g. rows 12 and 15 give "12,15,".
		while (c1.moveToNext()) {
			questionList = questionList + c1.getString(0) +",";
		}
		// Drops the trailing comma, e.g. "12,15," becomes "12,15".
		if (questionList.length() > 0)
			questionList = questionList.substring(0, questionList.length()-1);
		c1.close();
		db1.close();
		Log.i("questionList", questionList);

		// 取question
		String sqlStr = "";
		// The id list is spliced into the SQL text, and it only keeps rows whose cateNo equals
		// cateCode exactly, though the id query matched with LIKE.
		sqlStr = "SELECT questionId,cateId,cateNo,cateName,title,comment,questionType,Flag,LevelFlag FROM question where cateNo = ? and questionId in ("
				+ questionList + ")";

		Log.i("SQL", sqlStr);
		Cursor c = db.rawQuery(sqlStr, new String[] { String.valueOf(cateCode) });

		while (c.moveToNext()) {
			QuestionBean qb = new QuestionBean();
			try {
				qb.setUserId(user.getInfo().getDoctorID());
				qb.setQuestionId(c.getString(0));
				qb.setCateId(c.getString(1));
				qb.setCateNo(c.getString(2));
				qb.setCateName(c.getString(3));
				qb.setTitle(AESUtils.decrypt4(c.getString(4)));
				qb.setComment(AESUtils.decrypt4(c.getString(5)));
				qb.setQuestionType(c.getString(6));
				qb.setFlag(c.getString(7));
				qb.setLevelFlag(c.getString(8));
			} catch (Exception e) {
			}
			listData.add(qb);
		}
		c.close();
		db.close();
	}
	
	/**
	 * 下一题
	 **/
	public void showXiayiti(View view) {
		// Stops at the last index and shows a toast instead of moving past the end.
		if (pageIndex < listData.size() - 1) {
			pageIndex = pageIndex + 1;
			showQuestionView();
		} else {
			Toast.makeText(this, "这是最后一题", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 上一题
	 **/
	public void showShangyiti(View view) {
		// Stops at index 0 in the same way.
		if (pageIndex > 0) {
			pageIndex = pageIndex - 1;
			showQuestionView();
		} else {
			Toast.makeText(this, "这是第一题", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示解析、分享popupWindow
	 * 
	 * @param view
	 */
	public void showJiexiGongxiang(View view) {
	// With v_flag 0 only a toast appears. Otherwise the current question's comment fills txtJiexi
	// and the explanation popup opens at the bottom.
	if(v_flag == 0){
		Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
	}else{
		txtJiexi.setText(listData.get(pageIndex).getComment());
		popupJiexi.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}
	}
	/**
	 * 收藏题目
	 * 
	 * @param view
	 */
	public void showFavorite(View view) {
		// Saves every body row with the state read before the toggle, then flips the state on the
		// first row. For example, with isFavorite 1 each row is saved with 1, the state becomes 0
		// and the plain icon returns.
		int cnt = listData.get(pageIndex).getListBody().size();
		int isFavorite = listData.get(pageIndex).getListBody().get(0).getIsFavorite();
		for (int i = 0; i < cnt; i++) {
			// 收藏或取消
			DBUtil.saveQuestionID(this, listData.get(
					pageIndex).getUserId(), listData.get(
					pageIndex).getListBody().get(i).getCateNo(), listData.get(
					pageIndex).getListBody().get(i).getQuestionId(), listData
					.get(pageIndex).getListBody().get(i).getAskId(), listData
					.get(pageIndex).getListBody().get(i).getAnswer(), listData
					.get(pageIndex).getListBody().get(i).getFlag(), 1, isFavorite);
		}
		// 判断按钮状态
		if (isFavorite == 1) {
			listData.get(pageIndex).getListBody().get(0).setIsFavorite(0);
			btnTabFaviot.setImageResource(R.drawable.button_shoucang);
			Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
		} else {
			listData.get(pageIndex).getListBody().get(0).setIsFavorite(1);
			btnTabFaviot.setImageResource(R.drawable.button_shoucang_dpressed);
			Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
		}
		
		
	}

	/**
	 * Only one of the two popup builders runs per activity, chosen by v_flag, and each assigns
	 * txtJiexi and parent. Both fields therefore belong to whichever popup was built.
	 */
	private void createPopJiexi() {
		// 获取自定义布局文件exercise_question_jiexi.xml的视图
		View contentView = getLayoutInflater().inflate(
				R.layout.exercise_question_jiexi, null);
		// 创建PopupWindow实例,宽度占满,高度自适应
		popupJiexi = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 自定义view
		txtJiexi = (TextView) contentView.findViewById(R.id.txtJiexi);

		// 点击popwindow以外区域，popwindow消失
		popupJiexi.setFocusable(true);
		parent = contentView.findViewById(R.id.main);
		Button btn = (Button) contentView.findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupJiexi.dismiss();
			}
		});
	}

	private void createPopGongxiang() {
		// 获取自定义布局文件exercise_question_gongxiang.xml的视图
		View contentView = getLayoutInflater().inflate(
				R.layout.exercise_question_gongxiang, null);
		// 创建PopupWindow实例,宽度占满,高度自适应
		popupGongxiang = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// 自定义view
		txtJiexi = (TextView) contentView.findViewById(R.id.txtJiexi);

		// 点击popwindow以外区域，popwindow消失
		popupGongxiang.setFocusable(true);
		// The close button inside the popup dismisses it.
		parent = contentView.findViewById(R.id.main);
		Button btn = (Button) contentView.findViewById(R.id.button1);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupGongxiang.dismiss();
			}
		});
	}

	/**
	 * 按钮点击事件
	 */
	private void viewClose() {
		finish();
	}

}
