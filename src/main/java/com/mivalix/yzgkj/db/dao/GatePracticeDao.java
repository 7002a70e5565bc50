/*
 * Reads and updates gate_practice_data, which stores practice results per subsession. It combines
 * that table with ChapterDao and SubsessionDao to build wrong-question views by course, chapter
 * and subsession, with totals summed from gate_data_wrong. The chapter-level lists walk
 * ChapterDao.findChapterListByNum, and the subsession-level lists walk
 * SubsessionDao.findSubsessionListByChapterID. Each walk calls this class's own query once per
 * item, so every item opens and closes a separate database handle. Paired methods apply the same
 * positive-count filter in the same order, so for unchanged data their lists line up by index.
 */
package com.mivalix.yzgkj.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivalix.yzgkj.db.SdYZGKJDBHelper;
import com.mivalix.yzgkj.domain.Chapter;
import com.mivalix.yzgkj.domain.GatePractice;
import com.mivalix.yzgkj.domain.Subsession;
import com.mivalix.yzgkj.util.Utils;

import java.util.ArrayList;

/**
 * 关卡这张表的数据访问层
 */
public class GatePracticeDao {

    private Context context;
    private SdYZGKJDBHelper sdYZGKJDBHelper;

    public GatePracticeDao(Context context) {
        super();
        this.context = context;
        this.sdYZGKJDBHelper = new SdYZGKJDBHelper(context);
    }

    /**
     * 在用户完成关卡的时候更新该子课时对应关卡的数据：“做过题”、“做错题”、“做对题”、“做的时间戳”、
     * “题的索引和其参考答案”
     */
    public void updateGatePractice(Integer gdDo, Integer gdWrong,
            Integer gdOK, String gdStamp, String gdQueIDReAns,
            Integer gdSubsessionID) {

        // Matches rows by gate_subsession_index_id. Every matching row is overwritten, and nothing
        // is inserted when no row matches.
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();

        if (db.isOpen()) {
            db.execSQL(
                    "update gate_practice_data set gate_data_do = ?,gate_data_wrong = ?,gate_data_ok = ?,gate_data_stamp = ?,gate_que_index_id_sub_answer = ? where gate_subsession_index_id = ? ",
                    new Object[] {gdDo, gdWrong, gdOK, gdStamp, gdQueIDReAns, gdSubsessionID });
            db.close();
        }
    }

