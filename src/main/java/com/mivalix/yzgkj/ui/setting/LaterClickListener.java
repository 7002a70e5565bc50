/*
 * Dismisses the update question and does nothing else: no download starts and no field of
 * SettingActivity is changed.
 */
package com.mivalix.yzgkj.ui.setting;

import android.content.DialogInterface;

/**
 * "Later" of the update question: only closes it.
 */
class LaterClickListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    LaterClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
