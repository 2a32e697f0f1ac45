package net.lanvotec.android.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the app's databases. createDataBaseSqlite creates, the first time, the question bank
 * cmda.db and the user's my_cmda.db from the schemas in assets (cmda.sql, my_cmda.sql).
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * The app's own database folder, as the Context that built the last DBHelper gives it.
	 */
	public static String DB_PATH;

	private static String[] DB_NAMES = { "cmda", "my_cmda" };

	private Context context;

	public DBHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
		DB_PATH = context.getDatabasePath(name).getParent();
	}

	public void createDataBaseSqlite() throws Exception {
		for (String name : DB_NAMES) {
			File file = new File(DB_PATH, name + ".db");
			if (file.exists()) {
				continue;
			}
			InputStream in = context.getAssets().open(name + ".sql");
			Scanner sc = new Scanner(in, "UTF-8").useDelimiter(";\\s*");
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
			while (sc.hasNext()) {
				db.execSQL(sc.next());
			}
			db.close();
			sc.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
