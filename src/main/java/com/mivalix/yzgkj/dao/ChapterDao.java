/*
 * Reads and updates the chapter, chapter1 and subsession tables of the local SQLite database
 * through DatabaseHelper. Each method gets a database from the helper and closes it in a finally
 * block, either directly or through DbUtils.closeDB. Chapter lists come back as KnowledgeNode
 * objects. updateChapterTable recomputes per-chapter progress and then status from subsession
 * rows.
 */
package com.mivalix.yzgkj.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.database.DatabaseHelper;
import com.mivalix.yzgkj.database.DbUtils;
import com.mivalix.yzgkj.model.KnowledgeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ChapterDao {
	private Context context;
	private DatabaseHelper helper;
	/**
	 * Only findChapterListByNum and findChapterListByNumOld store their connection here; the other
	 * methods use locals.
	 */
	private SQLiteDatabase database;

	public ChapterDao(Context context) {
		this.context = context;
		this.helper = new DatabaseHelper(context);
	}

	/**
	 * Inserts one row with bound parameters; nothing is written if the database is not open.
	 */
	public void insertCapter(Integer index_id, Integer parent_id, String desc) {
		SQLiteDatabase db = helper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL(
					"insert into chapter (index_id,parent_id,desc) values (?,?,?)",
					new Object[] { index_id, parent_id, desc });
			db.close();
		}
	}

	/**
	 * Only desc is filled, taken from the last matching row; with no match the node comes back
	 * with no desc set.
	 */
	public KnowledgeNode getChapter(Integer index_id) {
		Cursor cursor = null;
		KnowledgeNode chapter = new KnowledgeNode();
		String num = String.valueOf(index_id);
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			if (db.isOpen()) {
				cursor = db
						.rawQuery(
								"select c.desc from chapter c where c.index_id =? ",
								new String[] { num });
				while (cursor.moveToNext()) {
					chapter.setDesc(cursor.getString(0));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				db.close();
			}
		}
		return chapter;
	}
	
	/**
	 * Returns chapters whose chapter_parent_id equals num, each with id, desc and score; the list
	 * is empty when none match.
	 */
	public ArrayList<KnowledgeNode> findChapterListByNum(Integer num)
	{
		ArrayList<KnowledgeNode> list = new ArrayList<KnowledgeNode>();
		Cursor cursor = null;
		String max = String.valueOf(num);
		database = helper.getReadableDatabase();
		try 
		{
			if(database.isOpen())
			{
				cursor = database.rawQuery("select c.chapter_id,c.chapter_desc,c.chapter_score from chapter c where c.chapter_parent_id = ?", new String[]{max});
				while(cursor.moveToNext())
				{
					KnowledgeNode c = new KnowledgeNode();
					c.setIndexID(cursor.getInt(0));
					c.setDesc(cursor.getString(1));
					c.setScore(cursor.getInt(2));
					list.add(c);
				}
			}
		} 
		finally
		{
			DbUtils.closeDB(cursor, database);
		}
		return list;
	}
	
	/**
	 * Same query as findChapterListByNum, but run against the chapter1 table.
	 */
	public ArrayList<KnowledgeNode> findChapterListByNumOld(Integer num)
	{
		ArrayList<KnowledgeNode> list = new ArrayList<KnowledgeNode>();
		Cursor cursor = null;
		String max = String.valueOf(num);
		database = helper.getReadableDatabase();
		try 
		{
			if(database.isOpen())
			{
				cursor = database.rawQuery("select c.chapter_id,c.chapter_desc,c.chapter_score from chapter1 c where c.chapter_parent_id = ?", new String[]{max});
				while(cursor.moveToNext())
				{
					KnowledgeNode c = new KnowledgeNode();
					c.setIndexID(cursor.getInt(0));
					c.setDesc(cursor.getString(1));
					c.setScore(cursor.getInt(2));
					list.add(c);
				}
			}
		} 
		finally
		{
			DbUtils.closeDB(cursor, database);
		}
		return list;
	}

	/**
	 * Reads every chapter row including its parent id; the query has no ORDER BY, so order is
	 * whatever SQLite returns.
	 */
	public ArrayList<KnowledgeNode> findChapterList() {
		Cursor cursor = null;
		ArrayList<KnowledgeNode> list = new ArrayList<KnowledgeNode>();
		SQLiteDatabase db = helper.getReadableDatabase();
		try {
			if (db.isOpen()) {
				cursor = db.rawQuery("select c.chapter_id,c.chapter_parent_id,c.chapter_desc,c.chapter_score from chapter c",null);
				while (cursor.moveToNext()) {
					KnowledgeNode c = new KnowledgeNode();
					c.setIndexID(cursor.getInt(0));
					c.setParentID(cursor.getInt(1));
					c.setDesc(cursor.getString(2));
					c.setScore(cursor.getInt(3));
					list.add(c);
				}
			}
		} finally {
			DbUtils.closeDB(cursor, db);
		}

		return list;
	}
	
	/**
	 * For parent ids 0 to 19, sets cha_status from the sub_level of the first and last subsession
	 * rows. The status is 1 when the first level is 0, 2 when the first is above 0 and the last is
	 * below 0.6, and 3 when the last is at least 0.6. For example, first 0.2 and last 0.5 give 2;
	 * first 0.0 and last 0.7 set 1 and then 3.
	 */
	public void inserChapterStatus() {
		Cursor c = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			for(int i=0;i<20;i++)
			{
				Float first = null, last = null;
				String num = String.valueOf(i);
				if (db.isOpen()) {
					// Closes the previous iteration's cursor before c is reassigned; the finally
					// block closes only the last one.
					if (c != null) c.close();
					c = db.rawQuery(
							"select s.sub_level from subsession s where s.parent_id =? ",
										new String[] { num });
					if(c.moveToFirst()){
						first  = c.getFloat(0);
						if(first==0.0||first==null){
							db.execSQL(
									"update chapter set cha_status = 1 where index_id = ? ",
									new Object[] { num });
						}
					}
					if(c.moveToLast()){
						last = c.getFloat(0);
						if(0.0<first&&0.6>last){
							db.execSQL(
									"update chapter set cha_status = 2 where index_id = ? ",
									new Object[] { num });
						}else if(0.6<=last){
							db.execSQL(
									"update chapter set cha_status = 3 where index_id = ? ",
									new Object[] { num });
						}
					}
				}
			}
		} finally {
			if (c != null) {
				c.close();
				db.close();
			}
		}
	}

	/**
	 * Counts subsession rows with sub_status 3 for each parent id 0 to 19; ids with no finished
	 * rows still get a 0 entry.
	 */
	public HashMap<Integer, Integer> getChapterProgressFromSubsession() {
		HashMap<Integer, Integer> chapterProgressMap = new HashMap<Integer, Integer>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = null;
		try {
			for (int i = 0; i < 20; i++) {
				String num = String.valueOf(i);
				if (db.isOpen()) {
					if (c != null) c.close();
					c = db.rawQuery(
							"select s.sub_status from subsession s where s.parent_id = ? and s.sub_status = 3",
							new String[] { num });
					// Only the row count is used; the selected column is never read.
					Integer finishedCount = c.getCount();
					chapterProgressMap.put(i, finishedCount);
				}
			}
		} finally {
			if (c != null) {
				c.close();
				db.close();
			}
		}

		return chapterProgressMap;
	}

	/**
	 * Returns how many subsession rows have this parent id, or 0 if the database is not open.
	 */
	public Integer getSubsessionCountByChapterID(Integer chapterID) {
		Cursor c = null;
		Integer subsessionCount = 0;
		String num = String.valueOf(chapterID);
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				c = db.rawQuery(
						"select s.parent_id from subsession s where s.parent_id = ?",
						new String[] { num });
				subsessionCount = c.getCount();
			}
		} finally {
			if (c != null) {
				c.close();
				db.close();
			}
		}

		return subsessionCount;
	}

	/**
	 * Stores finished divided by total as a float in cha_progress for each id returned by
	 * getChapterProgressFromSubsession; for example, 3 finished of 12 subsessions gives 0.25.
	 */
	public void insertChapterProgress() {
		HashMap<Integer, Integer> chapterProgressMap = getChapterProgressFromSubsession();

		Iterator<?> item = chapterProgressMap.entrySet().iterator();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = null;
		try {
			while (item.hasNext()) {
				java.util.Map.Entry e = (Map.Entry) item.next();
				Object obj = e.getKey();
				Object obj1 = e.getValue();
				// Keys and values are parsed back from their string forms because the raw Entry
				// yields plain Objects.
				Integer chaptID = Integer.parseInt(obj.toString());
				Integer finishedCount = Integer.parseInt(obj1.toString());
				String num = String.valueOf(chaptID);
				Integer allCount = null;
				if (db.isOpen()) {
					if (c != null) c.close();
					c = db.rawQuery(
							"select s.index_id from subsession s where s.parent_id = ?",
							new String[] { num });
					allCount = c.getCount();
				}
				// The cast makes this float division, so 3/12 gives 0.25 rather than integer 0.
				float progress = (float) finishedCount / allCount;
				if (db.isOpen()) {
					db.execSQL("update chapter set cha_progress = ? where index_id = ? ", new Object[] { progress, chaptID });
				}
			}
		} finally {
			if (c != null) {
				c.close();
				db.close();
			}
		}
	}

	/**
	 * 返回此章节所属的课程ID
	 */
	public int getBelongsCourseId(int chapterId) {
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		Cursor cursor = null;
		// -1 is returned when no chapter row matches or the database is not open.
		int courseId = -1;
		try {
			if (sqliteDatabase.isOpen()) {
				cursor = sqliteDatabase
						.rawQuery(
								"SELECT chapter_parent_id FROM chapter WHERE chapter_id = ?",
								new String[] { chapterId + "" });
				if (cursor.moveToNext()) {
					courseId = cursor.getInt(0);
				}
			}
		} finally {
			DbUtils.closeDB(cursor, sqliteDatabase);
		}
		return courseId;
	}

	public String getChapterNameByChapterId(int chapterId) {
		SQLiteDatabase sqliteDatabase = helper.getWritableDatabase();
		Cursor cursor = null;
		// Empty string when no row matches; the name is read from chapter1, not chapter.
		String chapterName = "";
		try {
			if (sqliteDatabase.isOpen()) {
				cursor = sqliteDatabase
						.rawQuery(
								"SELECT chapter_desc FROM chapter1 WHERE chapter_id = ?",
								new String[] { chapterId + "" });
				if (cursor.moveToNext()) {
					chapterName = cursor.getString(0);
				}
			}
		} finally {
			DbUtils.closeDB(cursor, sqliteDatabase);
		}
		return chapterName;
	}

	/**
	 * All scores are written in one transaction. setTransactionSuccessful runs only after every
	 * update, so an exception in any update makes endTransaction roll them all back.
	 */
	public void updateChapterScore(Map<Integer, String> scoreMap) {
		SQLiteDatabase sqLiteDatabase = helper.getWritableDatabase();
		sqLiteDatabase.beginTransaction();

		try {
			if (sqLiteDatabase.isOpen()) {
				Set<Map.Entry<Integer, String>> sets = scoreMap.entrySet();
				for (Map.Entry open : sets) {
					sqLiteDatabase
							.execSQL(
									"UPDATE chapter SET chapter_score = ? WHERE chapter_id = ?",
									new Object[] { open.getValue(),
											open.getKey() });
				}
				sqLiteDatabase.setTransactionSuccessful();
			}
		} finally {
			sqLiteDatabase.endTransaction();
			if (sqLiteDatabase != null) {
				sqLiteDatabase.close();
			}
		}
	}

	/**
	 * Progress is written before status, and each step gets and closes its own connection.
	 */
	public void updateChapterTable() {
		insertChapterProgress();
		inserChapterStatus();
	}
}
