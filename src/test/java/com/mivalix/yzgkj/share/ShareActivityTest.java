/*
 * Exercises the share screens. The main screen sends only after a platform is picked, while the
 * lesson-result screen sends as soon as a platform is tapped. All three screens open whether or
 * not external storage is mounted. Sending shows a popup that the test waits to see close, and the
 * back controls finish the activities.
 */
package com.mivalix.yzgkj.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.StandInRule.waitFor;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;

import com.mivalix.yzgkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharesToTheChosenPlatformUntilItAnswers() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        String text = ((EditText) activity.findViewById(R.id.editText1)).getText().toString();
        assertTrue(text.startsWith("#一周过会计#"));

        activity.findViewById(R.id.text_share_send).performClick();
        // With no platform chosen, send only raises a toast and shows no popup.
        assertEquals("请选择分享平台~~~", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.lin_qq).performClick();
        // Picking QQ marks it by setting its background alpha to 200.
        assertEquals(200, activity.findViewById(R.id.lin_qq).getBackground().getAlpha());
        activity.findViewById(R.id.text_share_send).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The wait's result is not asserted; the next line fails if the popup is still showing.
        waitFor(100, 0, () -> !popup.isShowing());
        assertFalse(popup.isShowing());

        activity.findViewById(R.id.share_activity_tv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theShareScreensOpenWithoutExternalStorage() {
        // Storage is unmounted, yet none of the three screens finishes itself during setup.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(Robolectric.buildActivity(ShareActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(ShareActivity_duoduo.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(UnitTestShareActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theLessonResultSharesStraightToTheTappedPlatform() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShareActivity_duoduo activity = Robolectric.buildActivity(ShareActivity_duoduo.class).setup().get();
        // This screen has no send button: the tap on the Sina icon shows the popup at once.
        activity.findViewById(R.id.share_activity_iv_sina).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        waitFor(100, 0, () -> !popup.isShowing());
        assertFalse(popup.isShowing());
        activity.findViewById(R.id.share_activity_btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
