/*
 * Builds the personal-center tab as a fragment. Once the host activity exists, it binds seven
 * layout rows to one click handler, sets the title and hides the title-bar buttons. onClick routes
 * each row: the profile screen, PersonalFavorite in favorites or wrong-answer mode, clearing
 * answer data after confirmation, a server update, or logout. The update path reads the highest
 * local category and question ids and sends them through HttpThread. A Handler then receives the
 * reply and writes it to the local database through DBUtil.
 */
package net.lanvotec.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

import net.lanvotec.android.bean.DBUpdateBean;
import net.lanvotec.android.net.HttpThread;
import net.lanvotec.android.utils.DBHelper;
import net.lanvotec.android.utils.DBUtil;
import net.lanvotec.android.utils.JsonTools;

/**
 * 个人中心
 */
public class Personal_main extends Fragment implements View.OnClickListener {

	View view;
	private LinearLayout layout_myinfo01;
	private LinearLayout layout_myinfo02;
	private LinearLayout layout_myinfo03;
	private LinearLayout layout_myinfo04;
	private LinearLayout layout_myinfo05;
	private LinearLayout layout_myinfo06;

	private LinearLayout layout_logout;// 退出登录

	private TextView txtTitle;
	private Button btnReturn;
	private Button btnOver;

	// 获得缓存中最大 id值
	private String maxCateID = "";// 栏目
	private String maxQuestionID = "";// 试题
	/**
	 * 返回的数据
	 */
	private DBUpdateBean dbBean;

