/*
 * Tests CourseJsonReader on the bundled courseinfo.json asset and on inline JSON. getJson reads an
 * asset into a string, and setListData turns a JSON array into CourseEntity objects. A missing
 * asset comes back as an empty string, which then parses to an empty list.
 */
package com.mivalix.yzgkj.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivalix.yzgkj.entity.CourseEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class CourseJsonReaderTest {

    @Test
    public void theBundledListHoldsTwentyReplaysInOrder() {
        String json = CourseJsonReader.getJson(RuntimeEnvironment.getApplication(), "courseinfo.json");
        List<CourseEntity> list = CourseJsonReader.setListData(json);
        assertEquals(20, list.size());
        Set<String> ids = new HashSet<String>();
        for (int i = 0; i < list.size(); i++) {
            // The ids run from 0 to 19 in file order.
            assertEquals(i, list.get(i).getId());
            assertFalse(list.get(i).getCourseName().isEmpty());
            // No bundled entry has courseStatus set to true.
            assertFalse(list.get(i).isCourseStatus());
            ids.add(list.get(i).getCourseId());
        }
        // The set of the 20 course ids still holds 20, so no course id repeats.
        assertEquals(20, ids.size());
    }

    @Test
    public void parsesEntriesAndAnEmptyOrMissingFile() {
        List<CourseEntity> list = CourseJsonReader.setListData(
                "[{\"id\":0,\"courseId\":\"123\",\"courseName\":\"第1讲\",\"courseStatus\":true}]");
        assertEquals("123", list.get(0).getCourseId());
        assertEquals("第1讲", list.get(0).getCourseName());
        assertTrue(list.get(0).isCourseStatus());

        // A missing asset yields an empty string rather than an exception.
        String missing = CourseJsonReader.getJson(RuntimeEnvironment.getApplication(), "no_such.json");
        assertEquals("", missing);
        assertTrue(CourseJsonReader.setListData(missing).isEmpty());
    }
}
