/*
 * Reads the index ids of questions marked favourite (favourite = 1) from the SQLCipher-encrypted
 * database at the same fixed path and passphrase used for gate practice data. The result is a
 * plain list of question index ids, the form QuestionDao.updateFaouriteQuestionFromOldDB takes to
 * set favourite on the matching questions.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class OldQuestionDao {
	private Context context;
	private SdYZGKJDBHelper sdYZGKJDBHelper;

	public OldQuestionDao(Context context) {
		this.context = context;
		sdYZGKJDBHelper = new SdYZGKJDBHelper(context);
	}


	public ArrayList<Integer> getFavouriteQuestionFromOldDB() {
		ArrayList<Integer> favouriteQuestionList=new ArrayList<Integer>();
		Integer questionIndexID = null;
		// SQLCipher's native libraries must be loaded before openDatabase is called.
		SQLiteDatabase.loadLibs(context);
		net.sqlcipher.database.SQLiteDatabase db_old = null;
		Cursor cursor_week = null;
		try {
			db_old = net.sqlcipher.database.SQLiteDatabase.openDatabase(
					"/data/data/com.mivalix.yzgkj/files/yzgkj.db",
					"shangde_yzgkj_app", null, 1);
			if (db_old != null && db_old.isOpen()) {
				cursor_week = db_old
						.rawQuery(
								"select q.index_id from question q where q.favourite = 1 ",
								null);
				// Ids come in the order the query returns its rows, since it has no ORDER BY. The
				// list stays empty when no question is marked.
				while (cursor_week.moveToNext()) {
					questionIndexID = cursor_week.getInt(0);
					favouriteQuestionList.add(questionIndexID);
				}
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		} finally {
			if (cursor_week != null && cursor_week != null) {
				cursor_week.close();
				db_old.close();
			}
		}
		return favouriteQuestionList;
	}
}
