/*
 * MainThreadAction that starts VerifyCaptchaCountDownService from the password-recovery activity
 * and passes it the phone number under the "phoneNum" extra.
 */
package ui;

import android.content.Intent;

import app.session.MainThreadAction;
import service.VerifyCaptchaCountDownService;

class FindPassCountDownAction extends MainThreadAction {
    final WeiXueXiFindPassWordActivity activity;
    final String phoneNum;

    FindPassCountDownAction(WeiXueXiFindPassWordActivity activity, String phoneNum) {
        this.activity = activity;
        this.phoneNum = phoneNum;
    }

    @Override
    public void onAction() {
        Intent intent = new Intent();
        // The intent names the service class explicitly, so it can reach only that service.
        intent.setClass(activity, VerifyCaptchaCountDownService.class);
        intent.putExtra("phoneNum", phoneNum);
        activity.startService(intent);
    }
}
