/*
 * Steps the consult screen's paged scroll view through its six pages by clicking the roll image.
 * The close button turns on only at the last page, and a further click leaves the view there.
 */
package com.mivalix.yzgkj.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActConsultViewTest {

    @Test
    public void sixPagesRolledThroughThenTheButtonCloses() {
        // visible() attaches the activity's window, so its views lay out and receive clicks.
        ActConsultView activity = Robolectric.buildActivity(ActConsultView.class).setup().visible().get();
        assertEquals(6, activity.scrollView.getChildCount());
        assertFalse(ActConsultView.btn.isEnabled());

        for (int i = 0; i < 5; i++) {
            // btn and imgRoll are static fields of the activity, read through the class.
            ActConsultView.imgRoll.performClick();
        }
        assertEquals(5, activity.scrollView.getCurrentPage());
        assertTrue(ActConsultView.btn.isEnabled());
        ActConsultView.imgRoll.performClick();
        // A sixth click leaves the page at index 5, the last one.
        assertEquals(5, activity.scrollView.getCurrentPage());

        ActConsultView.btn.performClick();
        assertTrue(activity.isFinishing());
    }
}
