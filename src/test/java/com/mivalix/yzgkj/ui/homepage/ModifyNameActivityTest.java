/*
 * Checks ModifyNameActivity, the nickname editor, against the server account that StandInRule
 * exposes. open builds the activity with the nickname extra, the way the Me tab does. For a
 * logged-in user the masked phone number is the starting nickname. Saving trims the text, stores
 * it in UserSession and in the server alias, leaves sex at 0 and finishes the activity. Clearing
 * the field and saving shows a toast and changes nothing.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static standin.StandInRule.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mivalix.yzgkj.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.UserSession;
import standin.StandInRule;

@RunWith(RobolectricTestRunner.class)
public class ModifyNameActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private ModifyNameActivity open(String nickname) {
        // as the Me tab starts it: the session's nickname as extra "nickname"
        return Robolectric.buildActivity(ModifyNameActivity.class,
                new Intent().putExtra("nickname", nickname)).setup().get();
    }

    @Test
    public void aNewNicknameReachesTheServerAndTheSession() throws Exception {
        standIn.logIn("13800000001");
        ModifyNameActivity activity = open(UserSession.getNickName(RuntimeEnvironment.getApplication()));
        EditText name = activity.findViewById(R.id.et_user_name);
        // A new account's nickname is its phone number with the middle four digits masked, so
        // 13800000001 shows as 138****0001.
        assertEquals("138****0001", name.getText().toString());
        // its own title bar only
        assertNull(activity.getActionBar());
        // The trailing space tests trimming: the name is expected back as 小明 without it, both in
        // the session and on the server.
        name.setText("小明 ");
        activity.findViewById(R.id.tv_save).performClick();
        // Finishing comes after the asynchronous save, so the test waits for it before reading the
        // session or the account.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("小明", UserSession.getNickName(activity));
        assertEquals("小明", standIn.account().getString("alias"));
        // Renaming must leave the other account fields alone, so sex is still 0.
        assertEquals("0", standIn.account().getString("sex"));
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        standIn.logIn("13800000002");
        ModifyNameActivity activity = open("138****0002");
        // The clear button empties the field and then hides itself, which the visibility check
        // confirms.
        activity.findViewById(R.id.tv_clear).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_clear).getVisibility());
        activity.findViewById(R.id.tv_save).performClick();
        waitFor(() -> false);
        assertEquals("修改昵称不可以为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The server alias is still the masked default, so the refused save sent nothing that
        // changed it.
        assertEquals("138****0002", standIn.account().getString("alias"));
    }
}
