/*
 * Handles input checks and clicks for the registration screen. Both watchers call checkInput,
 * which marks the number and enables submit. The submit tap hands the number and password to the
 * activity's gotoVerifyCaptcha.
 */
package ui.loginModule;

import android.text.TextWatcher;
import android.view.View;

import com.login.module.res.R;

/**
 * Registration: the phone field marks the number, the button waits for a mobile number and a
 * password of 6 to 18 characters, and a tap has a code texted and opens the captcha screen,
 * which registers (VerifyCaptchaRequest).
 */
public class RegistrationPresenter implements View.OnClickListener {
    private final RegistrationActivity activity;
    /**
     * Both watchers share one check, so an edit in either field re-evaluates the number and the
     * password together.
     */
    final TextWatcher phoneWatcher = new LoginInput(this::checkInput);
    final TextWatcher passwordWatcher = new LoginInput(this::checkInput);

    /** app is the activity's own app name, which the request reads from it. */
    public RegistrationPresenter(RegistrationActivity activity, String app) {
        this.activity = activity;
    }

    private void checkInput() {
        String phone = activity.getInputPhoneNum();
        // The mark beside the number appears at 11 or more characters, whether or not the number
        // is valid.
        activity.setRightNumberVisible(phone.length() >= 11 ? View.VISIBLE : View.INVISIBLE);
        // A number is flagged wrong only once it has at least 11 characters and isMobileNO rejects
        // it, so a number still being typed is never flagged.
        if (LoginInput.isWrongPhone(phone)) {
            activity.setLoginAccountWrongBck();
            activity.setLeftAccountWrongBck();
            activity.loginAccountWrongBck();
        } else {
            activity.setLoginAccountBck();
            activity.setLeftAccountBck();
            activity.loginAccountBck();
        }
        // Example: a valid number with the 5-character password "abc12" keeps submit disabled;
        // adding one character enables it.
        activity.setSubmitButtonEnable(LoginInput.isPhone(phone) && LoginInput.isPassword(activity.getInputPassWord()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_sign_on_page_zhuce) {
            // buttonEnabled runs first; then the number and password as read from the fields are
            // passed on.
            activity.buttonEnabled();
            activity.gotoVerifyCaptcha(activity.getInputPhoneNum(), activity.getInputPassWord());
        } else if (id == R.id.iv_sign_in_back_text_zhuce) {
            activity.finish();
        } else if (id == R.id.quick_registration) {
            activity.gotoRegistration();
        } else if (id == R.id.to_go_first) {
            activity.gotoHomeActivity();
        }
    }
}
