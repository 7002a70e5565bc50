/*
 * Gives the login module's presenters their shared phone and password rules. It also acts as a
 * TextWatcher that runs the given check after each edit, which is how each presenter re-validates
 * its form.
 */
package ui.loginModule;

import android.text.Editable;
import android.text.TextWatcher;

import app.session.CommonUtil;

/**
 * The module's input rules, and a watcher that re-applies them after each change of a field.
 */
class LoginInput implements TextWatcher {
    final Runnable check;

    LoginInput(Runnable check) {
        this.check = check;
    }

    /** An 11-digit mobile number. */
    static boolean isPhone(String phone) {
        return CommonUtil.isMobileNO(phone);
    }

    /** A password of 6 to 18 characters. */
    static boolean isPassword(String password) {
        // Both bounds are inclusive: 6 and 18 characters pass, 5 and 19 fail. Spaces count as
        // characters, and a null password throws.
        return password.length() >= 6 && password.length() <= 18;
    }

    /** A full-length number that is no mobile number is marked wrong. */
    static boolean isWrongPhone(String phone) {
        // Input shorter than 11 characters is never wrong; for example, 10 digits give false
        // whatever they are.
        return phone.length() >= 11 && !isPhone(phone);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // afterTextChanged runs once the edit is applied, so the check reads the field's new text.
        check.run();
    }
}
