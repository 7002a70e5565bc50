/*
 * Shows the given message as a short toast (duration 0). It uses the application context, which
 * outlives the activity while the toast is on screen.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;
    final String message;

    ToastRunnable(SimpleOnliveVideoActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), message, 0).show();
    }
}
