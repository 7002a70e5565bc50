/*
 * Takes numbered messages and turns them into UI work on PersonalSettingFragment. Message 1 copies
 * the fragment's downloadProgress into its progress bar, 2 checks the downloaded APK and then
 * opens it for install, and 3 shows the update prompt. It runs on the Looper of the thread that
 * builds it, and isSignedByThisApp decides whether message 2 goes ahead.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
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
 * 版本更新
 */
public class UpdateHandler extends Handler {
    final PersonalSettingFragment fragment;

    UpdateHandler(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                fragment.updateProgressBar.setProgress(fragment.downloadProgress);
                break;
            case 2:
                // This path must match the one ApkDownloadThread writes to.
                File apkFile = new File(
                        Environment.getExternalStorageDirectory() + "/download",
                        "yzgkj.apk");
                // A file that fails the check is deleted, and no install screen opens.
                if (!isSignedByThisApp(fragment.context, apkFile)) {
                    apkFile.delete();
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(apkFile),
                        "application/vnd.android.package-archive");
                fragment.startActivity(intent);
                break;
            case 3:
                fragment.showUpdateDialog();
                break;
        }
    }

    /**
     * Returns true only when the archive parses, has signatures and declares this app's package
     * name, and its signature array equals the installed one element by element, in the same
     * order. Anything else, including a missing installed package, gives false.
     */
    public static boolean isSignedByThisApp(Context context, File apkFile) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getPath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null
                || archiveInfo.signatures.length == 0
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
