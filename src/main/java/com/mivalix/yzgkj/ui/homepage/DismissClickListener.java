/*
 * Click handler that closes whatever dialog the fragment's dialog field holds at the moment of the
 * click.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final PersonalSettingFragment fragment;

    DismissClickListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dialog.dismiss();
    }
}
