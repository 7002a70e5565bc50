/*
 * Validates the registration form and then sends it. The typed code must equal the activity's
 * stored message code, and the trimmed password must be 6 to 18 characters long. The phone number
 * and password are each encrypted with CryptoUtil before AccountApi.mobileRestration is called,
 * and RegisterCallback handles the reply.
 */
package ui;

import android.text.TextUtils;
import android.view.View;

import api.AccountApi;
import api.CryptoUtil;
import app.session.CommonUtil;
import mobile.sunland.com.common.R;

class RegisterClickListener implements View.OnClickListener {
    final WeiXueXiLoginActivity activity;

    RegisterClickListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String verifyCode = activity.authCodeInput.getText().toString().trim();
        String password = activity.setPwdInput.getText().toString().trim();

        if (TextUtils.isEmpty(verifyCode)) {
            CommonUtil.snackbarToast(activity.activity, "请填写验证码后再注册");
            return;
        }
        // The typed code is compared as a number, so leading zeros drop and "0123" matches a
        // stored 123.
        if (Integer.parseInt(verifyCode) != activity.getMessageCode()) {
            activity.inputAuthLine.setBackgroundResource(R.drawable.shape_input_phone_border_error);
            activity.authCodeInput.setTextColor(activity.getResources().getColor(R.color.login_error_color));
            activity.shakeView(activity.inputAuthLine);
            activity.shakeView(activity.authCodeInput);
            CommonUtil.snackbarToast(activity.activity, "验证码输入有误");
            return;
        }
        // The length is measured after trimming, so " abc12 " counts as 5 characters and is
        // rejected, while 18 characters is the largest length accepted.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            activity.shakeView(activity.setPwdInput);
            CommonUtil.snackbarToast(activity.activity, "设置的密码太短");
            return;
        }
        if (password.length() > 18) {
            activity.shakeView(activity.setPwdInput);
            CommonUtil.snackbarToast(activity.activity, "最长设置18位密码");
            return;
        }
        // Any exception from encryption or from setting up the request is printed, and the click
        // then ends with no message to the user.
        try {
            String encryptNumber = CryptoUtil.encrypt(activity.getPhoneAccount());
            String encryptPassword = CryptoUtil.encrypt(password);
            AccountApi.mobileRestration(activity.activity, encryptNumber, encryptPassword, new RegisterCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
