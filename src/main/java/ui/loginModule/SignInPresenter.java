/*
 * Handles the sign-in screen. The two watchers run checkInput. The login tap encrypts both values
 * and sends them through AccountApi.mobileLogin with this object as the callback, and onCallBack
 * or onError ends the attempt. The button stays disabled while a request is pending and is
 * re-enabled on a NetException or a server error.
 */
package ui.loginModule;

import android.text.TextWatcher;
import android.view.View;

import api.AccountApi;
import api.CryptoUtil;
import api.HttpClient;
import api.NetException;
import app.session.CommonUtil;
import app.session.UserSession;

import com.login.module.res.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: the phone field marks the number, the button waits for a mobile number and a password
 * of 6 to 18 characters, and a tap logs in through mobileLogin.do.
 */
public class SignInPresenter implements View.OnClickListener, HttpClient.Callback<JSONObject> {
    private final SignInActivity activity;
    final TextWatcher phoneWatcher = new LoginInput(this::checkInput);
    final TextWatcher passwordWatcher = new LoginInput(this::checkInput);

    public SignInPresenter(SignInActivity activity) {
        this.activity = activity;
    }

    private void checkInput() {
        String phone = activity.getPhoneNum();
        // The mark beside the number appears at 11 or more characters, whether or not the number
        // is valid.
        activity.setRightNumberVisible(phone.length() >= 11 ? View.VISIBLE : View.INVISIBLE);
        if (LoginInput.isWrongPhone(phone)) {
            activity.setLoginAccountWrongBck();
            activity.setLeftAccountWrongBck();
            activity.loginAccountWrongBck();
        } else {
            activity.setLoginAccountBck();
            activity.setLeftAccountBck();
            activity.loginAccountBck();
        }
        // Example: a valid number with the 6-character password "abc123" enables login; "abc12"
        // keeps it disabled.
        activity.setLoginBtnEnable(LoginInput.isPhone(phone) && LoginInput.isPassword(activity.getPassWord()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_sign_in_page_denglu) {
            // Disabling first stops a second tap from sending a duplicate login while the first is
            // pending.
            activity.setLoginBtnEnable(false);
            try {
                AccountApi.mobileLogin(activity, CryptoUtil.encrypt(activity.getPhoneNum()),
                        CryptoUtil.encrypt(activity.getPassWord()), this);
            } catch (NetException e) {
                CommonUtil.commonToast(activity, "网络未连接");
                activity.setLoginBtnEnable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_sign_in_back_text) {
            activity.finish();
        } else if (id == R.id.quick_registration) {
            activity.gotoRegistration();
        } else if (id == R.id.tv_sign_in_forgent_pw) {
            activity.gotoFindPassWordActivity();
        } else if (id == R.id.to_go_first) {
            activity.gotoHomeActivity();
        }
    }

    @Override
    public void onCallBack(JSONObject response) {
        try {
            // The token is saved before the account is read. A reply whose data array is missing
            // or empty therefore still leaves the token stored and shows the common error toast.
            UserSession.saveToken(activity, response.getString("token"));
            // Only the first element of data is taken as the signed-in account.
            JSONObject account = response.getJSONArray("data").getJSONObject(0);
            activity.insertUser(account);
            // optString with a null fallback leaves dbState or subState null when the key is
            // missing, rather than throwing.
            activity.dbState = account.optString("dbState", null);
            activity.subState = account.optString("subState", null);
            // On success the screen goes home; the login button is not re-enabled on this path.
            activity.gotoHomeActivity();
        } catch (JSONException e) {
            CommonUtil.showCommonErrorToast(activity);
        }
    }

    @Override
    public void onError(String status, String message) {
        // Status "00105" gets the wrong-password toast; every other status goes to the common
        // error toast along with the status.
        if (status.equals("00105")) {
            CommonUtil.commonToast(activity, "密码错误");
        } else {
            CommonUtil.showCommonErrorToast(activity, status);
        }
        // Re-enabling goes through runOnUiThread, so the view is touched on the UI thread
        // whichever thread delivers the error.
        activity.runOnUiThread(() -> activity.setLoginBtnEnable(true));
    }
}
