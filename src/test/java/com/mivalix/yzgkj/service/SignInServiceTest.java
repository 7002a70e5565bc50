package com.mivalix.yzgkj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.registerAccount;
import static standin.StandInRule.waitFor;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.model.KnowledgeNode;
import com.mivalix.yzgkj.util.DBUtil;

import java.util.List;

import mobile.sunland.com.common.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.AccountingApi;
import api.CryptoUtil;
import standin.StandInRule;
import ui.WeiXueXiLoginActivity;

/** Progress restore at login: the server's copy of the chapter test's upload reaches the local database. */
@RunWith(RobolectricTestRunner.class)
public class SignInServiceTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    @Test
    public void loginRestoresTheChapterScoresAndLessonsTheServerHolds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new DBUtil().copyDBFile(app); // as the launcher copies it
        registerAccount("13700000001", "secret1");
        // uploaded as the chapter test does: chapter scores in chapter order, the lessons under way
        StandInRule.Answer<JSONObject> uploaded = new StandInRule.Answer<>();
        // Fields are separated by '#': 85, 0 and 70 are the scores of the first three chapters,
        // and 9 and 17 are lesson ids.
        AccountingApi.commitSubsessionStatus(CryptoUtil.encrypt("13700000001"), "85#0#70", "9#17", uploaded);
        // The reply must be a JSON object; null fails the instanceof check, so the upload is
        // confirmed before any login is tried.
        assertTrue(uploaded.take() instanceof JSONObject);

        WeiXueXiLoginActivity login = Robolectric.buildActivity(WeiXueXiLoginActivity.class, new Intent(app,
                WeiXueXiLoginActivity.class).putExtra("app", app.getString(R.string.app_name_yzgkj))).setup().get();
        login.findViewById(R.id.et_user_input).performClick();
        ((TextView) login.findViewById(R.id.et_user_input)).setText("13700000001");
        login.findViewById(R.id.iv_confirm_number).performClick();
        // The password field only appears once the number has been confirmed, so the password is
        // set after this wait.
        assertTrue(waitFor(500, 200, () -> login.findViewById(R.id.input_pwd_login).isShown()));
        ((TextView) login.findViewById(R.id.et_pwd_input)).setText("secret1");
        login.findViewById(R.id.bt_sign_in).performClick();
        assertTrue(waitFor(500, 200, () -> shadowOf(login).peekNextStartedService() != null));

        Intent start = shadowOf(login).getNextStartedService();
        assertEquals("com.mivalix.yzgkj.service.SignInService", start.getAction());
        // Calling onHandleIntent directly runs the restore on the test thread, so the database is
        // complete when the asserts read it.
        Robolectric.buildIntentService(SignInService.class, start).create().get().onHandleIntent(start);
        List<KnowledgeNode> chapters = new CourseManager(app).findChapterList();
        // Indexes 0 and 2 match the first and third uploaded scores; the middle chapter's 0 is not
        // checked.
        assertEquals(85, chapters.get(0).getScore().intValue());
        assertEquals(70, chapters.get(2).getScore().intValue());
        // Both lessons named in the upload read back with next status 1.
        assertEquals(1, new SubsessionDao(app).selectNextStatus(9));
        assertEquals(1, new SubsessionDao(app).selectNextStatus(17));
    }
}
