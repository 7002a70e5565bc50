/*
 * Runs the code step for both registration and password recovery. The first constructor is for
 * registration and takes app and from from the RegistrationActivity itself; the second takes them
 * explicitly along with the register flag. action sends the request with host as the context, and
 * the reply comes back to onCallBack or onError on this object.
 */
package ui.loginModule;

import android.app.Activity;
import android.content.Intent;

import api.AccountApi;
import api.CryptoUtil;
import api.HttpClient;
import api.NetException;
import app.session.CommonUtil;

import org.json.JSONArray;

import service.VerifyCaptchaActivity;

/**
 * Has the server text a code to the number (sendSms.do), then opens the captcha screen with the
 * code to compare, the number, the encrypted password and the caller's app name and from.
 */
class VerifyCaptchaRequest implements HttpClient.Callback<JSONArray> {
    private final Activity activity;
    private final String app;
    private final int from;
    private final String phoneNum;
    private final String passWord;
    private final boolean register;

    VerifyCaptchaRequest(RegistrationActivity activity, String phoneNum, String passWord) {
        // For registration, app and from are read off the activity, and register is always true.
        this(activity, activity.app, activity.from, phoneNum, passWord, true);
    }

    /** register false: the code confirms a new password. */
    VerifyCaptchaRequest(Activity activity, String app, int from, String phoneNum, String passWord, boolean register) {
        this.activity = activity;
        this.app = app;
        this.from = from;
        this.phoneNum = phoneNum;
        this.passWord = passWord;
        this.register = register;
    }

    void action(Activity host) {
        try {
            // register chooses the code type: "reg" for registration, "find" for recovery. The
            // number is sent both plain and encrypted.
            AccountApi.sentMobileNum(host, phoneNum, register ? "reg" : "find", CryptoUtil.encrypt(phoneNum), this);
        } catch (NetException e) {
            // A NetException shows the not-connected toast; any other exception is only printed.
            CommonUtil.commonToast(host, "网络未连接");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBack(JSONArray data) {
        try {
            // The expected code comes from data[0].messageCode. The password is encrypted only
            // here, while the intent is built; the number stays plain. register chooses the title
            // and also sets FromZhuCe.
            final Intent intent = new Intent(activity, VerifyCaptchaActivity.class).putExtra("app", app)
                    .putExtra("from", from).putExtra("rightCaptcha", data.getJSONObject(0).getString("messageCode"))
                    .putExtra("phoneNum", phoneNum).putExtra("passWord", CryptoUtil.encrypt(passWord))
                    .putExtra("title", register ? "注册" : "找回密码").putExtra("FromZhuCe", register);
            // startActivity goes through runOnUiThread on the activity given to the constructor,
            // whichever thread delivers the reply.
            activity.runOnUiThread(() -> activity.startActivity(intent));
        } catch (Exception e) {
            // An empty array, a missing messageCode or a failed encryption all end in the common
            // error toast, and the captcha screen does not open.
            CommonUtil.showCommonErrorToast(activity);
        }
    }

    @Override
    public void onError(String status, String message) {
        // Every server error shows the common error toast with its status, whatever the message
        // says.
        CommonUtil.showCommonErrorToast(activity, status);
    }
}
