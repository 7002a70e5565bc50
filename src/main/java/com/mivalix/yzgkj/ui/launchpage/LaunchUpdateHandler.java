/*
 * Main-thread message handler that drives the launch screen from message codes sent elsewhere. It
 * sets the progress bar from the activity's download progress or retry count, opens the downloaded
 * package for installation, shows the update dialog, or schedules navigation away. Codes it does
 * not know are ignored.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class LaunchUpdateHandler extends Handler {

    final LaunchingActivity activity;

    LaunchUpdateHandler(LaunchingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.progressBar.setProgress(activity.downloadProgress);
                break;
            case 2:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The package is looked up as yzgkj.apk in the download folder under external
                // storage, and it is opened with the Android package-archive MIME type so the
                // system installer handles it.
                intent.setDataAndType(Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory() + "/download",
                        "yzgkj.apk")),
                        "application/vnd.android.package-archive");
                activity.startActivity(intent);
                break;
            case 3:
                activity.showUpdateDialog();
                break;
            case 4:
                activity.progressBar.setProgress(activity.retryCount);
                break;
            case 1000:
                // Code 1000 waits one second before LaunchNavigateTask runs, posted on a new
                // Handler bound to the current thread's looper.
                new Handler().postDelayed(new LaunchNavigateTask(this), 1000L);
                break;
            default:
                break;
        }
    }
}
