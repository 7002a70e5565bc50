/*
 * Exercises the course carousel on the shipped database. It checks which titles fill the three
 * views and what a swipe or a tap selects. One lesson of course 2 is marked learned, so the
 * carousel's progress has a nonzero value to check. The listener records the selected view ID and
 * the direction. Touches are delivered as raw MotionEvent pairs, a down and then an up.
 */
package com.mivalix.yzgkj.customview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.util.DBUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab's course carousel on the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class MyHorionalViewTest {

    @Test
    public void showsTheThreeCoursesAndASwipeSelectsTheNextWithItsProgress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DBUtil().copyDBFile(activity);
        CourseManager manager = new CourseManager(activity);
        // Gathers every lesson of course 2 across all its chapters, so lessons.size() is the
        // course's lesson total.
        List<SubsessionInfo> lessons = new ArrayList<SubsessionInfo>();
        for (Home chapter : manager.findHomeList(2)) {
            lessons.addAll(chapter.getSubList());
        }
        // Status 2 marks a lesson learned in getCourseProgress, as CourseDatabaseTest also shows.
        new SubsessionDao(activity).updateSubsessionStatus(2, lessons.get(0).getSubsession_id());

        MyHorionalView carousel = new MyHorionalView(activity, manager.findAllCourse());
        activity.setContentView(carousel);
        // The left, centre and right views must show the three courses in that order.
        assertEquals("会计基础", ((TextView) carousel.findViewById(MyHorionalView.LEFTVIEWID)).getText());
        assertEquals("财经法规", ((TextView) carousel.findViewById(MyHorionalView.CENTERVIEWID)).getText());
        assertEquals("会计电算化", ((TextView) carousel.findViewById(MyHorionalView.RIGHTVIEWID)).getText());

        // selected[0] receives the view ID and selected[1] the direction.
        final int[] selected = new int[2];
        carousel.setOnPageSelectedListener(new MyHorionalView.OnPageSelectListener() {
            @Override
            public void onPageSelect(int resId, int dir) {
                selected[0] = resId;
                selected[1] = dir;
            }
        });
        long now = SystemClock.uptimeMillis();
        // Going down at x 300 and up at x 100 within 50 ms is a leftward swipe of 200 px.
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 5, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 5, 0));

        // A leftward swipe selects the right-hand view and reports DIRECTION_LEFT.
        assertEquals(MyHorionalView.RIGHTVIEWID, selected[0]);
        assertEquals(MyHorionalView.DIRECTION_LEFT, selected[1]);
        // Progress uses integer division: with, say, 40 lessons and one learned, 100 / 40 gives 2.
        assertEquals(100 / lessons.size(), carousel.getProgress());
    }

    @Test
    public void aTapOnTheRightCourseSelectsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DBUtil().copyDBFile(activity);
        MyHorionalView carousel = new MyHorionalView(activity, new CourseManager(activity).findAllCourse());
        activity.setContentView(carousel);
        // Runs pending main-looper work before the right view's position and size are read.
        shadowOf(Looper.getMainLooper()).idle();
        final int[] selected = new int[1];
        carousel.setOnPageSelectedListener(new MyHorionalView.OnPageSelectListener() {
            @Override
            public void onPageSelect(int resId, int dir) {
                selected[0] = resId;
            }
        });
        View right = carousel.findViewById(MyHorionalView.RIGHTVIEWID);
        // Taps the centre of the right view, found from its position plus half its size.
        float x = right.getX() + right.getWidth() / 2f, y = right.getY() + right.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Going down and up at the same point is a tap, not a swipe.
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        assertEquals(MyHorionalView.RIGHTVIEWID, selected[0]);
    }
}
