/*
 * Applies login-screen updates delivered as Messages, routed first by the type of obj. A String
 * obj is a phone-state code that decides which input layouts are hidden. A Bitmap obj with what
 * 3369 becomes the login image. Only when obj is neither type is what checked: 4576, which
 * LoginCallback sends for error code 00105, marks the password field as wrong and rewrites the
 * forgot-password text.
 */
package ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import mobile.sunland.com.common.R;

class LoginHandler extends Handler {
    final WeiXueXiLoginActivity activity;

    LoginHandler(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj instanceof String) {
            switch ((String) msg.obj) {
                // Both known codes clear confirmNextMode, hide numberTipLayout and show the delete
                // icon. 00101 hides pwdRegisterLayout, while 00102 hides pwdLoginLayout; unknown
                // strings change only the button label.
                case "00101":
                    activity.confirmNextMode =false;
                    activity.showPhoneState(activity.getString(R.string.phone_state_no_register),R.mipmap.icon_login_power);
                    activity.hideView(activity.numberTipLayout);
                    activity.hideView(activity.pwdRegisterLayout);
                    activity.showDeleteIcon();
                    break;
                case "00102":
                    activity.confirmNextMode =false;
                    activity.showPhoneState(activity.getString(R.string.phone_state_register_finish),R.mipmap.icon_login_power);
                    activity.hideView(activity.numberTipLayout);
                    activity.hideView(activity.pwdLoginLayout);
                    activity.showDeleteIcon();
                    break;
                default:
                    break;
            }
            // Runs after the switch for every String obj, including codes that are not listed.
            activity.btSignIn.setText(R.string.user_login_button_name);

        } else if (msg.obj instanceof Bitmap) {
            // 这里面再进行判断一下
            if (msg.what == 3369) {
                // A Bitmap sent with any what other than 3369 is dropped. A null bitmap from a
                // failed decode never reaches this point, because null fails the instanceof test
                // and 3369 matches no later branch.
                Bitmap bitmap = (Bitmap) msg.obj;
                if (bitmap != null) {
                    activity.loginImage.setImageBitmap(bitmap);
                }
            }
        } else if (msg.what == 4576) {
            // 密码输入错误，弹出提示
            Drawable icon = activity.getResources().getDrawable(R.mipmap.icon_login_error);
            // setCompoundDrawables draws only a drawable that already has bounds, so the bounds
            // are set here to the icon's minimum size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            activity.tvForgetPassword.setCompoundDrawables(icon, null, null, null);
            activity.inputPwdLine.setBackgroundResource(R.drawable.shape_input_phone_border_error);
            String errorText = activity.getString(R.string.user_login_password_error);
            // Builds two colored pieces: the error text in login_error_color and the prompt in
            // login_pwd_tip_color, each span covering its whole string.
            SpannableStringBuilder span_error_hint_password = new SpannableStringBuilder("忘记密码？");
            SpannableStringBuilder span_error_tip = new SpannableStringBuilder(errorText);
            ForegroundColorSpan span_error_hint_password_color = new ForegroundColorSpan(activity.getResources().getColor(R.color.login_pwd_tip_color));
            ForegroundColorSpan span_error_tip_color = new ForegroundColorSpan(activity.getResources().getColor(R.color.login_error_color));
            span_error_hint_password.setSpan(span_error_hint_password_color, 0, "忘记密码？".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span_error_tip.setSpan(span_error_tip_color, 0, errorText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText followed by append shows the error text first, with the prompt after it in
            // the same TextView.
            activity.tvForgetPassword.setText(span_error_tip);
            activity.tvForgetPassword.append(span_error_hint_password);
            activity.btSignIn.setText(R.string.user_login_button_name);

        }
    }

}
