/*
 * Keeps a Context and a course list in static fields shared by all instances, next to a public
 * helper and database handle that this class never assigns. The Context constructor replaces the
 * static context for every instance. getCourseLists returns the static list, which stays null
 * unless it is set from outside. getCourseAndChapter returns a new, empty map.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;
import com.mivalix.yzgkj.domain.Chapter;
import com.mivalix.yzgkj.domain.Course;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonDao {

    public static Context context;
    public SdYZGKJDBHelper sdDBHelper;
    public SQLiteDatabase db;
    public static ArrayList<Course> courseLists;
	
    public CommonDao(Context context) {
        super();
        CommonDao.context = context;
    }
    public CommonDao(){
    	
    }

    public ArrayList<Course> getCourseLists() {
        return courseLists;
    }

    /**
     * 将科目和相应的章名以map的形式返回
     */
    public static HashMap<Course, Chapter> getCourseAndChapter() {
        HashMap<Course, Chapter> ccMaps = new HashMap<Course, Chapter>();

        return ccMaps;
    }

    public SQLiteDatabase getDB() {
        return db;
    }

}
