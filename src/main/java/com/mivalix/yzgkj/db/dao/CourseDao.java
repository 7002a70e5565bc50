/*
 * Reads the course table through its own SdYZGKJDBHelper. One method looks up a course's
 * description by index_id, and the other lists every course with its index_id and description.
 * Each method opens a database handle, reads through a cursor, and closes both in a finally block.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;
import com.mivalix.yzgkj.domain.Course;

import java.util.ArrayList;

/**
 * 科目这张表的数据访问层
 */
public class CourseDao {

    private Context context;
    private SdYZGKJDBHelper sdYZGKJDBHelper;

    public CourseDao(Context context) {
        super();
        this.context = context;
        this.sdYZGKJDBHelper = new SdYZGKJDBHelper(context);
    }

    public Course getCourse(Integer id) {
        // An empty Course is returned when no row matches. If several rows match, the last
        // description read is kept.
        Course course = new Course();
        String str = String.valueOf(id);
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery(
                        "select c.desc from course c where c.index_id = ?",
                        new String[] { str });
                while (cursor.moveToNext()) {
                    String desc = cursor.getString(0);
                    course.setDesc(desc);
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
     * 查询所有的科目
     */
    public ArrayList<Course> findCourseList() {
        // The list is empty, not null, when the course table has no rows or the handle is not
        // open.
        ArrayList<Course> courseLists = new ArrayList<Course>();
        SQLiteDatabase db = sdYZGKJDBHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery(
                        "select c.index_id,c.desc from course c ", null);
                while (cursor.moveToNext()) {
                    // Each row becomes a new Course that carries only its index_id and
                    // description.
                    Course course = new Course();
                    int index_id = cursor.getInt(0);
                    String desc = cursor.getString(1);
                    course.setId(index_id);
                    course.setDesc(desc);
                    courseLists.add(course);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return courseLists;
    }

}
