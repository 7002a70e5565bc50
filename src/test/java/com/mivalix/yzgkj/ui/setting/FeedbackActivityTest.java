/*
 * Checks the feedback screen's submit flow against StandInRule's server, whose feedback list
 * records each text it accepts. The send helper types into the edit text and clicks submit. The
 * screen disables submit while the request runs, then either finishes on success or enables the
 * button again. A third test runs FeedbackResultRunnable directly with a refusal answer, so the
 * screen's handling is checked without a network call.
 */
package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.StandInRule.waitFor;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalix.yzgkj.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private FeedbackActivity open() {
        // as the Me tab starts it
        return Robolectric.buildActivity(FeedbackActivity.class,
                new Intent().putExtra("key_setting_title", R.string.setting_item_yjfk)).setup().get();
    }

    /**
     * Sets the text and then clicks, so the screen's own empty-text check and request run exactly
     * as they do for a user.
     */
    private static void send(FeedbackActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.feedback_activity_editText)).setText(text);
        activity.findViewById(R.id.feedback_activity_btn_submit).performClick();
    }

    @Test
    public void feedbackIsSentAndTheScreenClosesOnTheServersAnswer() throws Exception {
        FeedbackActivity activity = open();
        assertEquals("意见反馈", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertNull(activity.getActionBar());
        send(activity, "视频有时卡顿");
        // Read straight after the click, before the server has answered.
        assertFalse(activity.submitButton.isEnabled());
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
        // The server kept exactly the one text that was sent.
        assertEquals(Collections.singletonList("视频有时卡顿"), standIn.server.feedback);
    }

    @Test
    public void emptyOrRefusedFeedbackKeepsTheScreen() throws Exception {
        FeedbackActivity activity = open();
        // Empty text is stopped on the screen with a toast and no request.
        send(activity, "");
        assertEquals("请输入反馈信息", ShadowToast.getTextOfLatestToast());
        // blanks pass the screen's check; the server answers code 1 and the button comes back
        send(activity, "   ");
        // The button coming back on marks the arrival of the server's refusal.
        waitFor(activity.submitButton::isEnabled);
        assertTrue(activity.submitButton.isEnabled());
        assertFalse(activity.isFinishing());
        // Arrays.asList() with no arguments is an empty list: the server stored nothing.
        assertEquals(Arrays.asList(), standIn.server.feedback);
    }

    @Test
    public void aRefusalWithAMessageIsNotToldAsSuccess() {
        FeedbackActivity activity = open();
        // Runs on the test thread with the raw JSON answer: code 1 and a message.
        new FeedbackResultRunnable(activity, "{\"code\":\"1\",\"msg\":\"提交失败\"}").run();
        // No toast at all is shown for this answer.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
