/*
 * Follows a tap on a chapter's score image in the home list, from the first-time warning dialog to
 * the started chapter test. tap inflates one row, clicks its score image, runs the main looper and
 * returns the next started activity. Ticking the dialog's checkbox stores has_land_warn, and after
 * that a tap skips the dialog.
 */
package com.mivalix.yzgkj.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.entity.Home;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.ui.homepage.UnitTestActivity;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.DBUtil;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A chapter's score tile on the home list opens its chapter test, after the land warning. */
@RunWith(RobolectricTestRunner.class)
public class HomeScoreTileTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only activities
     * started since the last one; null means none was started.
     */
    private static Intent tap(FragmentActivity host, HomeListAdapter adapter, int row) {
        View item = adapter.getView(row, null, new FrameLayout(host));
        item.findViewById(R.id.iv_home_score_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void scoreTileWarnsOnceThenOpensTheChapterTest() {
        // The shipped database has to be copied in before CourseManager can read chapters from it.
        new DBUtil().copyDBFile(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Home> chapters = new CourseManager(host).findHomeList(0);
        HomeListAdapter adapter = new HomeListAdapter(host, host, chapters,
                Arrays.asList("会计基础"), Arrays.asList(0));

        // The first tap shows the warning instead of starting an activity, so nothing is started
        // yet.
        assertEquals(null, tap(host, adapter, 1));
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticking the checkbox stores has_land_warn at once, before the dialog is confirmed.
        warning.findViewById(R.id.cb_land_warn).performClick();
        assertTrue(AppPreferences.getInstance(host).getBoolean("has_land_warn", false));
        // Confirming dismisses the dialog and starts UnitTestActivity, passing row 1's chapter ID
        // as subsessionIds.
        warning.findViewById(R.id.bt_confirm).performClick();
        assertFalse(warning.isShowing());
        Intent test = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnitTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals(chapters.get(1).getChapterID().intValue(), test.getIntExtra("subsessionIds", -1));

        // ticked: the next tap opens the test straight away
        Intent again = tap(host, adapter, 0);
        // -1 is only the default when the extra is missing; it must be the chapter ID of row 0.
        assertEquals(chapters.get(0).getChapterID().intValue(), again.getIntExtra("subsessionIds", -1));
    }
}
