/*
 * Puts a prebuilt SQLite file in place so SQLiteOpenHelper only ever opens a database that already
 * has its tables: the constructor copies the asset when no file exists, and onCreate and onUpgrade
 * leave the schema alone.
 */
package com.mivalix.yzgkj.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.mivalix.yzgkj.util.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the gate practice database (course, chapter, subsession, question, material,
 * gate_practice_data). It ships as the asset DB_NAME and is copied into the databases directory
 * the first time a helper is made; after that the copy holds the user's progress.
 */
public class SdYZGKJDBHelper extends SQLiteOpenHelper {
	public static final String DB_NAME = "yzgkj_gate.db";
	public static final int DB_VERSION = 1;

	public SdYZGKJDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		File db = context.getDatabasePath(DB_NAME);
		// The check runs on every construction; SQLiteOpenHelper opens the file lazily, so the
		// copy is in place before the first getReadableDatabase or getWritableDatabase call.
		if (!db.exists()) {
			copyFromAssets(context, db);
		}
	}

	private static void copyFromAssets(Context context, File db) {
		db.getParentFile().mkdirs();
		try {
			InputStream in = context.getAssets().open(DB_NAME);
			OutputStream out = new FileOutputStream(db);
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			Log.e(Constant.TAG, "copy gate DB from asset error", e);
			// The partial file is removed so the next construction sees no file and copies again
			// instead of opening a truncated database.
			db.delete();
			throw new IllegalStateException("copy gate DB from asset error", e);
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// the tables come with the shipped copy
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
