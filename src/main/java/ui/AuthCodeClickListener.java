/*
 * Asks the server to text a registration code to the phone number typed on the login activity. A
 * number that CommonUtil.isMobileNum accepts is encrypted and sent with the "reg" type, and the
 * reply goes to PhoneCodeCallback. Any other number only gets a snackbar and no request.
 */
package ui;

import android.view.View;

import api.AccountApi;
import api.CryptoUtil;
import api.NetException;
import app.session.CommonUtil;

class AuthCodeClickListener implements View.OnClickListener {
    final WeiXueXiLoginActivity activity;

    AuthCodeClickListener(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.getPhoneAccount();
        if (CommonUtil.isMobileNum(phoneNumber)) {
            try {
                // The plain number and the encrypted number are both sent. An exception from
                // encrypt or from the send is only printed, so the user sees nothing happen.
                String encryptNum = CryptoUtil.encrypt(phoneNumber);
                AccountApi.sentMobileNum(activity.activity, phoneNumber, "reg", encryptNum, new PhoneCodeCallback(this));
            } catch (NetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtil.snackbarToast(activity.activity, "手机号码格式不正确，无法发送验证码");
        }
    }
}
