/*
 * Shows a fixed toast over the activity; duration 0 equals Toast.LENGTH_SHORT, and the Runnable
 * form lets it be posted to the UI thread.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.Toast;

class InitErrorToastRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;

    InitErrorToastRunnable(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "\u521D\u59CB\u5316\u9519\u8BEF", 0).show();
    }
}
