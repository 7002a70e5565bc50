/*
 * Writes the given text into countDownText and then calls setCountDown(true). Whatever string is
 * passed as phone is shown exactly as given.
 */
package ui;

import app.session.MainThreadAction;

class SetCountDownAction extends MainThreadAction {
    final String phone;
    final WeiXueXiFindPassWordActivity activity;

    SetCountDownAction(WeiXueXiFindPassWordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onAction() {
        activity.countDownText.setText(phone);
        activity.setCountDown(true);
    }
}
