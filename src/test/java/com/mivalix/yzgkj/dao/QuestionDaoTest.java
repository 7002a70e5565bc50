/*
 * Checks that QuestionDao's queries on the shipped database return every row for a lesson,
 * including the first. It reads the questions as objects, as maps and by the plain query.
 */
package com.mivalix.yzgkj.dao;

import static org.junit.Assert.assertEquals;

import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.util.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The lesson's questions come back whole: the first row too, each with its id. */
@RunWith(RobolectricTestRunner.class)
public class QuestionDaoTest {

    @Test
    public void theQueriesKeepTheFirstRow() {
        new DBUtil().copyDBFile(RuntimeEnvironment.getApplication());
        QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());

        ArrayList<Question> lesson = dao.selectQuestionObjectsBySubsessionId(1);
        // Lesson 1 has 3 questions; the first has index ID 1 and the last index ID 3.
        assertEquals(3, lesson.size());
        assertEquals(Integer.valueOf(1), lesson.get(0).getIndexID());
        assertEquals("SINGLE_CHOICE", lesson.get(0).getType());
        assertEquals("B", lesson.get(0).getReferenceAnswer());
        assertEquals(Integer.valueOf(3), lesson.get(2).getIndexID());
        // The second question has several answers, stored in a single comma-separated string.
        assertEquals("A,B,C", lesson.get(1).getReferenceAnswer());

        // The map form keys the question type as que_type.
        assertEquals("SINGLE_CHOICE", dao.selectQuestionBySubsessionId(1).get(0).get("que_type"));
        assertEquals(3, dao.selectQuestion(1).size());
        // Lesson 8 has a single question, so a query that skipped the first row would return none.
        assertEquals(1, dao.selectQuestionObjectsBySubsessionId(8).size());
    }
}
