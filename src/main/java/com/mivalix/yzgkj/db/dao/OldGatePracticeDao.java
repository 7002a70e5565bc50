/*
 * Reads gate practice results from the SQLCipher-encrypted database at a fixed app path, opened
 * with a fixed passphrase. For each subsession id from 0 through 80 it finds the best correct
 * ratio and puts it in a map. The map is returned with whatever entries were filled before any
 * error.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.Cursor;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;

import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class OldGatePracticeDao {
		
	/**
	 * Needed only so SQLiteDatabase.loadLibs can load SQLCipher's native libraries for this
	 * context.
	 */
	private Context context;
	private SdYZGKJDBHelper sdYZGKJDBHelper;
	
	public OldGatePracticeDao(Context context) {
		this.context=context;
		sdYZGKJDBHelper=new SdYZGKJDBHelper(context);
	}
	
	public HashMap<Integer, Float> getSubsessionLevel() {
		HashMap<Integer, Float> floatHashMap=new HashMap<Integer, Float>();
		// SQLCipher's native libraries must be loaded before openDatabase is called.
		SQLiteDatabase.loadLibs(context);
		net.sqlcipher.database.SQLiteDatabase  db_old=null;
		Cursor cursor_week=null;
		try {
			db_old = net.sqlcipher.database.SQLiteDatabase.openDatabase( "/data/data/com.mivalix.yzgkj/files/yzgkj.db", "shangde_yzgkj_app", null, 1);
			if (db_old!=null) {
						for (int i = 0; i < 81; i++) {
						String subsessionID = String.valueOf(i);
						float	 itemFloat=0;
						if (db_old.isOpen()) {
							 // One cursor variable serves all 81 queries, so the previous result
							 // is closed before a new query replaces it.
							 if (cursor_week!=null) {
								 cursor_week.close();
							 }
							 cursor_week = db_old.rawQuery("select g.gate_data_total,g.gate_data_ok from gate_practice_data g where g.gate_data_subsession_id  = ?", new String[]{subsessionID});
							 while (cursor_week.moveToNext()) {
								 Integer gateTotalItemNum=cursor_week.getInt(0);
								 Integer gateOKItemNum=cursor_week.getInt(1);
								 // The best ok/total ratio wins. Rows (10 total, 7 ok) and (5
								 // total, 4 ok) give 0.7, then 0.8, so 0.8 is stored. A subsession
								 // with no rows stores 0.
								 float correntItemNum=(float)(gateOKItemNum)/(float)(gateTotalItemNum);	 
								if (correntItemNum > itemFloat) {
									 itemFloat=correntItemNum;
							    }
							}
							floatHashMap.put(i, itemFloat);
						}
						
					}
					
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}finally{
			if (cursor_week!=null) {
				cursor_week.close();
				db_old.close();
			}
		}
		return floatHashMap;
			
	}
}
