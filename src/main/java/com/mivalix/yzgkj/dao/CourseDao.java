/*
 * Reads course rows from the local database through its own DatabaseHelper, getting a connection
 * per call and closing it with the cursor in a finally block.
 */
package com.mivalix.yzgkj.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.database.DatabaseHelper;
import com.mivalix.yzgkj.model.CourseInfo;

import java.util.ArrayList;
import java.util.List;

public class CourseDao {
	private Context context;
	private DatabaseHelper helper;

	public CourseDao(Context context) {
		this.context = context;
		this.helper = new DatabaseHelper(context);
	}
	
	/**
	 * Fills only the description, from the last row matching index_id; with no match the course
	 * comes back with nothing set.
	 */
	public CourseInfo getCourse(Integer index_id) {
		CourseInfo course = new CourseInfo();
		String num = String.valueOf(index_id);
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = null;
		try {
			if (db.isOpen()) {
				cursor = db.rawQuery("select c.desc from course c where c.index_id = ?", new String[]{num});
				while (cursor.moveToNext()) {
					course.setCouDesc(cursor.getString(0));
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
				db.close();
			}
		}
		return course;
	}
	
	/**
	 * Lists every course with its id and description in query order; the list is empty when the
	 * table has no rows.
	 */
	public List<CourseInfo> findCourseList()
	{
		Cursor cursor = null;
		List<CourseInfo> list = new ArrayList<CourseInfo>();
		SQLiteDatabase db = helper.getReadableDatabase();
		try
		{
			if(db.isOpen())
			{
				cursor = db.rawQuery("SELECT course_id,course_desc FROM course", null);
				while(cursor.moveToNext())
				{
					CourseInfo course = new CourseInfo();
					course.setCouIndexID(cursor.getInt(0));
					course.setCouDesc(cursor.getString(1));
					list.add(course);
				}
			}
		}
		finally
		{
			if(cursor!=null)
			{
				cursor.close();
				db.close();
			}
		}
		return list;
	}
}