	/**
	 * Remote method name passed to HttpThread for the update request.
	 */
	private static String methodName = "GetDataServer";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.personal_center, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Views are looked up through getView(), which only has a value after onCreateView, so
		// binding happens here.
		initView();
	}

	public void initView() {

		// 个人信息
		layout_myinfo01 = (LinearLayout) findViewById(R.id.personal_center_01);
		layout_myinfo02 = (LinearLayout) findViewById(R.id.personal_center_02);
		// 我的收藏
		layout_myinfo03 = (LinearLayout) findViewById(R.id.personal_center_03);
		// 错题回顾
		layout_myinfo04 = (LinearLayout) findViewById(R.id.personal_center_04);
		// 清除答题记录
		layout_myinfo05 = (LinearLayout) findViewById(R.id.personal_center_05);
		// 更新数据
		layout_myinfo06 = (LinearLayout) findViewById(R.id.personal_center_06);
		// 退出登录
		layout_logout = (LinearLayout) findViewById(R.id.app_logout);

		layout_myinfo01.setOnClickListener(this);
		layout_myinfo02.setOnClickListener(this);
		layout_myinfo03.setOnClickListener(this);
		layout_myinfo04.setOnClickListener(this);
		layout_myinfo05.setOnClickListener(this);
		layout_myinfo06.setOnClickListener(this);
		layout_logout.setOnClickListener(this);

		txtTitle = (TextView) findViewById(R.id.txtTitleName);
		txtTitle.setText(R.string.main_personal_center);

		btnReturn = (Button) findViewById(R.id.btnReturn);
		btnOver = (Button) findViewById(R.id.btnOver);

		btnReturn.setVisibility(View.GONE);
		btnOver.setVisibility(View.GONE);
	}

	/**
	 * Searches the fragment's own inflated layout through getView(), so it must not be called
	 * before onCreateView has returned.
	 */
	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by all branches; only the branches that start an activity fill it
		// in.
		Intent it = new Intent();
		switch (v.getId()) {
		// 个人信息
		case R.id.personal_center_01:
			it.setClass(getActivity(), MyInfoActivity.class);
			startActivity(it);

			break;

		// 暂未开放
		case R.id.personal_center_02:
			Toast.makeText(getActivity(), "敬请期待", Toast.LENGTH_SHORT).show();

			break;

		// 收藏
		case R.id.personal_center_03:
            // PAGE_INDEX 0 opens PersonalFavorite in favorites mode; the wrong-answer branch below
            // passes 1 to the same screen.
            it.putExtra("PAGE_INDEX", 0);
			it.setClass(getActivity(), PersonalFavorite.class);
			startActivity(it);

			break;

		// 错题回顾
		case R.id.personal_center_04:
            it.putExtra("PAGE_INDEX", 1);
			it.setClass(getActivity(), PersonalFavorite.class);
			startActivity(it);
			
			break;

		// 清除答题记录
		case R.id.personal_center_05:
			deleteData();
			break;

		// 更新数据
		case R.id.personal_center_06:

			// Reads the highest category id and question id stored locally; both are sent to the
			// server as cateID and questionID.
			maxCateID = DBUtil.getMaxStr(getActivity(),
					"select max(id) from category");
			maxQuestionID = DBUtil.getMaxStr(getActivity(),
					"select max(questionid) from question");


			// A null or empty max, as from an empty table, becomes "0".
			if (maxCateID == null || maxCateID.equals(""))
				maxCateID = "0";
			if (maxQuestionID == null || maxQuestionID.equals(""))
				maxQuestionID = "0";
			
			updateDateServer();

			break;

		// 退出登录
		case R.id.app_logout:

			logoutAPP(v);
			break;

		default:
			break;
		}
	}

	// 清除数据
	public void deleteData() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("\n确定要清除所有答题记录吗？\n");

		// The button labelled cancel only closes the dialog; the confirm label sits on the
		// negative button, which does the deletion.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				SQLiteDatabase db = getActivity().openOrCreateDatabase(DBHelper.DB_PATH
						+ "/my_cmda.db", Context.MODE_PRIVATE, null);
				// Removes answer records and favorites only for user ids listed in the login
				// table.
				db.execSQL("delete from  records where userId in (select DoctorID from login)");
				db.execSQL("delete from  favorite where userId in (select DoctorID from login)");
				db.close();

				Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
			}
		});
		builder.create().show();
	}

	// 更新服务器端数据
	private void updateDateServer() {

		// A Handler made with no Looper argument binds to the thread running onClick, so
		// handleMessage runs there and can show toasts and dialogs. what 1 carries the reply under
		// "data", and what 2 carries an error text under "error".
		Handler handle = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					String result = msg.getData().getString("data");
					// "{}", an empty string or "anyType{}" mean there is no new data, so nothing
					// is parsed or written.
					if (result.equals("{}") || result.equals("")
							|| result.equals("anyType{}")) {
                        Toast.makeText(getActivity(), "本地数据已经是最新", Toast.LENGTH_SHORT).show();

						break;
					} else {
						// Parses the reply and stores it; the success toast appears only if at
						// least one of the category, question or question-body lists is non-empty.
						dbBean = JsonTools.getDataResult(result);
						DBUtil.insertUPdateList(getActivity(), dbBean);
						if (dbBean.getCateList().size() > 0
								|| dbBean.getQuestionList().size() > 0
								|| dbBean.getQuestionBodyList().size() > 0)
							Toast.makeText(getActivity(), "数据更新成功", Toast.LENGTH_SHORT)
									.show();
					}

					break;

				case 2:
					new AlertDialog.Builder(getActivity()).setTitle("出错:")
							.setMessage(msg.getData().getString("error"))
							.setNeutralButton("Close", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlg, int sumthin) {
								}
							}).show();
					break;
				}
			}
		};

		HttpThread thread = new HttpThread(handle, getActivity());

		HashMap<String, Object> params = new HashMap<String, Object>();

		try {
			params.put("cateID", maxCateID);
			params.put("questionID", maxQuestionID);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Sends the request with the two max ids; the reply comes back through handle.
		thread.doStart(methodName, params);

	}

	// 退出登录
	public void logoutAPP(View view) {
		// Deletes the stored login info first, then closes the host activity and opens the login
		// screen.
		DBUtil.deleteUserInfo(getActivity());

		Toast.makeText(getActivity(), "退出医师定考通", Toast.LENGTH_SHORT).show();
		getActivity().finish();

		Intent i = new Intent(getActivity(), LoginActivity.class);
		startActivity(i);
	}

}
