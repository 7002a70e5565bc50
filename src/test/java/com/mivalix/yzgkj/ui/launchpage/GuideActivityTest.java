/*
 * Checks with Robolectric that GuideActivity's pager holds four pages, and that a click reaches
 * the home page only from the last page, which also finishes the guide.
 */
package com.mivalix.yzgkj.ui.launchpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.mivalix.yzgkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void fourPagesAndTheLastOpensHome() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().visible().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(0, false);
        // Clicks every attached child, not just the current one, so that all the page views the
        // pager keeps around page 0 are tried; none of them may finish the activity.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        assertFalse(activity.isFinishing());

        // only the last page opens the home page
        pager.setCurrentItem(3, false);
        // At page 3 the attached children include the last page, so one of these clicks starts
        // HomePageActivity and finishes the guide.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mivalix.yzgkj.ui.homepage.HomePageActivity", home.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
