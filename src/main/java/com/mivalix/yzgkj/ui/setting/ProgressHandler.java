/*
 * Lets other threads change the settings screen by sending only a `what` number. This handler is
 * bound to the looper of the thread that built it, so views are touched and activities are started
 * on that thread.
 */
package com.mivalix.yzgkj.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.mivalix.yzgkj.ui.homepage.UpdateHandler;

import java.io.File;

/**
 * The update of the settings list: 1 shows the download's progress, 2 installs the downloaded APK,
 * 3 asks whether to update.
 */
class ProgressHandler extends Handler {
    final SettingActivity activity;

    ProgressHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // downloadProgress is read when the message is handled, so several sends before it
                // runs show only the latest value.
                activity.updateProgressBar.setProgress(activity.downloadProgress);
                break;
            case 2:
                // The path is rebuilt here from external storage and is not carried in the
                // message, so it must match the place the download writes to.
                File apkFile = new File(Environment.getExternalStorageDirectory() + "/download", "yzgkj.apk");
                // Only an APK with this app's package name and signatures is offered for install;
                // any other file is deleted.
                if (!UpdateHandler.isSignedByThisApp(activity, apkFile)) {
                    apkFile.delete();
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                activity.startActivity(intent);
                break;
            case 3:
                activity.showUpdateDialog();
                break;
            // Any other `what` value is ignored.
            default:
        }
    }
}
