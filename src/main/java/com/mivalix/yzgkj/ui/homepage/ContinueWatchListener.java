/*
 * Accepts the off-wifi prompt by closing it, setting the flag that lets onResume load, and calling
 * onResume directly, since dismissing a dialog does not make the system call it.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

import com.mivalix.yzgkj.customview.CustomAlertDialog;

/**
 * "Continue" on the off-wifi prompt: closes it and loads the recording.
 */
class ContinueWatchListener implements View.OnClickListener {
    final CompletedCourseListActivity activity;
    final CustomAlertDialog dialog;

    ContinueWatchListener(CompletedCourseListActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.loadOnResume = true;
        activity.onResume();
    }
}