    /**
     * 根据科目来返回错题总数
     */
    public Integer getWrongQuestionCountByCourse(Integer courseID) {
        // Sums gate_data_wrong over every row of the course and returns 0 when none match.
        // Example: rows holding 2, 0 and 5 give 7.
        Integer allWrongQuestion = 0;
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
        String courseIDStr = String.valueOf(courseID);
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery(
                        "select g.gate_data_wrong from gate_practice_data g where gate_course_index_id= ?",
                        new String[] { courseIDStr });
                while (cursor.moveToNext()) {
                    allWrongQuestion += cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return allWrongQuestion;
    }

    /**
     * 根据对应的章得到该章的错题总数
     */
    public Integer getWrongQuestionNum(Integer chapterID) {
        // Works like the course total but filters on gate_chapter_index_id. Example: rows holding
        // 1 and 3 give 4.
        Integer chapterCountNum = 0;
        String chapterIndexID = String.valueOf(chapterID);
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery(
                        "select g.gate_data_wrong from gate_practice_data g where gate_chapter_index_id = ?",
                        new String[] { chapterIndexID });
                while (cursor.moveToNext()) {
                    chapterCountNum += cursor.getInt(0);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return chapterCountNum;
    }

    /**
     * 得到某科目下有错题的章信息（过滤掉无错题的章）
     */
    public ArrayList<Chapter> getWrongQuestionListByChaper(Integer courseID) {

        ArrayList<Chapter> wrongQuestionChapterNumList = new ArrayList<Chapter>();
        // A new ChapterDao built from this DAO's context supplies the chapters, so chapter
        // index_id 19 is never checked.
        ChapterDao chapterDao = new ChapterDao(context);
        ArrayList<Chapter> chapterList = chapterDao
                .findChapterListByNum(courseID);
        for (int i = 0; i < chapterList.size(); i++) {
            Chapter wrongQuestionChapter = chapterList.get(i);
            Integer indexID = wrongQuestionChapter.getId();
            // Each chapter triggers one getWrongQuestionNum query, and chapters whose total is 0
            // are dropped.
            Integer wrongQuestionNum = getWrongQuestionNum(indexID);
            if (wrongQuestionNum > 0) {
                wrongQuestionChapterNumList.add(wrongQuestionChapter);
            }
        }
        return wrongQuestionChapterNumList;
    }

    /**
     * 得到某科目下各有错题的章的错题数
     */
    public ArrayList<Integer> getWrongQuestionCountByChaper(Integer courseID) {

        // Holds only positive totals, in the same order as getWrongQuestionListByChaper for the
        // same course. Element i is the wrong count of that method's chapter i.
        ArrayList<Integer> allWrongQuestionNumChapterList = new ArrayList<Integer>();
        ChapterDao chapterDao = new ChapterDao(context);
        ArrayList<Chapter> chapterList = chapterDao
                .findChapterListByNum(courseID);
        for (int i = 0; i < chapterList.size(); i++) {
            Integer indexID = chapterList.get(i).getId();
            Integer wrongQuestionNum = getWrongQuestionNum(indexID);
            if (wrongQuestionNum > 0) {
                allWrongQuestionNumChapterList.add(wrongQuestionNum);
            }
        }
        return allWrongQuestionNumChapterList;
    }

    /**
     * 根据子课时的索引ID去返回错题数及题目索引和参考答案
     */
    public GatePractice getWrongQuestionCountBySubsession(
            Integer subsessionID) {
        // Stays null when no row matches the subsession. When several rows match, the values from
        // the last row read are returned.
        GatePractice gatePractice = null;
        String subsessionItemID = String
                .valueOf(subsessionID);
        SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            if (db.isOpen()) {
                cursor = db.rawQuery(
                        "select g.gate_data_wrong,g.gate_que_index_id_sub_answer from gate_practice_data g where gate_subsession_index_id = ?",
                        new String[] { subsessionItemID });
                while(cursor.moveToNext()){
                    // A new object is made for each row and holds only the wrong count and the
                    // stored question-index and reference-answer string.
                    gatePractice = new GatePractice();
                    Integer gdWrong = cursor.getInt(0);
                    String queIndexReAns = cursor.getString(1);
                    gatePractice.setWrong(gdWrong);
                    gatePractice.setqIndexIDAndReferenceAnswer(queIndexReAns);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
                db.close();
            }
        }
        return gatePractice;
    }

    /**
     * 得到一章当中的有错题的课时
     */
    public ArrayList<Subsession> findWrongQuestionListByChapterID(
            Integer chapterID) {
        ArrayList<Subsession> wrongQuestionList = new ArrayList<Subsession>();
        // SubsessionDao supplies the chapter's subsessions, and each one is then looked up
        // separately by its index ID.
        SubsessionDao subdao = new SubsessionDao(context);
        ArrayList<Subsession> allSubsessionList = subdao
                .findSubsessionListByChapterID(chapterID);
        for (int i = 0; i < allSubsessionList.size(); i++) {
            Integer subsessionIndex = allSubsessionList.get(i).getIndexID();
            GatePractice gatePractice = getWrongQuestionCountBySubsession(subsessionIndex);
            Integer wrongNum = gatePractice.getWrong();
            // Only subsessions whose stored wrong count is above 0 are kept, in their original
            // order.
            if (wrongNum > 0) {
                wrongQuestionList.add(allSubsessionList.get(i));
            }
        }

        return wrongQuestionList;
    }

    /**
     * 得到一章当中各有错题的课时的错题数
     */
    public ArrayList<Integer> findWrongQuestionNumListByChapterID(
            Integer chapterID) {
        // Uses the same walk and filter as findWrongQuestionListByChapterID, so entry i is the
        // wrong count of that method's subsession i.
        ArrayList<Integer> wrongQuestonNumList = new ArrayList<Integer>();
        SubsessionDao subdao = new SubsessionDao(context);
        ArrayList<Subsession> allSubsessionList = subdao
                .findSubsessionListByChapterID(chapterID);
        for (int i = 0; i < allSubsessionList.size(); i++) {
            Integer subsessionItemNum = allSubsessionList.get(i).getIndexID();
            GatePractice gatePractice = getWrongQuestionCountBySubsession(subsessionItemNum);
            Integer wrongQuestionNum = gatePractice.getWrong();
            if (wrongQuestionNum > 0) {
                wrongQuestonNumList.add(wrongQuestionNum);
            }
        }

        return wrongQuestonNumList;
    }
    
    /**
     * 得到一章当中各有错题的课时的关卡数据
     */
    public ArrayList<GatePractice> findGatePracticeListByChapter(Integer chapterID) {
    	// Collects the GatePractice objects themselves with the same filter and order, so entry i
    	// holds the wrong count and answer string of that method's subsession i.
    	ArrayList<GatePractice> wrongQuestionNumGatePracticeList = new ArrayList<GatePractice>();
        SubsessionDao subdao = new SubsessionDao(context);
        ArrayList<Subsession> allSubsessionList = subdao
                .findSubsessionListByChapterID(chapterID);
        for (int i = 0; i < allSubsessionList.size(); i++) {
            Integer subsessionItemNum = allSubsessionList.get(i).getIndexID();
            GatePractice gatePractice = getWrongQuestionCountBySubsession(subsessionItemNum);
            Integer wrongQuestionNum = gatePractice.getWrong();
            if (wrongQuestionNum > 0) {
            	wrongQuestionNumGatePracticeList.add(gatePractice);
            }
        }
        return wrongQuestionNumGatePracticeList;
	}
    
    /**
     * 根据chapter.index_id来得到他的星星个数
     */
    public Integer getStarCount(Integer chapterID){
    	// Adds up a chapter's stars from the subsession table, not from gate_practice_data. Each
    	// subsession's sub_level is converted by Utils.getStarNum and the results are summed. The
    	// total is 0 when the chapter has no subsessions.
    	Integer starCount = 0;
    	String chapterIDStr = String.valueOf(chapterID);
    	Utils utils = new Utils();
    	SQLiteDatabase db = sdYZGKJDBHelper.getWritableDatabase();
    	Cursor cursor = null;
    	try {
			 if (db.isOpen()) {
				cursor = db.rawQuery("select s.sub_level from subsession s where s.parent_id  = ? ", new String[]{chapterIDStr});
				while (cursor.moveToNext()) {
					float subLevel = cursor.getFloat(0);
	 				Integer levelToNum = utils.getStarNum(subLevel);
					starCount += levelToNum;
				}
			}
		} finally {
		    if (cursor != null) {
			   cursor.close();
			   db.close();
			}
		}
    	 return starCount;
    }
}
