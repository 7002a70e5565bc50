/*
 * Negative-button handler for the login prompt that showLogin builds. It only dismisses the shared
 * loginDialog field, and the dialog's own dismiss listener then runs.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final PersonalSettingFragment fragment;

    DismissDialogClickListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Closes the login prompt.
        fragment.loginDialog.dismiss();
    }
}
