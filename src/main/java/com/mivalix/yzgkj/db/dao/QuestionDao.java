/*
 * Reads and updates the question table, plus the material, chapter and subsession tables it joins
 * to, through the writable database SdYZGKJDBHelper provides. Methods take a fresh handle from the
 * helper and close it themselves. The counting and filtering methods call SubsessionDao,
 * ChapterDao or this class's own counters, which open and close the database again on each call.
 * Favourite state is the integer column favourite, where 1 means marked. Per-chapter counts cover
 * every question whose subsession_parent_id lies between the chapter's first and last subsession
 * index id.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;
import com.mivalix.yzgkj.domain.Chapter;
import com.mivalix.yzgkj.domain.Question;
import com.mivalix.yzgkj.domain.Subsession;

import java.util.ArrayList;

public class QuestionDao {
	
	/**
	 * Kept so methods can build SubsessionDao and ChapterDao for the same context.
	 */
	private Context context;
	private   SdYZGKJDBHelper  sdYZGKJDBHelper;
	
	public QuestionDao(Context context) {
		this.context=context;
		sdYZGKJDBHelper=new SdYZGKJDBHelper(context);
	}
	
	/**
	 * Builds one Question per row whose subsession_parent_id equals subsessionID, in the order the
	 * query returns rows. favouriteBoolean is true only for a stored favourite of 1. The list is
	 * empty when nothing matches.
	 */
	public ArrayList<Question> findQuestionList(Integer subsessionID) {
		Question question=null;
		ArrayList<Question> questionArrayList =new ArrayList<Question>();
		Integer  indexID=null;
		Integer  materialID=null;
		String questionType="";
		String questionDesc="";
		String  choiceA="";
		String  choiceB="";
		String  choiceC="";
		String  choiceD="";
		String refAnswer="";
		String   parsing="";
		String  knowledgePoint="";
		Integer  favourite=null;
		String  parserVideoID="";
		String  questionStr=String.valueOf(subsessionID);
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor course=null;
		try {
			if (db.isOpen()) {
				 course=db.rawQuery("select q.index_id,q.material_id,q.question_type,q.question_desc,q.choice_a,q.choice_b,q.choice_c,q.choice_d,q.ref_answer,q.parsing,q.knowledge_point,q.favourite,q.parser_video_id from question q where q.subsession_parent_id=? ", new String[]{questionStr});
				 while (course.moveToNext()) {
					question = new Question();
					indexID=course.getInt(0);
					materialID=course.getInt(1);
					questionType=course.getString(2);
					questionDesc=course.getString(3);
					choiceA=course.getString(4);
					choiceB=course.getString(5);
					choiceC=course.getString(6);
					choiceD=course.getString(7);
					refAnswer=course.getString(8);
					parsing=course.getString(9);
					knowledgePoint=course.getString(10);
					favourite=course.getInt(11);
					parserVideoID=course.getString(12);
					question.setIndexID(indexID);
					question.setMaterialID(materialID);
					question.setQuestionType(questionType);
					question.setQuestionDesc(questionDesc);
					question.setChoiceA(choiceA);
					question.setChoiceB(choiceB);
					question.setChoiceC(choiceC);
					question.setChoiceD(choiceD);
					question.setRefAnswer(refAnswer);
					question.setParsing(parsing);
					question.setKnowledgePoint(knowledgePoint);
					question.setFavourite(favourite);
					question.favouriteBoolean = favourite == 1;
					question.setParserVideoID(parserVideoID);
					questionArrayList.add(question);
				}
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return questionArrayList;
		
	}
	
	
	/**
	 * Returns material_text from the first material row whose index_id is materalID, or null when
	 * no row matches.
	 */
	public String getMaterialMess(Integer materalID) {
		String material=null;
		String  mIDStr=String.valueOf(materalID);
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor course=null;
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select m.material_text from material m where m.index_id=? ", new String[]{mIDStr});
				if (course.moveToFirst()) {
					material=course.getString(0);
				}
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return material;
	}
	

	
	/**
	 * Stores favourite as 1 when enable is true and 0 otherwise for one question, inside a
	 * transaction.
	 */
	public void setQuestionFavourite(boolean enable,int index_id) {
		int favouriteValue = enable?1:0;
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				db.beginTransaction();
				db.execSQL("update question set favourite = ? where index_id = ?", new Object[]{favouriteValue,index_id});
				db.setTransactionSuccessful();
			}
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran first; otherwise the
			// update is rolled back.
			db.endTransaction();
		}
		db.close();
	}
	
	/**
	 * Returns ref_answer for the question. If several rows matched, the last one read wins; if
	 * none matched, the result is null.
	 */
	public String getQuestionReferenceAnswer(Integer indexID) {
		String  indexIDStr=String.valueOf(indexID);
		String  referentAnswer=null;
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor course=null;
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select q.ref_answer from question q where q.index_id =?",new String[]{indexIDStr});
				while (course.moveToNext()) {
					referentAnswer=course.getString(0);
				}
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return referentAnswer;
	}
	
	/**
	 * Runs one query per id and appends matches in the caller's list order. An id with no row adds
	 * nothing, and an id listed twice adds its question twice. An empty list runs no query.
	 */
	public ArrayList<Question> findQuestionByIndexID(ArrayList<Integer> indexID){
		ArrayList<Question> questionListByIndexID=new ArrayList<Question>();
		Question question=null;
		Integer  index_id=null;
		Integer  materialID=null;
		String questionType="";
		String questionDesc="";
		String  choiceA="";
		String  choiceB="";
		String  choiceC="";
		String  choiceD="";
		String refAnswer="";
		String   parsing="";
		String  knowledgePoint="";
		Integer  favourite=null;
		String  parserVideoID="";
		String questionIndexIDStr="";
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor course=null;
		try {
			for (int i = 0; i < indexID.size(); i++) {
				Integer questionIndex_id=indexID.get(i);
			    questionIndexIDStr=String.valueOf(questionIndex_id);
			    if (db.isOpen()) {
					course=db.rawQuery("select q.index_id,q.material_id,q.question_type,q.question_desc,q.choice_a,q.choice_b,q.choice_c,q.choice_d,q.ref_answer,q.parsing,q.knowledge_point,q.favourite,q.parser_video_id from question q where q.index_id=? ", new String[]{questionIndexIDStr});
					 while (course.moveToNext()) {
						question = new Question();
						index_id=course.getInt(0);
						materialID=course.getInt(1);
						questionType=course.getString(2);
						questionDesc=course.getString(3);
						choiceA=course.getString(4);
						choiceB=course.getString(5);
						choiceC=course.getString(6);
						choiceD=course.getString(7);
						refAnswer=course.getString(8);
						parsing=course.getString(9);
						knowledgePoint=course.getString(10);
						favourite=course.getInt(11);
						parserVideoID=course.getString(12);
						question.setIndexID(index_id);
						question.setMaterialID(materialID);
						question.setQuestionType(questionType);
						question.setQuestionDesc(questionDesc);
						question.setChoiceA(choiceA);
						question.setChoiceB(choiceB);
						question.setChoiceC(choiceC);
						question.setChoiceD(choiceD);
						question.setRefAnswer(refAnswer);
						question.setParsing(parsing);
						question.setKnowledgePoint(knowledgePoint);
						question.setFavourite(favourite);
						question.favouriteBoolean = favourite == 1;
						question.setParserVideoID(parserVideoID);
						questionListByIndexID.add(question);
					 }
					 // Each per-id cursor is closed before the next query reuses the variable. The
					 // finally block then closes the last cursor together with the database.
					 course.close();
				}
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return  questionListByIndexID;
	}
	
	/**
	 * Counts favourites in a course through nested subqueries: chapters whose parent_id is the
	 * course, their subsessions, then the questions under those subsessions. The count is the
	 * cursor's row count, so it is 0 when nothing matches.
	 */
	public Integer getAllfavouriteByCourseID(Integer courseID) {
		Cursor course=null;
		String  courseStr=String.valueOf(courseID);
		Integer  favouriteAllNum=0;
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select q.favourite from question q where q.favourite = 1 and q.subsession_parent_id in (select s.index_id from subsession s where s.parent_id in ( select c.index_id from chapter c where c.parent_id = ?))",new String[]{courseStr});
				if (course.getCount() >0 ) {
					favouriteAllNum=course.getCount();
				}
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return	favouriteAllNum;
	}
	
	
	/**
	 * Takes the first and last subsessions SubsessionDao lists for the chapter and counts
	 * favourite questions whose subsession_parent_id lies in that inclusive range. For example,
	 * subsessions listed as 5, 6, 7 give the range 5 to 7. A chapter with no subsessions returns 0
	 * before the database is opened.
	 */
	public Integer getAllfavouriteByChapterID(Integer chapterID) {
		Cursor course=null;
		Integer favouriteAllNumChapter=null;
		SubsessionDao subsessionDao=new SubsessionDao(context);
		ArrayList<Subsession> subsessionList=subsessionDao.findSubsessionListByChapterID(chapterID);
		if (subsessionList.isEmpty()) {
			return 0;
		}
		Integer beginSubsessionID=subsessionList.get(0).getIndexID();
		Integer endSubsessionID=subsessionList.get(subsessionList.size()-1).getIndexID();
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		String beginID=String.valueOf(beginSubsessionID);
		String endID=String.valueOf(endSubsessionID);
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select q.favourite from question q where q.favourite = 1 and q.subsession_parent_id >= ? and q.subsession_parent_id <= ?",new String[]{beginID,endID});
				favouriteAllNumChapter=course.getCount();
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return	favouriteAllNumChapter;
	}
	
	/**
	 * Counts the same range as getAllfavouriteByChapterID. A positive count is wrapped in a
	 * one-element list, and a count of 0 gives an empty list.
	 */
	public ArrayList<Integer> getAllfavouriteByChapterIDChapterList(Integer chapterID) {
		ArrayList<Integer> allFavouriteChapterList=new ArrayList<Integer>();
		Cursor course=null;
		Integer favouriteAllNumChapter=null;
		SubsessionDao subsessionDao=new SubsessionDao(context);
		ArrayList<Subsession> subsessionList=subsessionDao.findSubsessionListByChapterID(chapterID);
		Integer  beginSubsessionID=subsessionList.get(0).getIndexID();
		Integer endSubsessionID=subsessionList.get(subsessionList.size()-1).getIndexID();
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		String beginID=String.valueOf(beginSubsessionID);
		String endID=String.valueOf(endSubsessionID);
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select q.favourite from question q where q.favourite = 1 and q.subsession_parent_id >= ? and q.subsession_parent_id <= ?",new String[]{beginID,endID});
				favouriteAllNumChapter=course.getCount();
			}
			if(favouriteAllNumChapter > 0){
				allFavouriteChapterList.add(favouriteAllNumChapter);
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return	allFavouriteChapterList;
	}
	

	/**
	 * Keeps the chapters ChapterDao.findChapterListByNum returns for courseID, in that order,
	 * whose getAllfavouriteByChapterID count is above 0. Each chapter costs its own subsession
	 * lookup and database open.
	 */
	public ArrayList<Chapter> findChapterListIsFavourite(Integer courseID) {
		ArrayList<Chapter> arraylistIsFavouriteList=new ArrayList<Chapter>();
		Integer  favouriteCount=null;
		ChapterDao chapterDao=new ChapterDao(context);
		Chapter favouriteChapter=null;
		ArrayList<Integer> favourityChapterList=new ArrayList<Integer>();
		ArrayList<Chapter> chapterArrayList=chapterDao.findChapterListByNum(courseID);
		for (int i = 0; i < chapterArrayList.size(); i++) {
			Integer chapterIndexID=chapterArrayList.get(i).getId();
			favouriteCount=getAllfavouriteByChapterID(chapterIndexID);
			if (favouriteCount > 0) {
				favouriteChapter=chapterArrayList.get(i);
				arraylistIsFavouriteList.add(favouriteChapter);
			}
		}
		
		return	arraylistIsFavouriteList;
	}
	
	
	
	/**
	 * Produces the same per-chapter counts as findChapterListIsFavourite, but in one database
	 * session. It lists the course's chapter ids, takes each chapter's subsession id range from a
	 * query, and counts favourites in that range. Only positive counts are added, so the list
	 * holds one entry per chapter that has favourites.
	 */
	public ArrayList<Integer> findChapterListIsFavouriteNum(Integer courseID) {
		ArrayList<Integer> arraylistIsFavouriteList=new ArrayList<Integer>();
		ArrayList<Integer> chapterListByCourse=new ArrayList<Integer>();
		String courseStr=String.valueOf(courseID);
		Integer favouriteAllNumChapter=0;
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor cursor=null;
		try {
			if (db.isOpen()) {
				cursor=db.rawQuery("select c.index_id from chapter c where c.parent_id = ?", new String[]{courseStr});
				while (cursor.moveToNext()) {
					chapterListByCourse.add(cursor.getInt(0));
				}
			}
			if (chapterListByCourse !=null && chapterListByCourse.size()>0) {
				for (int i = 0; i < chapterListByCourse.size(); i++) {
					String chapterIndex_ID=String.valueOf(chapterListByCourse.get(i));
					if (db.isOpen()) {
						Integer  subBeginID=null;
						Integer   subEndID=null;
						 // The single cursor variable is reused for every query, so the earlier
						 // result is closed before rawQuery replaces it.
						 cursor.close();
						 cursor=db.rawQuery("select s.index_id from subsession s where s.parent_id = ? ",new String[]{chapterIndex_ID} );
						// The first and last rows bound the chapter's subsession ids in the order
						// the query returns them. Rows 3 and 4 give the range 3 to 4. A chapter
						// with no subsessions leaves both ids null and is skipped.
						if (cursor.moveToFirst()) { 
							 subBeginID=cursor.getInt(0);
						}
						if (cursor.moveToLast()) {
							subEndID=cursor.getInt(0);
						}
						if (subBeginID != null && subEndID != null) {
							String beginID=String.valueOf(subBeginID);
							String endID=String.valueOf(subEndID);
							 cursor.close();
							 cursor=db.rawQuery("select q.favourite from question q where q.favourite = 1 and q.subsession_parent_id >= ? and q.subsession_parent_id <= ?",new String[]{beginID,endID});
							 favouriteAllNumChapter=cursor.getCount();
							 if (favouriteAllNumChapter > 0) {
								 arraylistIsFavouriteList.add(favouriteAllNumChapter);
							}
						}
					}
				}
			}
		} finally{
			if (cursor!=null) {
				cursor.close();
				db.close();
			}
		}
		return	arraylistIsFavouriteList;
	}
	
	
	/**
	 * Returns the subsession_parent_id of the question, or null when no row matches. With several
	 * rows, the last one read wins.
	 */
	public Integer getQuestionSubsessionID(Integer indexID) {
		Integer  subsessionID=null;
		String  index_id=String.valueOf(indexID);
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor course=null;
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select q.subsession_parent_id from question q where q.index_id = ?", new String[]{index_id});
				while (course.moveToNext()) {
					subsessionID=course.getInt(0);
				}
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return	subsessionID;
	}
	
	/**
	 * Counts favourite questions directly under one subsession as the cursor's row count, giving 0
	 * when none are marked.
	 */
	public Integer getFavouriteCountBySubsessionID(Integer subsessionID) {
		Integer  eachSubsessionNum=0;
		String subsessionIndexID=String.valueOf(subsessionID);
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor course=null;
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select q.favourite from question q where q.favourite = 1 and q.subsession_parent_id = ?",  new String[]{subsessionIndexID});
				eachSubsessionNum=course.getCount();
			}
		} finally{
			if (course!=null) {
				course.close();
				db.close();
			}
		}
		
		return	eachSubsessionNum;
	}
	
	/**
	 * Filters the chapter's subsessions, in SubsessionDao's order, to those with at least one
	 * favourite. It calls getFavouriteCountBySubsessionID once per subsession.
	 */
	public ArrayList<Subsession> findFavouriteQuestionListByChapterID(Integer chapterID) {
		ArrayList<Subsession> favouriteQuestionSubsessionByChapter=new ArrayList<Subsession>();
		SubsessionDao subsessionDao=new SubsessionDao(context);
		ArrayList<Subsession> subsessionList=subsessionDao.findSubsessionListByChapterID(chapterID);
		for (int i = 0; i < subsessionList.size(); i++) {
			Subsession subsession=subsessionList.get(i);
			Integer subsessionIndexID=subsession.getIndexID();
			Integer eachSubsessionNum=getFavouriteCountBySubsessionID(subsessionIndexID);
			if (eachSubsessionNum > 0) {
				favouriteQuestionSubsessionByChapter.add(subsession);
			}
		}
		return favouriteQuestionSubsessionByChapter;
	}
	
	/**
	 * Runs the same loop as findFavouriteQuestionListByChapterID but returns the positive counts
	 * instead of the subsessions. When both run for one chapter on unchanged data, the two lists
	 * line up entry by entry.
	 */
	public ArrayList<Integer> findFavouriteQuestionNumList(Integer chapterID) {
		ArrayList<Integer> favouriteQuestionNumList=new ArrayList<Integer>();
		SubsessionDao subsessionDao=new SubsessionDao(context);
		ArrayList<Subsession> subsessionList=subsessionDao.findSubsessionListByChapterID(chapterID);
		for (int i = 0; i < subsessionList.size(); i++) {
			Subsession eachSubsession=subsessionList.get(i);
			Integer eachSubsessionIndexID=eachSubsession.getIndexID();
			Integer favouriteQuestionNum=getFavouriteCountBySubsessionID(eachSubsessionIndexID);
			if (favouriteQuestionNum > 0) {
				favouriteQuestionNumList.add(favouriteQuestionNum);
			}
		}
		return favouriteQuestionNumList;
	}
	
	/**
	 * Returns the index ids of favourite questions in one subsession, in the order the query
	 * returns them.
	 */
	public ArrayList<Integer> findFavouriteQuestionListBySubsession(Integer subsessionID) {
		ArrayList<Integer> favouriteQuestionNumListInSubsession=new ArrayList<Integer>();
		Integer questionIndexID=null;
		String subsessionIndexID=String.valueOf(subsessionID);
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		Cursor course=null;
		try {
			if (db.isOpen()) {
				course=db.rawQuery("select q.index_id from question q where q.favourite = 1 and q.subsession_parent_id = ?",  new String[]{subsessionIndexID});
				while (course.moveToNext()) {
					questionIndexID=course.getInt(0);
					favouriteQuestionNumListInSubsession.add(questionIndexID);
				}
			}
		} finally {
			if (course!=null) {
				course.close();
			}
			// Here the database is closed whether or not a cursor was created.
			db.close();
		}
		return	favouriteQuestionNumListInSubsession;
	}
	
	/**
	 * Sets favourite to 1 for each listed index id, one update per id and outside any transaction.
	 * An id with no question row changes nothing. Favourites already set are never cleared here.
	 */
	public void updateFaouriteQuestionFromOldDB(ArrayList<Integer> favouriteQuestionList) {
		ArrayList<Integer> questionIndexIDList=favouriteQuestionList;
		Integer listSize=questionIndexIDList.size();
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		for (int i = 0; i < listSize; i++) {
			Integer questionIndexID=questionIndexIDList.get(i);
			if (db.isOpen()) {
				db.execSQL("update question set favourite = ? where index_id = ?", new Object[]{1,questionIndexID});
			}
		}
		db.close();
	}
	
	
	/**
	 * Moves two fixed sets of question index ids to subsessions 3 and 4. Running it again writes
	 * the same values, so repeated calls leave the table as it was.
	 */
	public void updateDBForSubsessionIDIsNull() {
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("update question set subsession_parent_id = ? where index_id in(1443,1776,1777,2495,1435,1135,1428,1408,1116,1383)", new Object[]{3});
			db.execSQL("update question set subsession_parent_id = ? where index_id in(1119,1122,1124,1411,1425,1759,1763,1769)", new Object[]{4});
		}
		db.close();
	}
	
	/**
	 * Moves two fixed pairs of question index ids to subsessions 72 and 73. Repeated calls write
	 * the same values.
	 */
	public void updateDBForSubsessionIDIsNullSecont() {
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("update question set subsession_parent_id = ? where index_id in(935,1058)", new Object[]{72});
			db.execSQL("update question set subsession_parent_id = ? where index_id in(938,2365)", new Object[]{73});
		}
		db.close();
	}
	/**
	 * Deletes the question with index_id 2496. Later calls find no row and delete nothing.
	 */
	public void deleteQuestionByID() {
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("delete from question where index_id =?", new Object[]{2496});
		}
		db.close();
	}
	
	/**
	 * Sets ref_answer to 'A' for question 2314. The answer is a literal in the SQL, while the id
	 * is bound as a parameter.
	 */
	public void updateQuestionRefAnswerByID() {
		SQLiteDatabase db=sdYZGKJDBHelper.getWritableDatabase();
		if (db.isOpen()) {
			db.execSQL("update question set ref_answer = 'A' where index_id  = ?", new Object[]{2314});
		}
		db.close();
	}
}
