/*
 * Handles input checks and clicks for the password-recovery screen. Both watchers call checkInput
 * after any edit, and it reads both fields fresh each time. The submit tap builds a
 * VerifyCaptchaRequest with register false and runs it with the activity as host.
 */
package ui.loginModule;

import android.text.TextWatcher;
import android.view.View;

import com.login.module.res.R;

/**
 * Password recovery: the phone field marks the number, the button waits for a mobile number and
 * a new password of 6 to 18 characters, and a tap has a code texted and opens the captcha screen,
 * which sets the new password.
 */
public class FindPassWordPresenter implements View.OnClickListener {
    private final FindPassWordActivity activity;
    private final String app;
    /**
     * Both watchers share one check, so an edit in either field re-evaluates the number and the
     * password together.
     */
    final TextWatcher phoneWatcher = new LoginInput(this::checkInput);
    final TextWatcher passwordWatcher = new LoginInput(this::checkInput);

    public FindPassWordPresenter(FindPassWordActivity activity, String app) {
        this.activity = activity;
        this.app = app;
    }

    private void checkInput() {
        String phone = activity.getInputPhoneNum();
        // The mark beside the number appears at 11 or more characters, whether or not the number
        // is valid.
        activity.setRightNumberVisible(phone.length() >= 11 ? View.VISIBLE : View.INVISIBLE);
        // A number is flagged wrong only once it has at least 11 characters and isMobileNO rejects
        // it. A 10-digit entry is never flagged, so the field is not marked while the user is
        // still typing.
        if (LoginInput.isWrongPhone(phone)) {
            activity.setLoginAccountWrongBck();
            activity.setLeftAccountWrongBck();
            activity.loginAccountWrongBck();
        } else {
            activity.setLoginAccountBck();
            activity.setLeftAccountBck();
            activity.loginAccountBck();
        }
        // Example: a valid number with the 5-character password "abc12" keeps submit disabled; one
        // more character enables it, and a 19th character disables it again.
        activity.setSubmitButtonEnable(LoginInput.isPhone(phone) && LoginInput.isPassword(activity.getInputPassWord()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_find_pw_page_zhuce) {
            activity.buttonEnabled();
            // "from" falls back to 0 when the launching intent has no such extra. Because register
            // is false, the request asks for the "find" code type.
            new VerifyCaptchaRequest(activity, app, activity.getIntent().getIntExtra("from", 0),
                    activity.getInputPhoneNum(), activity.getInputPassWord(), false).action(activity);
        } else if (id == R.id.iv_find_pass_word_back) {
            activity.finish();
        } else if (id == R.id.quick_registration) {
            activity.gotoRegistration();
        } else if (id == R.id.to_go_first) {
            activity.gotoHomeActivity();
        }
    }
}
