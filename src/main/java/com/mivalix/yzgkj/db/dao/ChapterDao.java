/*
 * Reads and updates the chapter table through SdYZGKJDBHelper, and derives each chapter's status
 * and progress from the subsession table. Every query method opens its own database handle and
 * closes it with its cursor in a finally block. updateChapterTable runs insertChapterProgress and
 * then inserChapterStatus. insertChapterProgress first calls getChapterProgressFromSubsession to
 * count completed subsessions. Both derivation loops cover chapter index_ids 0 to 19 only.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;
import com.mivalix.yzgkj.domain.Chapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChapterDao {
	
	private Context context;
	private SdYZGKJDBHelper sdYZGKJDBHelper;

	public ChapterDao(Context context) {
		super();
		this.context = context;
		this.sdYZGKJDBHelper = new SdYZGKJDBHelper(context);
	}

	/**
	 * 添加章
	 */
	public void insertCapter(Integer index_id, Integer parent_id, String desc) {
		// Writes only when the handle is open, and closes the handle right after the insert.
		SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL(
					"insert into chapter (index_id,parent_id,desc) values (?,?,?)",
					new Object[] { index_id, parent_id, desc });
			db.close();
		}
	}
	
	/**
	 * 根据章索引号indexid来获取描述
	 */
	public Chapter getChapter(Integer indexID){
		// An empty Chapter is returned when no row matches, so callers get an object whose
		// description was never set.
		Chapter chapter = new Chapter();
		String indexIDStr = String.valueOf(indexID);
		SQLiteDatabase db = sdYZGKJDBHelper.getReadableDatabase();
		Cursor curse = null;
		try {
			if (db.isOpen()) {
				curse = db.rawQuery(
						"select c.desc from chapter c where c.index_id =? ",
						new String[] { indexIDStr });
				// If several rows share this index_id, each one overwrites the description, so the
				// last row read wins.
				while (curse.moveToNext()) {
					String chapterDesc = curse.getString(0);
					chapter.setDesc(chapterDesc);
				}
			}
		} finally {
			// The cursor and database are closed in finally, so they are released even if reading
			// a row throws.
			if (curse != null) {
				curse.close();
				db.close();
			}
		}
		return chapter;
	}
	
	/**
	 * 根据科目来查找章数数据
	 */
	public ArrayList<Chapter> findChapterListByNum(Integer courseID){
		ArrayList<Chapter> arrayList = new ArrayList<Chapter>();
		String courseStr = String.valueOf(courseID);
		SQLiteDatabase db = sdYZGKJDBHelper.getReadableDatabase();
		Cursor course = null;
		try {
			if (db.isOpen()) {
				// Reads the stored cha_status and cha_progress, which updateChapterTable derives,
				// but does not set the parent ID on these chapters.
				course = db.rawQuery("select c.index_id,c.desc,c.cha_status,c.cha_progress from chapter c where c.parent_id = ?",new String[] {courseStr});
				while (course.moveToNext()) {
					Chapter chapter = new Chapter();
					// Rows with index_id 19 are skipped. That chapter never appears in lists built
					// from this method, including the wrong-question chapter lists in
					// GatePracticeDao.
					if (course.getInt(0) != 19) {//强行将章的索引号为19的数据给过滤掉
						Integer intexID = course.getInt(0);
						String chapterDest = course.getString(1);
						Integer chapterStatus = course.getInt(2);
						Float progress = course.getFloat(3);
						chapter.setId(intexID);
						chapter.setDesc(chapterDest);
						chapter.setChapterStatus(chapterStatus);
						chapter.setChapterProgress(progress);
						arrayList.add(chapter);
					}
				}
			}
		} finally {
			if (course != null) {
				course.close();
				db.close();
			}
		}
		return arrayList;
	}
	
	/**
	 * 查询所有章的id（索引号），描述、父ID（科目id）
	 */
	public ArrayList<Chapter> findChapterList(){
		ArrayList<Chapter> chapterLists = new ArrayList<Chapter>();
		SQLiteDatabase db = sdYZGKJDBHelper.getReadableDatabase();
		Cursor curse = null;
		try {
			if (db.isOpen()) {
				// Unlike findChapterListByNum, this reads every chapter, including index_id 19. It
				// sets the parent ID but not the status or progress.
				curse = db.rawQuery("select c.index_id,c.parent_id,c.desc from chapter c", null);
				while (curse.moveToNext()) {
					Chapter chpater = new Chapter();
					int indexID = curse.getInt(0);
					int parentID = curse.getInt(1);
					String desc = curse.getString(2);
					chpater.setId(indexID);
					chpater.setParentID(parentID);
					chpater.setDesc(desc);
					chapterLists.add(chpater);
				}
			}
		} finally {
			if (curse != null) {
				curse.close();
				db.close();
			}
		}
		return chapterLists;
	}
	
	/**
	 * 根据从子课时表中跟提取出来的level等级，来给各章插入对应的状态
	 */
	public void inserChapterStatus(){
	   SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
	   Cursor cursor = null;
	   try {
		// Chapter index_ids are treated as 0 to 19. Chapters outside that range keep whatever
		// status they already had.
		for (int i = 0; i < 20; i++) {
			String chapterStr = String.valueOf(i);
			if (db.isOpen()) {
				// The previous pass's cursor is closed before the variable is reused, and the last
				// one is closed in finally.
				if (cursor != null) cursor.close();
				// The query has no ORDER BY, so first and last mean the order in which SQLite
				// returns the rows.
				cursor = db.rawQuery("select s.sub_level from subsession s where s.parent_id =? ", new String[]{chapterStr});
				Float subFirstLevel = null;
				// Status 1 is set when the first subsession's sub_level is 0.
				if (cursor.moveToFirst()) {
					subFirstLevel = cursor.getFloat(0);
					if (subFirstLevel == 0 || subFirstLevel == null) {
						db.execSQL("update chapter set cha_status = 1 where index_id = ? ",new Object[]{chapterStr});
					}
				}
				// The last row then decides the result. A positive first level with a last level
				// below 0.6 gives status 2, and a last level of 0.6 or more gives status 3.
				// Example: levels 0.4 then 0.5 give 2. Levels 0.0 then 0.7 first set 1 and then 3.
				// A single row counts as both first and last, so a lone level of 0.3 gives 2.
				if (cursor.moveToLast()) {
					Float subLastLevel = cursor.getFloat(0);
					if (subFirstLevel > 0 && subLastLevel < 0.6) {
						db.execSQL("update chapter set cha_status = 2 where index_id = ? ",new Object[]{chapterStr});
					}else if(subLastLevel >= 0.6){
						db.execSQL("update chapter set cha_status = 3 where index_id = ? ",new Object[]{chapterStr});
					}
				}
			}
		}
	} finally {
	    if (cursor != null) {
		   cursor.close();
		   db.close();
		}
	}
	}
	
	
	/**
	 * 从子课时中取出各章的完成的课时数（sub_status=3表示此课时完成），用map来存取各Id与完成数（完成数代表即你已学习的课时数）
	 */
	public HashMap<Integer,Integer> getChapterProgressFromSubsession(){
		// Maps each chapter index_id from 0 to 19 to its number of subsessions with sub_status 3.
		// Chapters with none map to 0 rather than being left out.
		HashMap<Integer, Integer> chapterProgressFromSubsessionHashMap = new HashMap<Integer, Integer>();
		SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			Integer statusNumByEachChapter = null;
			for (int i = 0; i < 20; i++) {
				String courseStr = String.valueOf(i);
				if (db.isOpen()) {
					if (cursor != null) cursor.close();
					cursor = db.rawQuery("select s.sub_status from subsession s where s.parent_id = ? and s.sub_status = 3", new String[] {courseStr});
					// Only the row count is used, not the column values.
					statusNumByEachChapter = cursor.getCount();
					chapterProgressFromSubsessionHashMap.put(i, statusNumByEachChapter);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				db.close();
			}
		}
		return chapterProgressFromSubsessionHashMap;
	}
	
	
	/**
	 * 根据各章ID来获取所有的课时数
	 */
	public Integer getSubsessionCountByChapterID(Integer chapterID){
		// Counts every subsession whose parent_id equals chapterID, and stays 0 if the database is
		// not open.
		Integer subsessionCount = 0;
		String courseStr = String.valueOf(chapterID);
		SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			if (db.isOpen()) {
				cursor = db.rawQuery("select s.parent_id from subsession s where s.parent_id = ?", new String[]{courseStr});
				subsessionCount = cursor.getCount();
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				db.close();
			}
		}
		return subsessionCount;
	}
	
	/**
	 * 将章的进度存入到chapter表中
	 */
	public void insertChapterProgress(){
		// Keys are chapter index_ids 0 to 19, and values are their completed-subsession counts.
		HashMap<Integer, Integer> chapterProgressMap = getChapterProgressFromSubsession();
        Iterator<Map.Entry<Integer, Integer>> iter = chapterProgressMap.entrySet().iterator(); 
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
        Cursor cursor = null;
	    try {
	    	while (iter.hasNext()) {   
	    		Map.Entry<Integer,Integer> chaIndexIDProgressEntry = iter.next(); 
	    		Object key = chaIndexIDProgressEntry.getKey(); 
	    		Object value = chaIndexIDProgressEntry.getValue(); 
	    		Integer indexID = Integer.parseInt(key.toString());
	    		Integer subOKNum = Integer.parseInt(value.toString());
	    		Integer subCount = null;
	    		String courseStr = String.valueOf(indexID);
	    		if (db.isOpen()) {
		    		if (cursor != null) cursor.close();
		    		// The total subsession count for the chapter becomes the divisor below.
		    		cursor = db.rawQuery("select s.index_id from subsession s where s.parent_id = ?", new String[]{courseStr});
		    		subCount = cursor.getCount();
				}
	    		// Progress is the completed share as a float. For example, 3 of 12 subsessions
	    		// done stores 0.25 in cha_progress.
	    		float chapterProgress = (float)subOKNum / (float)subCount; 
		    	if (db.isOpen()) {
					db.execSQL("update chapter set cha_progress = ? where index_id = ? ",new Object[]{chapterProgress,indexID});
				}
	    	}
		} finally {
			if (cursor != null) {
				cursor.close();
				db.close();
			}
		}
	}
	
	
	/**
	 * 更新章这张表
	 * 1、更新章数据的状态：即通过第一个课时状态Level来判断这个大章是否开始了学习，
	 * 通过最后一课时的分数Level判断重来判断这章的状态
	 * 2、初始化章的进度
	 */
	public void updateChapterTable(){
		// Progress is written first and status second. The two steps update different columns, and
		// each opens and closes its own database handles.
		insertChapterProgress();
		inserChapterStatus();
	}
	

}
