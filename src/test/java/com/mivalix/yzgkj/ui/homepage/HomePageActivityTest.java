/*
 * Opens the home screen on the database DBUtil copies, with rows changed beforehand. It checks the
 * home tab's progress figure and chapter list before and after a swipe changes course. A second
 * test switches the bottom tabs and walks the two first-run tips, which stay closed on the next
 * start. Every start idles the main looper so the list and progress are filled before they are
 * read.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.database.DatabaseHelper;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.DBUtil;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRule;

/** The home screen as the launcher opens it, on the database the launcher copies at first start. */
@RunWith(RobolectricTestRunner.class)
public class HomePageActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private Context app;

    @Before
    public void copyDatabase() {
        // Copies the database before each test, ahead of any rows the test changes.
        app = RuntimeEnvironment.getApplication();
        new DBUtil().copyDBFile(app);
    }

    private HomePageActivity start() {
        Intent intent = new Intent(app, HomePageActivity.class).putExtra("app", app.getString(R.string.app_name_yzgkj));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void opensOnTheHomeTabAndASwipeChangesCourseListAndProgress() {
        new SubsessionDao(app).updateSubsessionStatus(2, 23); // 1 of course 1's 16 lessons learned
        // Chapter 8 gets a score of 80, which shows on the list's first row.
        new DatabaseHelper(app).getWritableDatabase().execSQL("UPDATE chapter SET chapter_score = 80 WHERE chapter_id = 8");
        HomePageActivity home = start();
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        HomePageFragment tab = (HomePageFragment) tabs.get(0);
        assertFalse(tab.isHidden());
        assertTrue(tabs.get(1).isHidden() && tabs.get(2).isHidden());

        TextView progress = (TextView) home.findViewById(R.id.wave_progress);
        ListView list = tab.listView;
        // With one of 16 lessons learned, progress is 100 / 16 in integer division, 6, shown as
        // 6%.
        assertEquals(100 / 16 + "%", progress.getText().toString());
        assertEquals(8, list.getAdapter().getCount());
        View first = list.getChildAt(0);
        assertEquals("第一章 会计法律制度", text(first, R.id.friends_item_header_text));
        assertEquals("会计法律制度的构成", text(first, R.id.tv_circle_two_one));
        assertEquals("80 分", text(first, R.id.tv_home_score_txt));
        // A chapter without a score shows the unlock label instead.
        assertEquals("快速解锁", text(list.getChildAt(1), R.id.tv_home_score_txt));

        View carousel = ((ViewGroup) home.findViewById(R.id.horionalviewcontainer)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A drag from x 300 to x 100 in 50 ms is a left swipe on the carousel, moving to another
        // course.
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 5, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // The swipe selects course 12, saved as last_selected. It has no learned lessons and three
        // chapters, and no score is shown.
        assertEquals(12, AppPreferences.getInstance(home).getInt("last_selected", 0));
        assertEquals("0%", progress.getText().toString());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("第一章 会计电算化概述", text(list.getChildAt(0), R.id.friends_item_header_text));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_home_score_txt).getVisibility());
    }

    @Test
    public void tabsSwitchAndTheTipsShowUntilClosed() {
        HomePageActivity home = start();
        List<Fragment> tabs = home.getSupportFragmentManager().getFragments();
        // The personal setting tab shows the second fragment and hides the others, and its label
        // takes the selected tab colour.
        home.findViewById(R.id.ll_personal_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.get(0).isHidden() && tabs.get(2).isHidden());
        assertFalse(tabs.get(1).isHidden());
        int selected = home.getResources().getColor(R.color.tab_text_color);
        assertEquals(selected, ((TextView) home.findViewById(R.id.my_tab_text)).getCurrentTextColor());
        home.findViewById(R.id.ll_index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tabs.get(0).isHidden());
        assertEquals(selected, ((TextView) home.findViewById(R.id.index_tab_text)).getCurrentTextColor());

        // The first tip shows on first start; tapping it brings up the second, and tapping that
        // closes both.
        View tipOne = home.findViewById(R.id.include_tip_one);
        View tipTwo = home.findViewById(R.id.include_tip_two);
        assertEquals(View.VISIBLE, tipOne.getVisibility());
        tipOne.performClick();
        assertEquals(View.VISIBLE, tipTwo.getVisibility());
        tipTwo.performClick();
        assertEquals(View.GONE, tipOne.getVisibility());
        assertEquals(View.GONE, tipTwo.getVisibility());
        // A new start shows no tip, so closing the tips is remembered across starts.
        assertEquals(View.GONE, start().findViewById(R.id.include_tip_one).getVisibility());
    }

    /**
     * Reads the text of the TextView found by id in the given row or screen.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
