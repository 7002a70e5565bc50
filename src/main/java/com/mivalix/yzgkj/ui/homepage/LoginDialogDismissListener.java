/*
 * Set as the login prompt's dismiss listener in showLogin. Its callback is empty, so closing the
 * prompt triggers nothing further.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class LoginDialogDismissListener implements DialogInterface.OnDismissListener {
    final PersonalSettingFragment fragment;

    LoginDialogDismissListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
