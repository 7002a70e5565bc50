/*
 * Opens WeiXueXiFindPassWordActivity for a number registered on the StandInServer and takes it
 * through a password reset using the screen's own views. The presenter behind the confirm button
 * holds the code the server sent. The test types a wrong code and then the right one, then tries
 * mismatched and too-short passwords, and finally a valid one that leads home logged in. Each test
 * first clears the presenter's static preferences field by reflection.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.UserSession;
import mobile.sunland.com.common.R;
import service.VerifyCaptchaCountDownService;
import standin.StandInRule;

/** The reset screen against the stand-in server: code by SMS, code check, new password, login. */
@RunWith(RobolectricTestRunner.class)
public class WeiXueXiFindPassWordActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private WeiXueXiFindPassWordActivity activity;

    /**
     * Each test is a fresh app process: the presenter keeps the preferences in a static field, which
     * would otherwise hold an earlier test's context.
     */
    public static void freshPresenter() throws Exception {
        Field preferences = WeiXueXiFindPassWordPresenter.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // set(null, null) works on the static field, so no presenter instance is needed.
        preferences.set(null, null);
    }

    @Before
    public void start() throws Exception {
        freshPresenter();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, so assertions made right after it see
        // the effect; work done on other threads still needs waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resetSetsANewPasswordThatThenLogsIn() throws Exception {
        StandInRule.registerAccount("13800000009", "oldpass9");
        // As the login screen starts it: the typed number under "phone".
        activity = Robolectric.buildActivity(WeiXueXiFindPassWordActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), WeiXueXiFindPassWordActivity.class)
                .putExtra("phone", "13800000009")).setup().get();
        // The phone extra is shown on screen, and opening the screen starts the countdown service.
        assertEquals("13800000009", ((TextView) activity.findViewById(R.id.activity_verify_captcha_tv_phone)).getText().toString());
        assertEquals(VerifyCaptchaCountDownService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        // The confirm button's click listener is the presenter itself, which gives the test access
        // to its verifyCode field.
        WeiXueXiFindPassWordPresenter presenter = (WeiXueXiFindPassWordPresenter)
                shadowOf(activity.<View>findViewById(R.id.activity_verify_captcha_button_access)).getOnClickListener();
        // Up to 500 rounds, about 10 s of sleep and 100 s of looper time, for the code to arrive
        // from the server.
        assertTrue(waitFor(500, 200, () -> presenter.verifyCode != null));

        // Picks a code that always differs from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        type(R.id.activity_verify_captcha_customview_verify, presenter.verifyCode.equals("111111") ? "222222" : "111111");
        click(R.id.activity_verify_captcha_button_access);
        // A wrong code keeps the new-password form hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_get_pass_word).getVisibility());
        type(R.id.activity_verify_captcha_customview_verify, presenter.verifyCode);
        click(R.id.activity_verify_captcha_button_access);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_get_pass_word).getVisibility());

        // The first pair differs; the second pair matches but has only 5 characters, so each rule
        // is tried on its own, and neither starts an activity.
        type(R.id.et_pwd_input, "newpass9");
        type(R.id.et_pwd_input_again, "newpass8");
        click(R.id.activity_reset_and_login);
        assertEquals("两次输入不一致", ShadowToast.getTextOfLatestToast());
        type(R.id.et_pwd_input, "12345");
        type(R.id.et_pwd_input_again, "12345");
        click(R.id.activity_reset_and_login);
        assertTrue(ShadowToast.showedToast("密码不能小于6位"));
        // peek leaves the intent queued, whereas getNextStartedActivity below takes it out of the
        // queue.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        type(R.id.et_pwd_input, "newpass9");
        type(R.id.et_pwd_input_again, "newpass9");
        click(R.id.activity_reset_and_login);
        // The reset answers on another thread, so the home intent only appears after waitFor.
        assertTrue(waitFor(500, 200, () -> shadowOf(activity).peekNextStartedActivity() != null));
        // The home screen is checked by its action string, not by a component class.
        assertEquals("com.yzgkj.ui.homepage.HomePageActivity", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(UserSession.getLoginStatus(activity));
    }
}
