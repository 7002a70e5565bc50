/*
 * Reads questions from the question table of the local SQLite database opened through
 * DatabaseHelper, and returns them either as Question objects or as maps of strings. Each method
 * gets its own database handle from dbHelper, runs one parameterised query and copies every row
 * into a new result object. It then passes the cursor and database to DbUtils.closeDB, so no
 * cursor state carries from one call to the next. Questions are selected in one of three ways: by
 * all subsessions under a parent id, by knowledge id, or by a single subsession id.
 */
package com.mivalix.yzgkj.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.database.DatabaseHelper;
import com.mivalix.yzgkj.database.DbUtils;
import com.mivalix.yzgkj.model.Question;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class QuestionDao {

	private Context context;
	private DatabaseHelper dbHelper;
	
	public QuestionDao(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * 获取父ID下所有课时的问题
	 * @param sessionID 课时的父ID
	 * @return 这些课时下所有的问题的列表
	 */
	public ArrayList<Question> findQuestionList(Integer sessionID){
		ArrayList<Question> list = new ArrayList<Question>();
		
		// If the database is not open, no query runs and the empty list is returned; the cursor is
		// still null when it reaches DbUtils.closeDB.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			if(db.isOpen()){
				// The subquery collects every subsession whose parent is sessionID, and the outer
				// query takes the questions of all of them; for example, parent 3 with subsessions
				// 31 and 32 yields the questions of both. The ten columns are named in order so
				// that the positional reads below match indexes 0 to 9.
				cursor = db.rawQuery("SELECT q.question_id,q.question_desc,q.question_type,q.choice_A,"
						+ "q.choice_B,q.choice_C,q.choice_D,q.reference_answer,q.parsing_content,"
						+ "q.knowledge_id FROM question q WHERE q.subsession_id IN ("
						+ "SELECT subsession_id FROM subsession WHERE subsession_parent_id = ?)", 
						new String[]{sessionID+""});
				while(cursor.moveToNext()){
					Question question = new Question();
					// Indexes follow the SELECT list (0 is question_id, 9 is knowledge_id), so
					// reordering that list requires changing every read here.
					question.setIndexID(cursor.getInt(0));
					question.setDesc(cursor.getString(1));
					question.setType(cursor.getString(2));
					question.setChoiceA(cursor.getString(3));
					question.setChoiceB(cursor.getString(4));
					question.setChoiceC(cursor.getString(5));
					question.setChoiceD(cursor.getString(6));
					question.setReferenceAnswer(cursor.getString(7));
					question.setParsingContent(cursor.getString(8));
					question.setKnowledgeID(cursor.getInt(9));
					
					list.add(question);
				}
			}
		} finally{
			// The finally block closes the cursor and database even when a read throws partway
			// through the rows.
			DbUtils.closeDB(cursor, db);
		}
		return list;
	}
	

	/**
	 * Returns one map per question with the given knowledge_id, with every value read as a string,
	 * knowledge_id included. Keys are renamed, so question_desc becomes "que_desc" and choice_A
	 * becomes "choice_a". An id with no questions gives an empty list.
	 */
	public ArrayList<Map<String,String>> selectQuestion(int knowledgeId){
		ArrayList<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map = new HashMap<String,String>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from question where knowledge_id = ?", new String[]{knowledgeId+""});
		cursor.moveToPrevious();
		while(cursor.moveToNext()){
			// A new map is needed for each row because the list keeps references; reusing a single
			// map would leave every entry holding the last row's values.
			map = new HashMap<String,String>();
			map.put("que_desc", cursor.getString(cursor.getColumnIndex("question_desc")));
			map.put("que_type", cursor.getString(cursor.getColumnIndex("question_type")));
			map.put("choice_a", cursor.getString(cursor.getColumnIndex("choice_A")));
			map.put("choice_b", cursor.getString(cursor.getColumnIndex("choice_B")));
			map.put("choice_c", cursor.getString(cursor.getColumnIndex("choice_C")));
			map.put("choice_d", cursor.getString(cursor.getColumnIndex("choice_D")));
			map.put("parsing_content", cursor.getString(cursor.getColumnIndex("parsing_content")));
			map.put("reference_answer", cursor.getString(cursor.getColumnIndex("reference_answer")));
			map.put("knowledge_id", cursor.getString(cursor.getColumnIndex("knowledge_id")));
			list.add(map);
		}
		DbUtils.closeDB(cursor, db);
		return list;
	}
	
	/**
	 * Builds the same maps with the same keys as selectQuestion, but filters on subsession_id
	 * instead of knowledge_id, so callers can handle both lists alike.
	 */
	public ArrayList<Map<String,String>> selectQuestionBySubsessionId(int subsessionId){
		ArrayList<Map<String,String>> list = new ArrayList<Map<String,String>>();
		Map<String,String> map = new HashMap<String,String>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from question where subsession_id = ?", new String[]{subsessionId+""});
		cursor.moveToPrevious();
		while(cursor.moveToNext()){
			map = new HashMap<String,String>();
			map.put("que_desc", cursor.getString(cursor.getColumnIndex("question_desc")));
			map.put("que_type", cursor.getString(cursor.getColumnIndex("question_type")));
			map.put("choice_a", cursor.getString(cursor.getColumnIndex("choice_A")));
			map.put("choice_b", cursor.getString(cursor.getColumnIndex("choice_B")));
			map.put("choice_c", cursor.getString(cursor.getColumnIndex("choice_C")));
			map.put("choice_d", cursor.getString(cursor.getColumnIndex("choice_D")));
			map.put("parsing_content", cursor.getString(cursor.getColumnIndex("parsing_content")));
			map.put("reference_answer", cursor.getString(cursor.getColumnIndex("reference_answer")));
			map.put("knowledge_id", cursor.getString(cursor.getColumnIndex("knowledge_id")));
			list.add(map);
		}
		DbUtils.closeDB(cursor, db);
		return list;
	}
	
	/**
	 * Fills Question objects from the same columns as selectQuestionBySubsessionId, with the
	 * question id as the index id.
	 */
	public ArrayList<Question> selectQuestionObjectsBySubsessionId(int subsessionId){
		ArrayList<Question> list = new ArrayList<Question>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from question where subsession_id = ?", new String[]{subsessionId+""});
		try {
		cursor.moveToPrevious();
		while(cursor.moveToNext()){
			Question question = new Question();
			// Columns are looked up by name because select * gives no fixed column order in the
			// code.
			question.setIndexID(cursor.getInt(cursor.getColumnIndex("question_id")));
			question.setDesc(cursor.getString(cursor.getColumnIndex("question_desc")));
			question.setType(cursor.getString(cursor.getColumnIndex("question_type")));
			question.setChoiceA(cursor.getString(cursor.getColumnIndex("choice_A")));
			question.setChoiceB(cursor.getString(cursor.getColumnIndex("choice_B")));
			question.setChoiceC(cursor.getString(cursor.getColumnIndex("choice_C")));
			question.setChoiceD(cursor.getString(cursor.getColumnIndex("choice_D")));
			question.setParsingContent(cursor.getString(cursor.getColumnIndex("parsing_content")));
			question.setReferenceAnswer(cursor.getString(cursor.getColumnIndex("reference_answer")));
			// knowledge_id is read as text and then parsed, so a null or non-numeric value throws
			// NumberFormatException; the finally block still closes the cursor and database.
			question.setKnowledgeID(Integer.parseInt(cursor.getString(cursor.getColumnIndex("knowledge_id"))));
			list.add(question);
		}
		} finally {
			DbUtils.closeDB(cursor, db);
		}
		return list;
	}
}
