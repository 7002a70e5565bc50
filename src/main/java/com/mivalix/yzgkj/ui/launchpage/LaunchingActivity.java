/*
 * Runs app start-up. initView starts the analytics, push and crash-report services and copies the
 * bundled database once. It then either posts message 1000 to the handler at once, when there is
 * no active network, or starts an update check. checkUpdate shows a spinner, uses the checking
 * flag to block overlapping checks, and hands an UpdateCallback to AppApi; that callback parses
 * the XML reply through parseUpdateInfo and stores the result in updateInfo. showUpdateDialog and
 * showDownloadDialog are package-visible and not called within this class. The download runs on a
 * DownloadThread that writes the APK, reports progress to the handler through downloadProgress and
 * messages 1 and 2, and stops when the cancelled flag is set.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.VersionInfo;
import com.mivalix.yzgkj.ui.BaseActivity;
import com.mivalix.yzgkj.util.DBUtil;
import com.mivalix.yzgkj.util.AppPreferences;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

import api.AppApi;
import api.HttpManager;
import app.session.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

public class LaunchingActivity extends BaseActivity {
    /**
     * Set by UpdateCallback from the parsed XML; DownloadThread reads its download URL, so it must
     * be non-null before a download starts.
     */
    VersionInfo updateInfo;
    private File apkFile;
    private String downloadDir;
    /**
     * Written by DownloadThread as a whole percentage before each message 1, as a plain int with
     * no synchronisation; for example 51200 of 102400 bytes gives (int)(0.5 * 100) = 50.
     */
    int downloadProgress;
    private Context context;
    /**
     * True from the moment a check is requested until UpdateCallback clears it on either the
     * success or the error path, so a second checkUpdate call meanwhile only shows a toast.
     */
    boolean checking = false;
    ProgressDialog checkingDialog = null;
    ProgressBar progressBar;
    boolean finished = false;
    Dialog downloadDialog;
    /**
     * Checked by DownloadThread at the end of each loop pass; once true, the loop stops after the
     * current chunk and the partial file is closed as it stands.
     */
    boolean cancelled = false;
    private Dialog updateDialog;
    AppPreferences preferences;
    /**
     * Holds a reference to this activity; results from the network callback and from the download
     * thread reach the activity only through messages posted here.
     */
    Handler handler = new LaunchUpdateHandler(this);
    int retryCount;

    @Override
    public void setView() {
        setContentView(R.layout.activity_launching);

    }

    @Override
    public void initView() {
        // Assigned before any service starts, because the push registration and initBugly both
        // read this field.
        context = this;
        //MTA统计
        StatConfig.setDebugEnable(false);
        StatService.trackCustomEvent(this, "onCreate", "");
        //百度推送
        com.baidu.android.pushservice.PushManager.startWork(getApplicationContext(),
                0,
                CommonUtil.getMetaValue(context, "api_key"));
        //添加Bugly错误日志管理
        initBugly();
        // Must be assigned before copyDatabase, which reads the has_copied1 flag from it.
        preferences = AppPreferences.getInstance(this);

        //统计分析服务
        initStatistics();
        //拷贝数据库
        copyDatabase();
        // Without an active network the check is skipped and message 1000 is posted straight away,
        // the same message UpdateCallback posts when no newer version exists or the check fails.
        if (HttpManager.getActiveNetworkInfo(this) == null) {
            handler.sendEmptyMessage(1000);
        } else {
            checkUpdate();
        }
    }

    private void initBugly() {
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

        // 设置渠道
        strategy.setAppChannel("触龙");
        // 设置程序的版本号
        strategy.setAppVersion("2.4.5");
        // 设置app启动时上报crash的延时时间（毫秒）
        strategy.setAppReportDelay(10000);

        // 设置用户场景标签
        CrashReport.setUserSceneTag(context, 2633);
    }

    private void copyDatabase() {
        // The flag is saved only after copyDBFile returns, so if the copy throws, it is attempted
        // again on the next start.
        if (!preferences.getBoolean("has_copied1", false)) {
            DBUtil apiService = new DBUtil();
            apiService.copyDBFile(this);
            preferences.saveBoolean("has_copied1", true);
        }
    }

    private void initStatistics() {
        //自动异常捕获
        StatConfig.setAutoExceptionCaught(true);
        //发送策略,应用启动时上报
        StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
        //启动统计服务
        try {
            // A failure to start the statistics service is only printed; start-up carries on.
            StatService.startStatService(this, null, "2.0.4");
        } catch (MtaSDkException me) {
            me.printStackTrace();
        }
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }

    private void showCheckingDialog() {
        // A new spinner is built only when none is showing, so repeated calls never stack two
        // dialogs.
        if (checkingDialog == null || !checkingDialog.isShowing()) {
            checkingDialog = new ProgressDialog(this);
            checkingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            checkingDialog.setCancelable(false);
            checkingDialog.setMessage("检查更新中...");
            checkingDialog.show();
        }
    }

    private void checkUpdate() {
        // Read before the guard so the callback can compare it with the server's value; it is 0 if
        // the package lookup fails.
        final int version = getVersionCode();
        if (!checking) {
            checking = true;
            showCheckingDialog();
            // 向服务器请求更新信息
            AppApi.checkUpdate(new UpdateCallback(this, version));
        } else {
            Toast.makeText(this, "检查中，请稍候...", Toast.LENGTH_SHORT).show();
        }
    }

    final void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("正在更新");
        // The bar from this layout is kept in progressBar so progress messages can move it while
        // the download runs.
        View view = LayoutInflater.from(this).inflate(R.layout.softupdate_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.update_progress);
        builder.setView(view);
        builder.setNegativeButton("取消", new CancelDownloadListener(this));
        builder.setCancelable(false);
        downloadDialog = builder.create();
        // The dialog is shown and progressBar assigned before startDownload, so the thread's first
        // progress message finds the bar in place.
        downloadDialog.show();

        // 下载apk
        startDownload();
    }


    private void startDownload() {
        // Each call starts a new thread; the blocking HttpURLConnection work stays off the UI
        // thread.
        DownloadThread thread = new DownloadThread();
        thread.start();
    }

    final void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("软件更新");
        builder.setMessage("检测到新版本，立即更新？");
        // The update action is on the negative button and the cancel action on the positive one;
        // only the labels tell them apart.
        builder.setNegativeButton("更新", new LaunchDialogOkListener(this));
        builder.setPositiveButton("取消更新", new LaunchDialogExitListener(this));
        // Not cancellable, so the dialog can only close through one of its two buttons.
        builder.setCancelable(false);
        // Kept in a field so onDestroy can dismiss it.
        updateDialog = builder.create();
        updateDialog.show();
    }

    /**
     * Downloads updateInfo's URL into download/yzgkj.apk on external storage and shares apkFile,
     * downloadDir, downloadProgress and cancelled with the activity.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                // When external storage is not mounted, run returns without downloading or posting
                // any message.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdpath = Environment.getExternalStorageDirectory() + "/";
                    downloadDir = sdpath + "download";
                    URL url = new URL(
                            updateInfo.getDownloadUrl());
                    conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    // 判断文件目录是否存在
                    File file = new File(downloadDir);
                    // mkdir creates only the last directory level, under the external storage
                    // root.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // Fixed file name, so each download overwrites the previous APK.
                    apkFile = new File(downloadDir, "yzgkj.apk");
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    // Data is read in 1 KiB chunks, and every read posts one progress message.
                    byte buf[] = new byte[1024];
                    do {
                        int read = is.read(buf);
                        count += read;
                        // 更新下载进度
                        downloadProgress = (int) (((float) count / length) * 100);
                        handler.sendEmptyMessage(1);
                        // read returns -1 at end of stream; message 2 is then posted and the loop
                        // ends before anything is written for that pass.
                        if (read <= 0) {
                            // 下载完成
                            handler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buf, 0, read);
                    } while (!cancelled);
                    // Streams are closed after a normal end or a cancel; exceptions from connect,
                    // read or write are only printed.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the update dialog does not outlive the activity's window.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    /**
     * Walks the XML pull events and builds a VersionInfo at each apk start tag from its first
     * three attributes, matched by both position and name, so they must come in the order version,
     * versionCode, url. Returns null for a null stream; for example versionCode="26" in second
     * place gives a code of 26.
     */
    final VersionInfo parseUpdateInfo(InputStream inputStream) throws Exception {
        VersionInfo versionInfo = null;
        if (inputStream != null) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            int event = parser.getEventType();
            while (XmlPullParser.END_DOCUMENT != event) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // Each apk tag replaces versionInfo, so when several appear the last one
                        // wins.
                        if (parser.getName().equals("apk")) {
                            versionInfo = new VersionInfo();
                            // An attribute whose name does not match its position is skipped,
                            // leaving that property unset.
                            if (parser.getAttributeName(0).equals("version")) {
                                versionInfo.setVersionName(parser.getAttributeValue(0));
                            }
                            if (parser.getAttributeName(1).equals("versionCode")) {
                                // parseInt throws on a non-numeric value; the exception leaves
                                // this method and reaches UpdateCallback's catch block.
                                versionInfo.setVersionCode(Integer.parseInt(parser.getAttributeValue(1)));
                                Log.d("devlog", Integer.parseInt(parser.getAttributeValue(1)) + "");
                            }
                            if (parser.getAttributeName(2).equals("url")) {
                                versionInfo.setDownloadUrl(parser.getAttributeValue(2));
                            }
                        }
                        break;
                }
                event = parser.next();
            }
            Log.i("XXXX", "升级信息为：" + versionInfo.toString());
        }
        return versionInfo;
    }

    /**
     * Does nothing when no spinner is showing, so both callback paths can call it whatever state
     * the dialog is in.
     */
    final void dismissCheckingDialog() {
        if (checkingDialog != null && checkingDialog.isShowing()) {
            checkingDialog.cancel();
        }
    }

    /** HomePageActivity marks its first start under has_first_time_ + the version code. */
    final int getFirstTimeKeySuffix() {
        return getVersionCode();
    }

    /**
     * Returns this package's installed versionCode, or 0 when the package lookup throws.
     */
    final int getVersionCode() {
        int versionCode = 0;
        PackageManager manager = this.getPackageManager();
        PackageInfo info;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionCode;
            Log.d("devlog", versionCode + "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
