/*
 * Drives the password-reset screen: on creation it requests an SMS code, starts the count-down
 * unless one is stored, and then turns clicks into resends, code checks, the reset request or
 * closing. The activity and preferences are static so that the static VerifyCaptchaReceiver, which
 * holds no reference of its own, can read the remaining seconds and update the same screen. The
 * preference key matches the one VerifyCaptchaCountDownService writes.
 */
package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import api.AccountApi;
import api.CryptoUtil;
import api.NetException;
import app.session.CommonUtil;
import com.mivalix.yzgkj.util.AppPreferences;

import mobile.sunland.com.common.R;

public class WeiXueXiFindPassWordPresenter implements View.OnClickListener {
    private String phone;
    static WeiXueXiFindPassWordActivity activity;
    String verifyCode;
    private static AppPreferences preferences;
    private static int restSeconds;
    private static String countDownKey = "verify_captcha_countdown_rest_seconds";

    public WeiXueXiFindPassWordPresenter() {
    }

    public WeiXueXiFindPassWordPresenter(WeiXueXiFindPassWordActivity activity) {
        // Assigning to the static field makes the newest presenter's screen the one that the
        // receiver updates.
        this.activity = activity;
        initFromIntent();
    }

    private void initFromIntent() {
        phone = activity.getIntent().getStringExtra("phone");
        sendCode();
        // A stored value of 0 or more means a count-down is already running, so no second service
        // is started; -1 means nothing is stored.
        if (WeiXueXiFindPassWordPresenter.readRestSeconds() < 0) {
            activity.startCountDown(phone);
        }
        activity.showPhone(phone);
    }

    //找回密码
    public void findpw() {
        try {
            // The phone and the new password are both encrypted before sending; any failure here
            // is only printed, and the screen is left unchanged.
            AccountApi.findPassword(activity, CryptoUtil.encrypt(phone), CryptoUtil.encrypt(activity.getPassWordString()), new FindPassCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //登陆
    final void login() {
        try {
            AccountApi.mobileLogin(activity, CryptoUtil.encrypt(phone), CryptoUtil.encrypt(activity.getPassWordString()), new MobileLoginCallback(this));
        } catch (NetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //请求验证码
    private void sendCode() {
        try {
            // Sends the plain number together with its encrypted form under the "find" type.
            AccountApi.sentMobileNum(activity, phone, "find", CryptoUtil.encrypt(phone), new FindPassCodeCallback(this));
        } catch (NetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the start, a resend always starts the service and shows the count-down, without
     * checking the stored seconds.
     */
    private void resendCode() {
        sendCode();
        activity.startCountDown(phone);
        activity.setCountDown(true);
    }

    private static String formatWaitMessage(int restSecond) {
        return "接收短信大约需要" + restSecond + "秒";
    }

    private static int readRestSeconds() {
        // Created lazily from the static activity, so a presenter must have set that field first.
        if (preferences == null) {
            preferences = AppPreferences.getInstance(activity);
        }
        restSeconds = preferences.getInt(countDownKey, -1);
        return restSeconds;
    }

    static void clearRestSeconds() {
        if (preferences == null) {
            preferences = AppPreferences.getInstance(activity);
        }
        preferences.remove(countDownKey);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.acctivity_pw_resend) {
            resendCode();
        } else if (id == R.id.activity_reset_and_login) {
            if (activity.validationPassWord()) {
                findpw();
            }else {
                CommonUtil.toastInCenter(activity,"两次输入不一致");
            }
        } else if (id == R.id.activity_verify_captcha_button_access) {
            // verifyCode is compared as it stands; while it is null, every attempt takes the error
            // branch, which turns the text red, shakes the field and line, and stays on the code
            // step.
            if (activity.validationCode(verifyCode)) {
                activity.findPwSendVisibility(true);
            } else {
                ((EditText) activity.getVerifyCodeView()).setTextColor(activity.getResources().getColor(R.color.login_error_color));
                activity.getVerifyCodeLine().setImageResource(R.drawable.shape_input_phone_border_error);
                activity.inputShake(activity.getVerifyCodeLine());
                activity.inputShake(activity.getVerifyCodeView());
                activity.findPwSendVisibility(false);
            }
        } else if (id == R.id.activity_verify_captcha_iv_back) {
            activity.finish();
        }
    }

    public static class VerifyCaptchaReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each tick rereads the stored seconds, because the broadcast carries no extras.
            int restSecond = readRestSeconds();
            if (restSecond >= 0) {
                activity.setCountDown(formatWaitMessage(restSecond));
            } else {
                activity.setCountDown(false);
            }
        }
    }
}
