/*
 * Reads and updates subsession rows in the local SQLite database: their status, parent chapter,
 * description and video fields. Most methods get a handle from dbHelper, run one query or update
 * and close it, while the Old variants read the same columns from a second table, subsession1.
 * Status 1 is the value getOnGongingSubsessionId looks for and the value
 * updateSubsessionStatus(String[]) writes. That method can also update every subsession of a
 * course by going through the chapter table. getSubsessionList and insertStatus form a pair: the
 * first reads the id and status of every row, and the second writes such a list back one row at a
 * time.
 */
package com.mivalix.yzgkj.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.database.DatabaseHelper;
import com.mivalix.yzgkj.database.DbUtils;
import com.mivalix.yzgkj.model.SubsessionInfo;

import java.util.ArrayList;
import java.util.List;

public class SubsessionDao {

	private Context context;
	private DatabaseHelper dbHelper;
	/**
	 * Table and column names shared by the single-row lookups and
	 * findSubsessionListByChapterIDOld; tableName and oldTableName switch between subsession and
	 * subsession1, which are read with the same column names.
	 */
	private final String tableName ="subsession";
	private final String oldTableName ="subsession1";
	private final String idColumn ="subsession_id";
	private final String parentIdColumn ="subsession_parent_id";
	private final String descColumn ="subsession_desc";
	private final String statusColumn ="subsession_status";
	private final String videoIdColumn ="subsession_vedio_id";
	private final String videoSizeColumn ="subsession_vedio_filesize";
	private final String videoPathColumn ="subsession_vedio_filepath";
	private final String videoScoreColumn ="subsession_vedio_score";
	
