/*
 * Stores the inverse of the checkbox under the flow-warning key. Checked saves false and unchecked
 * saves true, so getWifiStutas answers whether the prompt should still appear.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.CompoundButton;

/**
 * "Don't remind me again" on the off-wifi prompt: while it is checked the prompt is not shown.
 */
class RemindCheckListener implements CompoundButton.OnCheckedChangeListener {
    final CompletedCourseListActivity activity;

    RemindCheckListener(CompletedCourseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PlaybackPrefs.saveWifiStutas(activity, !isChecked);
    }
}
