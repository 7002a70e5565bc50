/*
 * Checks SplashActivity in two ways. Its three-page pager starts the home screen only when the
 * user drags past the last page. It hands off at once when the has_login preference is set. In
 * both cases the home screen is started by an action string, not by class, and the splash
 * finishes.
 */
package com.mivalix.yzgkj.ui.launchpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Compared with the started intent's action, not with its component.
     */
    private static final String HOME = "com.yzgkj.ui.homepage.HomePageActivity";

    private SplashActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("app", RuntimeEnvironment.getApplication().getString(R.string.app_name_yzgkj));
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().visible().get();
    }

    @Test
    public void threePagesAndSwipingPastTheLastGoesHome() {
        SplashActivity activity = start();
        ViewPager pager = activity.findViewById(R.id.splash_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Landing on the last page by itself must not start anything.
        pager.setCurrentItem(2, false);
        assertNull(shadowOf(activity).getNextStartedActivity());

        pager.beginFakeDrag();
        // A negative drag pulls toward a later page; from the last page this overscroll triggers
        // the hand-off once the main looper runs.
        pager.fakeDragBy(-100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoggedInUserGoesHomeAtOnce() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveBoolean("has_login", true);
        SplashActivity activity = start();
        assertEquals(HOME, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }
}
