/*
 * Reads the shipped question database through CourseManager, QuestionDao and SubsessionDao. A
 * fresh copy before each test means status changes never carry over between tests. The tests check
 * what the database holds, how course progress follows lesson status, and that passing the last
 * lesson of course 0 unlocks nothing.
 */
package com.mivalix.yzgkj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.mivalix.yzgkj.dao.QuestionDao;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.util.DBUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The shipped question database, copied as the launcher copies it, read through CourseManager. */
@RunWith(RobolectricTestRunner.class)
public class CourseDatabaseTest {
    private Context context;

    @Before
    public void copyDatabase() {
        context = RuntimeEnvironment.getApplication();
        new DBUtil().copyDBFile(context);
    }

    @Test
    public void holdsTheCoursesChaptersLessonsAndAChapterTest() {
        CourseManager manager = new CourseManager(context);
        // Three courses, numbered 0 to 2 by the loop below.
        assertEquals(3, manager.findAllCourse().size());
        for (int course = 0; course < 3; course++) {
            ArrayList<Home> chapters = manager.findHomeList(course);
            assertFalse(chapters.isEmpty());
            for (Home chapter : chapters) {
                assertEquals(Integer.valueOf(course), chapter.getCourseID());
                assertFalse(chapter.getSubList().isEmpty());
                // The first lesson of every chapter must have a non-empty video ID.
                assertTrue(chapter.getSubList().get(0).getVideoID().length() > 0);
            }
        }
        List<Question> test = new QuestionDao(context).findQuestionList(0);
        Set<String> types = new HashSet<String>();
        for (Question question : test) {
            types.add(question.getType());
            assertFalse(question.getParsingContent().isEmpty());
        }
        // Course 0's test must have at least 20 questions, of exactly three types, each with an
        // explanation.
        assertTrue(test.size() >= 20);
        assertEquals(3, types.size());
    }

    @Test
    public void courseProgressIsTheShareOfLearnedLessons() {
        CourseManager manager = new CourseManager(context);
        // No lesson is learned yet, so progress starts at 0.
        assertEquals(0, manager.getCourseProgress(1));
        List<SubsessionInfo> lessons = new ArrayList<SubsessionInfo>();
        for (Home chapter : manager.findHomeList(1)) {
            lessons.addAll(chapter.getSubList());
        }
        SubsessionDao dao = new SubsessionDao(context);
        for (int i = 0; i < 3; i++) {
            dao.updateSubsessionStatus(2, lessons.get(i).getSubsession_id());
        }
        // Integer share: with, say, 30 lessons, 3 learned gives 3 * 100 / 30 = 10.
        assertEquals(3 * 100 / lessons.size(), manager.getCourseProgress(1));
        // Marking course 1's lessons leaves course 0 at 0.
        assertEquals(0, manager.getCourseProgress(0));
    }

    @Test
    public void passingTheLastLessonOfCourse0WhenItIsTheOnlyWaitingOneUnlocksNothing() {
        CourseManager manager = new CourseManager(context);
        SubsessionDao dao = new SubsessionDao(context);
        // Marks every lesson returned by getOnGongingSubSession with status 2.
        for (Integer waiting : manager.getOnGongingSubSession()) {
            dao.updateSubsessionStatus(2, waiting);
        }
        ArrayList<Home> chapters = manager.findHomeList(0);
        List<SubsessionInfo> lastChapter = chapters.get(chapters.size() - 1).getSubList();
        int last = lastChapter.get(lastChapter.size() - 1).getSubsession_id();
        // Status 1 makes this the only waiting lesson, as the test name puts it.
        dao.updateSubsessionStatus(1, last);

        // Because this is the last lesson of course 0, nothing follows it, and the result is an
        // empty string.
        assertEquals("", manager.getAnimateSubSession(last));
        // selectNextStatus reports 2 for the last lesson.
        assertEquals(2, dao.selectNextStatus(last));
    }
}