	public SubsessionDao(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}
	
	
	/**
	 * 获取所有正在上课的课时的ID
	 * @return
	 */
	public List<Integer> getOnGongingSubsessionId(){
		Cursor cursor = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List<Integer> idList = new ArrayList<Integer>();
		try {
			if(db.isOpen()){
				// Only rows whose status is exactly 1 are returned; the list is empty when none
				// match or when the database is not open.
				cursor = db.rawQuery("SELECT subsession_id FROM subsession "
						+ " WHERE subsession_status=1", null);
				while(cursor.moveToNext()){
					idList.add(cursor.getInt(0));
				}
			}
		} finally{
			DbUtils.closeDB(cursor, db);
		}
		return idList;
	}
	
	
	/**
	 * 根据课时的ID查询获得该课时的信息
	 * @param subsessionId 课时的ID
	 * @return
	 */
	public SubsessionInfo getSubsessionBySubsessionId(int subsessionId){
		// Returns null when no row has the id; if several rows matched, info is replaced on each
		// pass, so the last row read wins. The video file size and score columns are not copied.
		SubsessionInfo info = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from "+tableName+" where "+idColumn+" = ?" , 
				new String[]{subsessionId+""});
		while(cursor.moveToNext()){
			info = new SubsessionInfo();
			info.setSubsession_id(cursor.getInt(cursor.getColumnIndex(idColumn)));
			info.setParentID(cursor.getInt(cursor.getColumnIndex(parentIdColumn)));
			info.setDesc(cursor.getString(cursor.getColumnIndex(descColumn)));
			info.setStatus(cursor.getInt(cursor.getColumnIndex(statusColumn)));
			info.setVideoID(cursor.getString(cursor.getColumnIndex(videoIdColumn)));
			info.setDownloadVedio(cursor.getString(cursor.getColumnIndex(videoPathColumn)));
		}
		return info;
	}
	
	
	/**
	 * 根据课时的ID查询获得该课时的信息(旧表subsession1)
	 * @param subsessionId 课时的ID
	 * @return
	 */
	public SubsessionInfo getSubsessionBySubsessionIdOld(int subsessionId){
		// Same mapping as getSubsessionBySubsessionId but reads subsession1, so status writes from
		// this class, which all target subsession, do not show up here.
		SubsessionInfo info = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from "+oldTableName+" where "+idColumn+" = ?" , 
				new String[]{subsessionId+""});
		while(cursor.moveToNext()){
			info = new SubsessionInfo();
			info.setSubsession_id(cursor.getInt(cursor.getColumnIndex(idColumn)));
			info.setParentID(cursor.getInt(cursor.getColumnIndex(parentIdColumn)));
			info.setDesc(cursor.getString(cursor.getColumnIndex(descColumn)));
			info.setStatus(cursor.getInt(cursor.getColumnIndex(statusColumn)));
			info.setVideoID(cursor.getString(cursor.getColumnIndex( videoIdColumn)));
			info.setDownloadVedio(cursor.getString(cursor.getColumnIndex(videoPathColumn)));
		}
		return info;
	}
	
	/**
	 * 更新课时的状态
	 * @param status
	 * @param subsessionID
	 */
	public void updateSubsessionStatus(int status,int subsessionID){
		// Updates the single row with this id; an id that matches no row changes nothing and
		// raises no error.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if(db.isOpen()){
				db.execSQL("UPDATE subsession SET subsession_status=? WHERE subsession_id = ?", 
						new Object[]{status,subsessionID});
			}
		} finally {
			if(db !=null)
			db.close();
		}
	}
	
	
	
	/**
	 * 查询课时的状态，查不到时返回-1
	 */
	public int selectNextStatus(int subsessionId){
		// -1 means either no such subsession or a database that was not open.
		int result = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			if(db.isOpen()){
				cursor = db.rawQuery("SELECT subsession_status FROM subsession WHERE subsession_id = ?", 
						new String[]{subsessionId+""});
				if(cursor.moveToNext()){
					result = cursor.getInt(0);
				}
			}
		} finally{
			DbUtils.closeDB(cursor, db);
		}
		return result;
	}
	
	
	/**
	 * 根据课程的ID查询
	 * @param chapterID 课程的ID
	 * @return 返回该课程的课时列表
	 */
	public ArrayList<SubsessionInfo> findSubsessionListByChapterID(Integer chapterID){
		Cursor cursor = null;
		ArrayList<SubsessionInfo> list = new ArrayList<SubsessionInfo>();
		// The list includes file size and score, but only six of the eight columns are copied into
		// SubsessionInfo.
		final String[] columns = new String[]{"subsession_id","subsession_parent_id",
				"subsession_desc","subsession_status","subsession_vedio_id","subsession_vedio_filesize",
				"subsession_vedio_filepath","subsession_vedio_score"};
		final String selection = "subsession_parent_id=?";
		final String[] selectionArgs = new String[]{String.valueOf(chapterID)};
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if(db.isOpen()){
				// Passing null for groupBy, having and orderBy leaves the row order to SQLite.
				cursor = db.query("subsession", columns, selection, selectionArgs, null, null, null);
				while(cursor.moveToNext()){
					SubsessionInfo info = new SubsessionInfo();
					info.setSubsession_id(cursor.getInt(cursor.getColumnIndex("subsession_id")));
					info.setParentID(cursor.getInt(cursor.getColumnIndex("subsession_parent_id")));
					info.setDesc(cursor.getString(cursor.getColumnIndex("subsession_desc")));
					info.setStatus(cursor.getInt(cursor.getColumnIndex("subsession_status")));
					info.setVideoID(cursor.getString(cursor.getColumnIndex("subsession_vedio_id")));
					info.setDownloadVedio(cursor.getString(cursor.getColumnIndex("subsession_vedio_filepath")));
					list.add(info);
				}
			}
		} finally{
			DbUtils.closeDB(cursor, db);
		}
		return list;
	}
	
	/**
	 * 根据课程的ID查询(旧表subsession1)
	 * @param chapterID 课程的ID
	 * @return 返回该课程的课时列表
	 */
	public ArrayList<SubsessionInfo> findSubsessionListByChapterIDOld(Integer chapterID){
		Cursor cursor = null;
		ArrayList<SubsessionInfo> list = new ArrayList<SubsessionInfo>();
		final String[] columns = new String[]{idColumn,parentIdColumn,
				descColumn,statusColumn,videoIdColumn,videoSizeColumn,
				videoPathColumn,videoScoreColumn};
		final String selection = "subsession_parent_id=?";
		final String[] selectionArgs = new String[]{String.valueOf(chapterID)};
		
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if(db.isOpen()){
				cursor = db.query("subsession1", columns, selection, selectionArgs, null, null, null);
				while(cursor.moveToNext()){
					SubsessionInfo info = new SubsessionInfo();
					info.setSubsession_id(cursor.getInt(cursor.getColumnIndex("subsession_id")));
					info.setParentID(cursor.getInt(cursor.getColumnIndex("subsession_parent_id")));
					info.setDesc(cursor.getString(cursor.getColumnIndex("subsession_desc")));
					info.setStatus(cursor.getInt(cursor.getColumnIndex("subsession_status")));
					info.setVideoID(cursor.getString(cursor.getColumnIndex("subsession_vedio_id")));
					info.setDownloadVedio(cursor.getString(cursor.getColumnIndex("subsession_vedio_filepath")));
					list.add(info);
				}
			}
		} finally{
			DbUtils.closeDB(cursor, db);
		}
		return list;
	}
	
	/**
	 * 根据课时获取所属课程的ID
	 * @param subsessionId 课时的ID
	 * @return 返回所属课程的ID
	 */
	public int getBelongsChapterId(int subsessionId){
		// Stays -1 when no subsession has this id or the database is not open.
		int result = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			if(db.isOpen()){
				cursor = db.rawQuery("SELECT subsession_parent_id FROM subsession "
						+ " WHERE subsession_id=?", 
						new String[]{subsessionId+""});
				if(cursor.moveToNext()){
					result = cursor.getInt(0);
				}
			}
		} finally{
			DbUtils.closeDB(cursor, db);
		}
		return result;
	}
	
	/**
	 * 将给出的课时状态设为1；非数字的"cjfg"、"kjjc"按课程更新其下所有课时
	 */
	public void updateSubsessionStatus(String[] strings){
		// Each entry is first tried as a subsession id; it is compared with the two codes only if
		// parsing or the update throws. For example, {"12","cjfg","x"} sets subsession 12 to 1,
		// sets every subsession under chapters whose chapter_parent_id is 1 to 1, and ignores "x".
		for(String str :strings){
			try{
				updateSubsessionStatus(1, Integer.parseInt(str)); //课时
			}catch (Exception e) {
				if(str.equals("cjfg")){//更新课程
					updateSubsesionStatusByCourseId(1, 1);
				}else if(str.equals("kjjc")){
					updateSubsesionStatusByCourseId(1, 0);
				}
				
			}
		}
	}
	
	/**
	 * 更新某课程下所有课时的状态
	 * @param status
	 * @param ChapterParentID
	 */
	public void updateSubsesionStatusByCourseId(int status,int ChapterParentID){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if(db.isOpen()){
				// Two-level match: the subquery turns the course id into its chapter ids, and
				// every subsession whose parent is one of those chapters is updated. For example,
				// course 0 with chapters 5 and 6 updates all subsessions of 5 and 6.
				db.execSQL("UPDATE subsession SET subsession_status=? WHERE subsession_parent_id IN (SELECT chapter_id FROM chapter WHERE chapter_parent_id = ?)", 
						new Object[]{status,ChapterParentID});
			}
		} finally {
			if(db !=null)
			db.close();
		}
	}
	
	
	
	/**
	 * Reads the id and status of every subsession; the other fields of the returned objects stay
	 * at their defaults. If the database is not open, the list is empty.
	 */
	public List<SubsessionInfo> getSubsessionList(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		List<SubsessionInfo> list = new ArrayList<SubsessionInfo>();
		
		if(db.isOpen()){
			String [] columns = new String[]{"_id","subsession_id","subsession_status"};
			
			// Empty strings for selection, groupBy, having and orderBy produce no WHERE or ORDER
			// BY clause, so every row comes back.
			Cursor cursor = db.query("subsession", columns, "", null, "", "", "");
			
			// The count check is required: on an empty cursor moveToFirst fails, and the getInt
			// reads below would throw.
			if(cursor!=null && cursor.getCount() > 0){
				
				cursor.moveToFirst();
				// The loop stops on the last row without reading it, so the block after the loop
				// adds that row. With three rows, the loop adds rows 1 and 2 and the tail adds row
				// 3; with one row, the loop is skipped and only the tail runs.
				while(!cursor.isLast()){
					SubsessionInfo si = new SubsessionInfo();
					si.setSubsession_id(cursor.getInt(cursor.getColumnIndex("subsession_id")));
					si.setStatus(cursor.getInt(cursor.getColumnIndex("subsession_status")));
					list.add(si);
					cursor.moveToNext();
				}
				SubsessionInfo si = new SubsessionInfo();
				si.setSubsession_id(cursor.getInt(cursor.getColumnIndex("subsession_id")));
				si.setStatus(cursor.getInt(cursor.getColumnIndex("subsession_status")));
				list.add(si);
			}
		}
		return list;
	}
	
	/**
	 * A null or empty list does nothing and null entries are skipped; each remaining entry issues
	 * its own UPDATE through updateStatusById, which opens a new handle.
	 */
	public void insertStatus(List<SubsessionInfo> list){
		
		if(list !=null && list.size() >=1){
			for(int i=0;i<list.size();i++){
				SubsessionInfo info = list.get(i);
				if(info !=null){
					int status = info.getStatus();
					
					updateStatusById(info.getSubsession_id(),status);
				}
				
			}
		}
		
	}
	
	/**
	 * The two ints are concatenated into the SQL text; for example, id 7 and status 1 give "update
	 * subsession set subsession_status=1 where subsession_id=7".
	 */
	private void updateStatusById(int id, int status) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put("subsession_status", status);
		db.execSQL("update subsession set subsession_status="+status+" where subsession_id="+id);
	}

}
