package com.mivalix.yzgkj.ui.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.util.Arrays;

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
                activity.updateProgressBar.setProgress(activity.downloadProgress);
                break;
            case 2:
                File apkFile = new File(Environment.getExternalStorageDirectory() + "/download", "yzgkj.apk");
                // Only an APK with this app's package name and signatures is offered for install;
                // any other file is deleted.
                if (!isSignedByThisApp(apkFile)) {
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
            default:
        }
    }

    private boolean isSignedByThisApp(File apkFile) {
        PackageManager pm = activity.getPackageManager();
        String packageName = activity.getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !packageName.equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
