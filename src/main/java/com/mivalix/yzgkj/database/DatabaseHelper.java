package com.mivalix.yzgkj.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * onCreate and onUpgrade do nothing, so yzgkj.db (copied from the assets by util/DBUtil) must
 * already hold its tables. Raising DB_VERSION runs no migration.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "yzgkj.db";

	public static final int DB_VERSION = 1;
	public DbUtils dbUtils;
	public static final boolean MODE_INIT_FROM_CIPHER_DB = true;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
	}
}
