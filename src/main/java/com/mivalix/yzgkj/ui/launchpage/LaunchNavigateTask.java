/*
 * Delayed task, scheduled by LaunchUpdateHandler, that leaves the launch screen for
 * HomePageActivity. It reads a first-time flag from the activity's preferences and passes the app
 * name string as the "app" extra. It then finishes the launching activity so that Back does not
 * return to it.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.content.Intent;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.homepage.HomePageActivity;

class LaunchNavigateTask implements Runnable {

    private final LaunchUpdateHandler launchHandler;

    LaunchNavigateTask(LaunchUpdateHandler handler) {
        this.launchHandler = handler;
    }

    @Override
    public void run() {
        // The key is built from the activity's suffix, and a missing value defaults to true, so an
        // install with no stored flag counts as a first run.
        final boolean firstTime = launchHandler.activity.preferences
                .getBoolean("has_first_time_"
                        + launchHandler.activity.getFirstTimeKeySuffix(), true);
        if (firstTime) {
            Intent firstIntent = new Intent(launchHandler.activity, HomePageActivity.class);
            firstIntent.putExtra("app",
                    launchHandler.activity.getResources().getString(R.string.app_name_yzgkj));
            launchHandler.activity.startActivity(firstIntent);
            launchHandler.activity.finish();
        } else {
            Intent regularIntent = new Intent(
                    launchHandler.activity, HomePageActivity.class);
            regularIntent.putExtra("app",
                    launchHandler.activity.getResources().getString(R.string.app_name_yzgkj));
            launchHandler.activity.startActivity(regularIntent);
            launchHandler.activity.finish();
        }
    }
}
