/*
 * Robolectric tests of the about page, run in native graphics mode so that drawing the window
 * gives real pixels. One test opens the page with a title extra and checks three things: the title
 * in the action bar's custom view, whether the bar is dark (by rendering the whole window to a
 * bitmap), and the version line. The other test moves the page through its lifecycle and checks
 * that the application's activity list holds it after setup and drops it after destroy.
 */
package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The about page shows the title its caller passes and the app's version, and is let go when closed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {

    @Test
    public void aboutShowsItsTitleAndTheVersion() {
        // The extra holds a string resource id rather than text, so the title expected below is
        // that resource's resolved string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class)
                .putExtra("key_setting_title", R.string.settings_about_title);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        TextView title = (TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.head_title);
        assertEquals("关于我们", title.getText().toString());
        // the white title and 返回 on a dark bar
        View head = activity.getSupportActionBar().getCustomView(), root = head.getRootView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        int[] at = new int[2];
        // Window coordinates line up with the bitmap because the root view was drawn starting at
        // the window's origin.
        head.getLocationInWindow(at);
        // The sampled point is two pixels in from the head's top-right corner, so it reads the
        // bar's background beside the title, and a luminance under 0.5 counts as dark.
        assertTrue(Color.luminance(shot.getPixel(at[0] + head.getWidth() - 2, at[1] + 2)) < 0.5f);
        assertEquals("当前版本：2.4.5", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void aClosedPageLeavesTheApplicationsList() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class,
                new Intent().putExtra("key_setting_title", R.string.settings_about_title)).setup();
        SdApplication app = (SdApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.getAllActivites().contains(controller.get()));
        // Pause, stop and destroy run in the order a real close would use, and the next check
        // expects destroy to take the page off the list.
        controller.pause().stop().destroy();
        assertFalse(app.getAllActivites().contains(controller.get()));
    }
}
