/*
 * Reads and writes subsession rows through a DatabaseHelper, maps rows to SubsessionInfo, and sets
 * status values one id, one array, one course or one list at a time. Most methods open the
 * database on entry and close it in a finally block, so each call stands on its own with no
 * required order. The raw SQL targets the subsession table, while findSubsessionListByChapterIDOld
 * and changeStatus, reached through insertStatus, act on subsession1. Status 1 is the value
 * getOnGongingSubsessionId selects and the value the string-array updateSubsessionStatus writes.
 */
package com.mivalix.yzgkj.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mivalix.yzgkj.database.DatabaseHelper;
import com.mivalix.yzgkj.database.DbUtils;
import com.mivalix.yzgkj.model.SubsessionInfo;

import java.util.ArrayList;
import java.util.List;

public class SubsessionDao2 {
	/**
	 * Built once in the constructor; every method gets its database from this helper.
	 */
	private DatabaseHelper dbHelper = null;
	private Context context;
	
	public SubsessionDao2(Context context) {

		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}
	/**
	 * Most query() and update() calls use these name fields, so they target subsession1. The raw SQL
	 * strings and findSubsessionListByChapterID name the subsession table directly instead.
	 */
	private final String tableName = "subsession1";
	/**
	 * Column names shared by the query() projections and changeStatus. The rawQuery strings and
	 * cursor mappings spell the same names inline, so renaming a column means editing both places.
	 */
	private final String idColumn = "subsession_id";
	private final String descColumn = "subsession_desc";
	private final String statusColumn = "subsession_status";
	private final String videoIdColumn = "subsession_vedio_id";
	private final String videoFileSizeColumn = "subsession_vedio_filesize";
	private final String videoFilePathColumn = "subsession_vedio_filepath";
	private final String videoScoreColumn = "subsession_vedio_score";
	private final String parentIdColumn = "subsession_parent_id";
	/**
	 * 查询所有 开 课 的 id
	 */
	public List<Integer> getOnGongingSubsessionId() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		List<Integer> list = new ArrayList<Integer>();
		try {
			// If the database is not open, the query is skipped and an empty list is returned.
			if (db.isOpen()) {
				String sql = "SELECT subsession_id FROM subsession  WHERE subsession_status=1";
				cursor = db.rawQuery(sql, null);
				while (cursor.moveToNext()) {
					// Column 0 is subsession_id, the only column selected.
					list.add(cursor.getInt(0));
				}
			}
			return list;
		} finally {
			// Runs on every exit path; the cursor is still null here if the query never ran.
			DbUtils.closeDB(cursor, db);
		}
	}

	/**
	 * 根据 subsession id 查询这条记录
	 */
	public SubsessionInfo getSubsessionBySubsessionId(int sessionID) {
		// Stays null when no row matches, so callers must check for null.
		SubsessionInfo info = null;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery(
				"select * from subsession where subsession_id = ?",
				new String[] { "" + sessionID });
		// With a while loop, each matching row overwrites info, so the last row read wins.
		while (cursor.moveToNext()) {
			info = new SubsessionInfo();
			info.setSubsession_id(cursor.getInt(cursor.getColumnIndex("subsession_id")));
			info.setParentID(cursor.getInt(cursor.getColumnIndex("subsession_parent_id")));
			info.setDesc(cursor.getString(cursor.getColumnIndex("subsession_desc")));
			info.setStatus(cursor.getInt(cursor.getColumnIndex("subsession_status")));
			info.setVideoID(cursor.getString(cursor.getColumnIndex("subsession_vedio_id")));
			info.setDownloadVedio(cursor.getString(cursor.getColumnIndex("subsession_vedio_filepath")));
		
		}
		return info;
	}

	/**
	 * 更新状态
	 * 
	 * @param newStatus
	 * @param stutsId
	 */
	public void updateSubsessionStatus(int newStatus, int stutsId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				String sql = "UPDATE subsession SET subsession_status=? WHERE subsession_id = ?";
				// The parameters bind in order, newStatus then stutsId; an id with no row changes
				// nothing.
				db.execSQL(sql, new Object[] { newStatus, stutsId });
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	public ArrayList<SubsessionInfo> findSubsessionListByChapterID(Integer chapter_id) {
		ArrayList<SubsessionInfo> subsessions = new ArrayList<SubsessionInfo>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		// String.valueOf turns a null chapter_id into the string "null", which is then bound as
		// the parent id.
		String chapter = String.valueOf(chapter_id);
		try {
			if (db.isOpen()) {
				String[] columns = { idColumn, parentIdColumn, descColumn,
						statusColumn, videoIdColumn, videoFileSizeColumn,
						videoFilePathColumn, videoScoreColumn
				};
				// No orderBy is given, so the list follows the order in which SQLite returns the
				// rows.
				cursor = db.query("subsession", columns, parentIdColumn + "=?",
						new String[] { chapter }, null, null, null);

				while (cursor.moveToNext()) {
					SubsessionInfo info = new SubsessionInfo();
					// Each column is looked up by name, so this mapping does not depend on the
					// projection order.
					info.setSubsession_id(cursor.getInt(cursor.getColumnIndex("subsession_id")));
					info.setParentID(cursor.getInt(cursor.getColumnIndex("subsession_parent_id")));
					info.setDesc(cursor.getString(cursor.getColumnIndex("subsession_desc")));
					info.setStatus(cursor.getInt(cursor.getColumnIndex("subsession_status")));
					info.setVideoID(cursor.getString(cursor.getColumnIndex("subsession_vedio_id")));
					info.setDownloadVedio(cursor.getString(cursor.getColumnIndex("subsession_vedio_filepath")));
				
					subsessions.add(info);
				}
			}
		} finally {
			DbUtils.closeDB(cursor, db);
		}
		// Never null: returns an empty list when nothing matches or the database is not open.
		return subsessions;
	}
	/**
	 * Runs the same query and mapping as findSubsessionListByChapterID, but on subsession1. An
	 * edit to one does not carry over to the other.
	 */
	public ArrayList<SubsessionInfo> findSubsessionListByChapterIDOld(Integer chapter_id) {
		ArrayList<SubsessionInfo> subsessions = new ArrayList<SubsessionInfo>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		String chapter = String.valueOf(chapter_id);
		try {
			if (db.isOpen()) {
				String[] columns = { idColumn, parentIdColumn, descColumn,
						statusColumn, videoIdColumn, videoFileSizeColumn,
						videoFilePathColumn, videoScoreColumn
				};
				cursor = db.query(tableName, columns, parentIdColumn + "=?",
						new String[] { chapter }, null, null, null);

				while (cursor.moveToNext()) {
					SubsessionInfo info = new SubsessionInfo();
					info.setSubsession_id(cursor.getInt(cursor.getColumnIndex("subsession_id")));
					info.setParentID(cursor.getInt(cursor.getColumnIndex("subsession_parent_id")));
					info.setDesc(cursor.getString(cursor.getColumnIndex("subsession_desc")));
					info.setStatus(cursor.getInt(cursor.getColumnIndex("subsession_status")));
					info.setVideoID(cursor.getString(cursor.getColumnIndex("subsession_vedio_id")));
					info.setDownloadVedio(cursor.getString(cursor.getColumnIndex("subsession_vedio_filepath")));
				
					subsessions.add(info);
				}
			}
		} finally {
			DbUtils.closeDB(cursor, db);
		}
		return subsessions;
	}
	public int getBelongsChapterId(int subsessionId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		// -1 is returned when no row has this id or the database is not open.
		int c_id = -1;
		try {
			if (db.isOpen()) {
				String sql = "SELECT subsession_parent_id FROM subsession  WHERE subsession_id=?";
				cursor = db.rawQuery(sql, new String[] { subsessionId + "" });
				// This is an if, not a loop, so only the parent id of the first matching row is
				// read.
				if (cursor.moveToNext()) {
					c_id = cursor.getInt(0);
				}
			}
			return c_id;
		} finally {
			DbUtils.closeDB(cursor, db);
		}
	}
	/**
	 * 把给定 id 的状态设为 1；非数字的 id 按课程处理
	 * @param stutsId
	 */
	public void updateSubsessionStatus(String[] stutsId) {
		// Each entry is handled on its own, so a failing entry does not stop the ones after it.
		for (String str : stutsId) {
			try {
				// For a numeric string such as "12", subsession 12 gets status 1; a non-numeric
				// string makes parseInt throw and falls through to the catch.
				updateSubsessionStatus(1, Integer.parseInt(str));
			} catch (Exception e) {
				// Any exception lands here, including one thrown by the database update; strings
				// other than the two codes are then ignored.
				if (str.equals("cjfg")) {
					// cjfg marks every subsession under course 1's chapters; kjjc does the same
					// for course 0.
					updateSubsesionStatusByCourseId(1,1);
				} else if (str.equals("kjjc")) {
					updateSubsesionStatusByCourseId(1,0);
				}
			}
		}
	}
	/**
	 * 更新状态： 根据父id来
	 * @param newStatus
	 * @param courseId
	 */
	public void updateSubsesionStatusByCourseId(int newStatus, int courseId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				// The subquery collects the chapter ids whose parent is courseId. For example,
				// courseId 1 with chapters 5 and 6 sets newStatus on every row whose parent id is
				// 5 or 6.
				String sql = "UPDATE subsession SET subsession_status=? WHERE subsession_parent_id IN (SELECT chapter_id FROM chapter WHERE chapter_parent_id = ?)";
				db.execSQL(sql, new Object[] {newStatus,courseId});
			}
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}
	/**
	 * 按列表中每条记录的状态逐条更新
	 */
	public void insertStatus(List<SubsessionInfo> dataList) {
		// A null or empty list does nothing, and null elements are skipped.
		if (dataList != null && dataList.size() >= 1) {
			for (int j = 0; j < dataList.size(); j++) {
				SubsessionInfo cInfo = dataList.get(j);
				if (cInfo != null) {
					// Each element makes its own changeStatus call and its own database update.
					changeStatus(cInfo.getSubsession_id(), cInfo.getStatus());
				}
			}
		}
	}
	/**
	 * 更新对应id的状态
	 * 
	 * @param id
	 * @param status
	 */
	private void changeStatus(int id, int status) {
		Log.e("duoduo", "subsession1 changeStatus: subsessionId="+id+",status="+status);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues cv = new ContentValues();
		cv.put(statusColumn, status);
		// Writes only the status column of subsession1 through tableName, and never inserts; an id
		// with no row updates zero rows.
		db.update(tableName, cv, " subsession_id=? ", new String[] { "" + id });
	}
}
