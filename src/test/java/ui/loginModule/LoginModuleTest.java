/*
 * Tests the screens LoginHomeActivity, SignInActivity, RegistrationActivity, FindPassWordActivity
 * and VerifyCaptchaActivity against the StandInServer. Robolectric only records the intents a
 * screen starts, so each next screen, and the captcha screen's countdown service, is built by hand
 * from those intents. Before each test VerifyCaptchaPresenter's static preferences field is
 * cleared by reflection. After each test the countdown service's Timer is cancelled. The helpers
 * type into the module's compound edit views, click and idle the looper, and wait for started
 * intents.
 */
package ui.loginModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.registerAccount;
import static standin.StandInRule.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.login.module.res.R;
import com.mivalix.yzgkj.util.AppPreferences;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import api.CryptoUtil;
import app.session.UserSession;
import service.VerifyCaptchaActivity;
import service.VerifyCaptchaCountDownService;
import standin.StandInRule;

/** The other version's login module against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginModuleTest {
    /**
     * Home is recognised by the action the screens start it with.
     */
    private static final String HOME = "com.yzgkj.ui.homepage.HomePageActivity";
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Set only by openCaptcha; when it is non-null, stop() has a Timer to cancel.
     */
    private VerifyCaptchaCountDownService countdown;

    @Before
    public void start() throws Exception {
        Field preferences = VerifyCaptchaPresenter.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        // A static field keeps its value across the tests in one JVM; nulling it stops this test
        // from seeing a value set while an earlier test ran.
        preferences.set(null, null);
    }

    @After
    public void stop() throws Exception {
        if (countdown != null) {
            // Cancels the service's private Timer so its thread stops ticking once the test is
            // over.
            Field timer = VerifyCaptchaCountDownService.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((Timer) timer.get(countdown)).cancel();
        }
    }

    private static Intent app() {
        // Every screen here is opened with app_name_yzgkj as the caller's name in the app extra.
        return new Intent().putExtra("app", RuntimeEnvironment.getApplication().getString(R.string.app_name_yzgkj));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void type(Activity activity, int field, String text) {
        ((TextView) activity.findViewById(field).findViewById(R.id.view_module_login_edittext_et)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Waits up to 500 rounds for an activity to start, then takes that intent out of the queue
        // and returns it.
        assertTrue(waitFor(500, 200, () -> shadowOf(activity).peekNextStartedActivity() != null));
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The captcha screen as the request opens it; its countdown ticks reach it. */
    private VerifyCaptchaActivity openCaptcha(Intent intent) throws InterruptedException {
        VerifyCaptchaActivity captcha = Robolectric.buildActivity(VerifyCaptchaActivity.class, intent).setup().get();
        // Replays the service intent the captcha screen started; startCommand(0, 1) passes flags 0
        // and start id 1.
        countdown = Robolectric.buildService(VerifyCaptchaCountDownService.class,
                shadowOf(captcha).getNextStartedService()).create().startCommand(0, 1).get();
        TextView rest = captcha.findViewById(R.id.activity_verify_captcha_tv_countdown);
        // The countdown label must read as digits followed by '后可重新发送, which shows the service's
        // ticks have reached the screen.
        assertTrue(waitFor(500, 200, () -> rest.getText().toString().matches("\\d+'后可重新发送")));
        return captcha;
    }

    private static void submit(VerifyCaptchaActivity captcha, String code) {
        int[] digits = {R.id.view_captcha_et_1, R.id.view_captcha_et_2, R.id.view_captcha_et_3, R.id.view_captcha_et_4};
        // One character goes into each of the four boxes, so code must have at least four
        // characters or substring throws.
        for (int i = 0; i < 4; i++) ((TextView) captcha.findViewById(digits[i])).setText(code.substring(i, i + 1));
        click(captcha, R.id.activity_verify_captcha_button_access);
    }

    @Test
    public void homeGoesHomeWhenLoggedInElseShowsItsPagesAndLeadsOn() throws Exception {
        LoginHomeActivity home = open(LoginHomeActivity.class, app());
        // The home screen's pager holds three pages.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.activity_login_home_viewPager)).getAdapter().getCount());
        click(home, R.id.activity_login_home_bt_sign_in);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertTrue(open(SignInActivity.class, next).findViewById(R.id.bt_sign_in_page_denglu).isShown());

        // With has_login saved in AppPreferences, a newly opened home screen goes straight home
        // and finishes.
        AppPreferences.getInstance(home).saveBoolean("has_login", true);
        home = open(LoginHomeActivity.class, app());
        assertEquals(HOME, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(home.isFinishing());
    }

    @Test
    public void registrationConfirmedByTheTextedCodeGoesHomeLoggedIn() throws Exception {
        RegistrationActivity registration = open(RegistrationActivity.class, app());
        type(registration, R.id.activity_registration_et_phone, "13900000001");
        type(registration, R.id.activity_registration_et_pwd, "secret1");
        click(registration, R.id.bt_sign_on_page_zhuce);
        // Registration starts the captcha screen with FromZhuCe true, the phone number and the
        // expected code in rightCaptcha.
        Intent intent = awaitStarted(registration);
        assertTrue(intent.getBooleanExtra("FromZhuCe", false));
        assertEquals("13900000001", intent.getStringExtra("phoneNum"));

        VerifyCaptchaActivity captcha = openCaptcha(intent);
        // Submits the code that the intent itself carried.
        submit(captcha, intent.getStringExtra("rightCaptcha"));
        assertEquals(HOME, awaitStarted(captcha).getAction());
        // SignInService is started as well as home.
        assertEquals("com.mivalix.yzgkj.service.SignInService", shadowOf(captcha).getNextStartedService().getAction());
        assertTrue(UserSession.getLoginStatus(captcha));
        assertEquals("13900000001", CryptoUtil.decrypt(UserSession.getPhoneNum(captcha)));
    }

    @Test
    public void signInWithTheRightPasswordGoesHomeAndIsToldOfAWrongOne() throws Exception {
        registerAccount("13900000002", "secret2");
        SignInActivity signIn = open(SignInActivity.class, app());
        type(signIn, R.id.et_sign_in_mobile_num_text, "13900000002");
        type(signIn, R.id.et_sign_in_pass_word, "wrong22");
        click(signIn, R.id.bt_sign_in_page_denglu);
        // A wrong password shows a toast and leaves the button enabled for another try.
        assertTrue(waitFor(500, 200, () -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(signIn.findViewById(R.id.bt_sign_in_page_denglu).isEnabled());

        type(signIn, R.id.et_sign_in_pass_word, "secret2");
        click(signIn, R.id.bt_sign_in_page_denglu);
        assertEquals(HOME, awaitStarted(signIn).getAction());
        // the reply's progress (none held) goes on to SignInService
        assertEquals("", shadowOf(signIn).getNextStartedService().getStringExtra("dbState"));
        assertTrue(signIn.isFinishing());
        assertTrue(UserSession.getLoginStatus(signIn));
        assertFalse(UserSession.getToken(signIn).isEmpty());
    }

    @Test
    public void aScreenOpenedForAResultHandsItOnWhenItMakesWay() throws Exception {
        // the caller's result goes on to the screen that replaces this one, not cancelled at once
        Intent registration = leadOn(open(SignInActivity.class, app().putExtra("from", 3)));
        assertEquals(RegistrationActivity.class.getName(), registration.getComponent().getClassName());
        Intent signIn = leadOn(open(FindPassWordActivity.class, app().putExtra("from", 3)));
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());
    }

    private static Intent leadOn(Activity screen) {
        // On both SignInActivity and FindPassWordActivity, quick_registration finishes the screen
        // and passes from on with FLAG_ACTIVITY_FORWARD_RESULT, so the result reaches the first
        // caller.
        click(screen, R.id.quick_registration);
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(3, next.getIntExtra("from", 0));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        return next;
    }

    @Test
    public void passwordResetIsSetOnlyAfterTheRightCode() throws Exception {
        registerAccount("13900000003", "secret3");
        FindPassWordActivity find = open(FindPassWordActivity.class, app());
        type(find, R.id.et_find_pw_mobile_num, "13900000003");
        type(find, R.id.et_find_pw, "newpass3");
        click(find, R.id.bt_find_pw_page_zhuce);
        Intent intent = awaitStarted(find);
        assertFalse(intent.getBooleanExtra("FromZhuCe", true));
        // The expected code comes from the intent; the wrong one below is 2222 if it is 1111,
        // otherwise 1111.
        String code = intent.getStringExtra("rightCaptcha");

        VerifyCaptchaActivity captcha = openCaptcha(intent);
        submit(captcha, code.equals("1111") ? "2222" : "1111");
        assertEquals("验证码输入错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(captcha).peekNextStartedActivity());

        // after the countdown 重新发送 has the server text a new code, which it prints; the reset takes that one
        Field rest = VerifyCaptchaCountDownService.class.getDeclaredField("restSeconds");
        rest.setAccessible(true);
        // Setting restSeconds to 0 ends the countdown on its next tick, and the resend button
        // appears.
        rest.setInt(countdown, 0);
        assertTrue(waitFor(500, 200, () -> captcha.findViewById(R.id.activity_verify_captcha_btn_sendagain).isShown()));
        ByteArrayOutputStream sms = new ByteArrayOutputStream();
        PrintStream out = System.out;
        // System.out is swapped for a buffer to catch the printed code; the finally block puts it
        // back even if the wait fails.
        System.setOut(new PrintStream(sms, true));
        try {
            click(captcha, R.id.activity_verify_captcha_btn_sendagain);
            assertTrue(waitFor(() -> sms.toString().contains("SMS to 13900000003: ")));
        } finally {
            System.setOut(out);
        }
        // and counts down again
        assertEquals(VerifyCaptchaCountDownService.class.getName(),
                shadowOf(captcha).getNextStartedService().getComponent().getClassName());
        // (?s) lets .* cross line breaks, and the greedy leading .* keeps the digits after the
        // last such line.
        String resent = sms.toString().replaceAll("(?s).*SMS to 13900000003: (\\d+).*", "$1");
        // typed again until the screen has the server's reply
        assertTrue(waitFor(() -> {
            // The code is submitted on every round until the toast shows the success text, so it
            // may be typed up to 251 times.
            submit(captcha, resent);
            return "验证码正确".equals(ShadowToast.getTextOfLatestToast());
        }));
        assertEquals(HOME, awaitStarted(captcha).getAction());
        // The home start passes subState on to SignInService; it is empty here.
        assertEquals("", shadowOf(captcha).getNextStartedService().getStringExtra("subState"));
        // The session now holds the new password, stored encrypted.
        assertEquals("newpass3", CryptoUtil.decrypt(UserSession.getPwd(captcha)));
    }

    @Test
    public void inputRulesGateTheButtonsAndMarkTheNumber() throws Exception {
        SignInActivity signIn = open(SignInActivity.class, app());
        View button = signIn.findViewById(R.id.bt_sign_in_page_denglu);
        View phone = signIn.findViewById(R.id.et_sign_in_mobile_num_text);
        View mark = phone.findViewById(R.id.view_module_login_edittext_iv_correct);
        // Seven digits show no mark, and the button stays disabled.
        type(signIn, R.id.et_sign_in_mobile_num_text, "1390000");
        type(signIn, R.id.et_sign_in_pass_word, "secret");
        assertFalse(button.isEnabled());
        assertFalse(mark.isShown());
        // An eleven-digit number that does not start with 13 shows the mark but gets the red
        // disabled background and leaves the button off; 13900000004 gets the plain background
        // and, together with a six-character password, enables the button.
        type(signIn, R.id.et_sign_in_mobile_num_text, "12345678901");
        assertTrue(mark.isShown());
        assertEquals(R.drawable.module_login_button_red_disable_bcg, shadowOf(phone.getBackground()).getCreatedFromResId());
        assertFalse(button.isEnabled());
        type(signIn, R.id.et_sign_in_mobile_num_text, "13900000004");
        assertEquals(R.drawable.module_login_button_disable_bcg, shadowOf(phone.getBackground()).getCreatedFromResId());
        assertTrue(button.isEnabled());
        // Five characters disable the button again.
        type(signIn, R.id.et_sign_in_pass_word, "short");
        assertFalse(button.isEnabled());

        // a number already registered gets no code and no captcha screen
        registerAccount("13900000005", "secret5");
        RegistrationActivity registration = open(RegistrationActivity.class, app());
        type(registration, R.id.activity_registration_et_phone, "13900000005");
        type(registration, R.id.activity_registration_et_pwd, "secret5");
        click(registration, R.id.bt_sign_on_page_zhuce);
        // String.valueOf turns a missing toast into "null" and avoids a NullPointerException; the
        // wait ends on a toast that contains 00102.
        assertTrue(waitFor(500, 200, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("00102")));
        assertNull(shadowOf(registration).peekNextStartedActivity());
    }
}
