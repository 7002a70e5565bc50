/*
 * Drives WeiXueXiLoginActivity through its views against the StandInServer. The number check
 * decides which form appears: a new number registers with the SMS code the activity holds, and a
 * registered number logs in by password. The WeChat button either logs in or comes back after a
 * failure with no network. Each test builds the activity with an app extra naming the caller and
 * idles the main looper after every click. It uses waitFor for replies that arrive on other
 * threads, and checks that local refusals leave no started activity and no login status.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import mobile.sunland.com.common.R;
import com.nispok.snackbar.SnackbarManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import api.CryptoUtil;
import app.session.UserSession;
import standin.StandInRule;

/** The login screen against the stand-in server: number check, registration by code, password login. */
@RunWith(RobolectricTestRunner.class)
public class WeiXueXiLoginActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private WeiXueXiLoginActivity activity;

    private void open(Intent intent) {
        // setClass points the given intent at the activity and keeps its extras; setup takes the
        // activity through to resumed and visible.
        activity = Robolectric.buildActivity(WeiXueXiLoginActivity.class, intent.setClass(
                RuntimeEnvironment.getApplication(), WeiXueXiLoginActivity.class)).setup().get();
    }

    private Intent fromCaller(int appName) {
        // The app extra is the caller's name taken from a string resource; with app_name_yzgkj and
        // a live id, a login goes on to the live room.
        return new Intent().putExtra("app", RuntimeEnvironment.getApplication().getString(appName));
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs the tasks the click posted, so checks made right after it see their effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private String snackbar() {
        return SnackbarManager.getCurrentSnackbar().getText().toString();
    }

    /** Types a number and taps the confirm button; waits for the form the server's answer names. */
    private void checkNumber(String phone, int form) throws Exception {
        // Taps the field before typing, then confirms; form is the id of the form, register or
        // login, that the server's answer should reveal next to the number tip.
        click(R.id.et_user_input);
        type(R.id.et_user_input, phone);
        click(R.id.iv_confirm_number);
        assertTrue(waitFor(500, 200, () -> shown(form) && shown(R.id.ll_number_tip)));
    }

    @Test
    public void newNumberRegistersWithTheSentCodeAndGoesHomeLoggedIn() throws Exception {
        open(fromCaller(R.string.app_name));
        checkNumber("13800000001", R.id.input_pwd_register);
        // A new number gets the not-registered state text.
        assertEquals(activity.getString(R.string.phone_state_no_register), ((TextView) activity.findViewById(R.id.tv_phone_state)).getText().toString());

        click(R.id.bt_receive_auth_code);
        // getMessageCode stays 0 until the code arrives; meanwhile the send button is disabled.
        assertTrue(waitFor(500, 200, () -> activity.getMessageCode() != 0));
        assertFalse(activity.findViewById(R.id.bt_receive_auth_code).isEnabled());
        type(R.id.et_input_auth_code, String.valueOf(activity.getMessageCode()));
        type(R.id.et_set_pwd, "secret1");
        click(R.id.cb_agree);
        // Tapping the agree box opens a dialog, and its btn_p button has to be pressed before the
        // box ends up checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        assertTrue(((CheckBox) activity.findViewById(R.id.cb_agree)).isChecked());
        click(R.id.bt_register);

        assertTrue(waitFor(500, 200, () -> shadowOf(activity).peekNextStartedActivity() != null));
        // Starting home also finishes the login screen and starts SignInService; activities and
        // services are kept in separate queues.
        assertEquals("com.yzgkj.ui.homepage.HomePageActivity", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
        assertEquals("com.mivalix.yzgkj.service.SignInService", shadowOf(activity).getNextStartedService().getAction());
        assertTrue(UserSession.getLoginStatus(activity));
        // The session stores the phone number encrypted; decrypting it gives back the typed
        // number.
        assertEquals("13800000001", CryptoUtil.decrypt(UserSession.getPhoneNum(activity)));
    }

    @Test
    public void registeredNumberLogsInWithItsPasswordAndIsToldOfAWrongOne() throws Exception {
        // Registered through the app's own request before the screen opens, so the number check
        // finds the number already taken.
        StandInRule.registerAccount("13800000002", "secret2");
        // The live room's caller: the login goes on to the live room it came from.
        open(fromCaller(R.string.app_name_yzgkj).putExtra("onLiveId", "7").putExtra("directContent", "lesson"));
        checkNumber("13800000002", R.id.input_pwd_login);
        assertEquals(activity.getString(R.string.phone_state_register_finish), ((TextView) activity.findViewById(R.id.tv_phone_state)).getText().toString());

        type(R.id.et_pwd_input, "wrong22");
        click(R.id.bt_sign_in);
        TextView forget = activity.findViewById(R.id.tv_forget_password);
        // A wrong password shows its message as the prefix of the forget-password view's text; no
        // activity starts and nothing is logged in.
        assertTrue(waitFor(500, 200, () -> forget.getText().toString().startsWith(activity.getString(R.string.user_login_password_error))));
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(UserSession.getLoginStatus(activity));

        type(R.id.et_pwd_input, "secret2");
        click(R.id.bt_sign_in);
        assertTrue(waitFor(500, 200, () -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // onLiveId and directContent from the live room's caller send the login on to the video
        // screen, which gets onLiveId.
        assertEquals("com.yzgkj.ui.homepage.SimpleOnliveVideoActivity", next.getAction());
        assertEquals("7", next.getStringExtra("onLiveId"));
        assertTrue(UserSession.getLoginStatus(activity));
        // A successful login stores a non-empty token.
        assertFalse(UserSession.getToken(activity).isEmpty());
    }

    @Test
    public void weChatLoginGoesHomeLoggedIn() throws Exception {
        open(fromCaller(R.string.app_name));
        click(R.id.wechat_id);
        assertTrue(waitFor(500, 200, () -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals("com.yzgkj.ui.homepage.HomePageActivity", shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(UserSession.getLoginStatus(activity));
        assertFalse(UserSession.getUserId(activity).isEmpty());
    }

    @Test
    public void weChatLoginWithoutANetworkCanBeTriedAgain() throws Exception {
        open(fromCaller(R.string.app_name));
        // With the active network set to null, the click happens while no network is connected.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(R.id.wechat_id);
        // The button shows again and stays enabled while the progress wheel hides, so the login
        // can be tried again.
        assertTrue(waitFor(500, 200, () -> shown(R.id.wechat_id)));
        assertTrue(activity.findViewById(R.id.wechat_id).isEnabled());
        assertFalse(shown(R.id.progress_wheel_weixin));
        assertFalse(UserSession.getLoginStatus(activity));
    }

    @Test
    public void numberCheckRefusesMalformedNumbersOnTheDevice() throws Exception {
        open(fromCaller(R.string.app_name));
        // The login image comes from the server on start.
        assertTrue(waitFor(500, 200, () -> ((ImageView) activity.findViewById(R.id.iv_login_image)).getDrawable() != null));
        click(R.id.et_user_input);
        type(R.id.et_user_input, "1380000");
        click(R.id.iv_confirm_number);
        // Seven digits fail the format check on the device: a snackbar appears and the progress
        // wheel stays hidden.
        assertEquals("手机号码格式不正确，请检查", snackbar());
        assertFalse(shown(R.id.progress_wheel));

        type(R.id.et_user_input, "12345678901");
        click(R.id.iv_confirm_number);
        // Eleven digits pass the local check; the server's answer shows the number tip with the
        // not_register text and neither form.
        assertTrue(waitFor(500, 200, () -> shown(R.id.ll_number_tip)));
        assertEquals(activity.getString(R.string.not_register), ((TextView) activity.findViewById(R.id.tv_phone_state)).getText().toString());
        assertFalse(shown(R.id.input_pwd_register) || shown(R.id.input_pwd_login));
    }

    @Test
    public void registrationRefusesAMissingOrWrongCodeAndABadPasswordLength() throws Exception {
        open(fromCaller(R.string.app_name));
        checkNumber("13800000003", R.id.input_pwd_register);
        click(R.id.bt_receive_auth_code);
        assertTrue(waitFor(500, 200, () -> activity.getMessageCode() != 0));
        String code = String.valueOf(activity.getMessageCode());
        type(R.id.et_set_pwd, "secret3");

        // Every refusal here is shown as a snackbar, in this order: missing code, wrong code,
        // password too short, password too long.
        click(R.id.bt_register);
        assertEquals("请填写验证码后再注册", snackbar());
        // A code that always differs from the real one: 222222 if the real code is 111111,
        // otherwise 111111.
        type(R.id.et_input_auth_code, code.equals("111111") ? "222222" : "111111");
        click(R.id.bt_register);
        assertEquals("验证码输入有误", snackbar());
        // A wrong code also turns the code field's text to login_error_color.
        assertEquals(activity.getResources().getColor(R.color.login_error_color),
                ((TextView) activity.findViewById(R.id.et_input_auth_code)).getCurrentTextColor());

        type(R.id.et_input_auth_code, code);
        // Five characters are too short and nineteen too long; the right code is typed back first,
        // so only the password length is refused.
        type(R.id.et_set_pwd, "12345");
        click(R.id.bt_register);
        assertEquals("设置的密码太短", snackbar());
        type(R.id.et_set_pwd, "1234567890123456789");
        click(R.id.bt_register);
        assertEquals("最长设置18位密码", snackbar());

        // Sleeps and idles once more so that a reply already on its way would have started an
        // activity; none has.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).peekNextStartedActivity());
        assertFalse(UserSession.getLoginStatus(activity));
    }
}
