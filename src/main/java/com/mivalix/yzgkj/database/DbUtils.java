/*
 * Closes a cursor and then its database, skipping both when the cursor is null.
 */
package com.mivalix.yzgkj.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DbUtils 
{
	public static void closeDB(Cursor c,SQLiteDatabase db)
	{
		if(c!=null)
		{
			c.close();
			db.close();
		}
	}
}
