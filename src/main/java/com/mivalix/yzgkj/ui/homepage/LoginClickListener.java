/*
 * Positive-button handler of the login prompt. It closes loginDialog, then starts
 * WeiXueXiLoginActivity with an "app" extra set to the app_name_yzgkj string.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Intent;
import android.view.View;

import com.mivalix.yzgkj.R;

import ui.WeiXueXiLoginActivity;

class LoginClickListener implements android.view.View.OnClickListener {
    final PersonalSettingFragment fragment;

    LoginClickListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loginDialog.dismiss();
        // fragment.activity must already be set, as onCreateView does, or the Intent has no
        // context to build from.
        Intent intent = new Intent(fragment.activity, WeiXueXiLoginActivity.class);
        intent.putExtra("app", fragment.getResources()
                .getString(R.string.app_name_yzgkj));
        fragment.startActivity(intent);
    }
}
