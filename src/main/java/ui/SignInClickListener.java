/*
 * Reads the phone account and the trimmed password from the login activity. If either is empty it
 * shows a snackbar and stops; otherwise it passes both to login.
 */
package ui;

import android.text.TextUtils;
import android.view.View;

import app.session.CommonUtil;

class SignInClickListener implements View.OnClickListener {
    final WeiXueXiLoginActivity activity;

    SignInClickListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = activity.getPhoneAccount();
        // Because of the trim, a password made only of spaces counts as empty and is rejected
        // before login.
        String password = activity.pwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber) || TextUtils.isEmpty(password)) {
            CommonUtil.snackbarToast(activity.activity, "手机号码或密码不可以为空");
            return;
        }
        activity.login(mobileNumber, password);
    }
}
