/*
 * Settings screen that sends row taps to other screens, the market rating page, a web link,
 * logout, or an update check that can end in an APK download. checkUpdate shows a spinner and
 * passes an UpdateCallback to AppApi.checkUpdate. Fields such as versionInfo, checking,
 * progressDialog and handler have package access, and UpdateCallback, the dialog listeners and
 * ProgressHandler each receive this activity. showUpdateDialog and showDownloadDialog build the
 * confirm and progress dialogs. DownloadThread then streams the file to external storage and posts
 * progress codes to handler.
 */
package com.mivalix.yzgkj.ui.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.VersionInfo;
import com.mivalix.yzgkj.util.Utils;

import api.AppApi;
import app.session.UserSession;
import com.mivalix.yzgkj.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * 设置页面
 */
public class SettingActivity extends Activity implements View.OnClickListener {

    private Button backButton;
    private RelativeLayout myAccountLayout;
    private RelativeLayout surveyLayout;
    private RelativeLayout markingLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout versionLayout;
    private TextView versionText;
    private TextView surveyResultText;
    private TextView weiboText;
    private TextView logoutText;
    /**
     * Read by DownloadThread for the download URL, so it must be set before showDownloadDialog
     * runs; this class itself never assigns it.
     */
    VersionInfo versionInfo;
    /**
     * Guards against overlapping update checks: checkUpdate sets it before calling AppApi, and
     * while it is true checkUpdate only shows a toast.
     */
    boolean checking = false;
    /**
     * Reused by showProgressDialog while it is still showing, and closed through
     * dismissProgressDialog.
     */
    ProgressDialog progressDialog = null; // 进度对话框
    boolean pendingFlag = false;
    /**
     * Created when the field is initialised, so DownloadThread can post to it from its background
     * thread; it receives code 1 after each read and code 2 when the stream ends.
     */
    Handler handler = new ProgressHandler(this);
    private Dialog updateDialog;// 更新进度条对话框
    private String downloadPath;
    /**
     * Whole percentage written by DownloadThread just before each code 1 message, so the handler
     * side can read it.
     */
    int downloadProgress;
    /**
     * Assigned again each time showDownloadDialog inflates the progress layout.
     */
    ProgressBar updateProgressBar;
    /**
     * Checked by the download loop after each written chunk; once it is true, the loop exits and
     * both streams are closed.
     */
    boolean cancelDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Views must be looked up first, because bindListeners and initViewState both use the
        // fields that initViews fills.
        initViews();
        bindListeners();
        initViewState();
    }

    private void initViews() {
        backButton = (Button) findViewById(R.id.setting_activity_btn_back);
        myAccountLayout = (RelativeLayout) findViewById(R.id.setting_activity_rl_myaccount);
        surveyLayout = (RelativeLayout) findViewById(R.id.setting_activity_rl_survey);
        markingLayout = (RelativeLayout) findViewById(R.id.setting_activity_rl_marking);
        feedbackLayout = (RelativeLayout) findViewById(R.id.setting_activity_rl_feedback);
        versionLayout = (RelativeLayout) findViewById(R.id.setting_activity_rl_version);
        versionText = (TextView) findViewById(R.id.setting_activity_tv_version);
        surveyResultText = (TextView) findViewById(R.id.setting_activity_tv_survey_result);
        weiboText = (TextView) findViewById(R.id.setting_activity_tv_weibo);
        logoutText = (TextView) findViewById(R.id.setting_home_user_exit);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        myAccountLayout.setOnClickListener(this);
        surveyLayout.setOnClickListener(this);
        markingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        weiboText.setOnClickListener(this);
        logoutText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves every clickable view, so each id bound in bindListeners needs a case
        // here; unknown ids reach default and do nothing.
        switch (v.getId()) {
            case R.id.setting_activity_btn_back:
                finish();
                break;
            case R.id.setting_activity_rl_myaccount:
                Intent myAccountIntent = new Intent(this, AccountActivity.class);
                // The extra carries the string resource id as an int, not the text itself.
                myAccountIntent.putExtra("key_setting_title", R.string.setting_item_my_account);
                startActivity(myAccountIntent);
                break;
            case R.id.setting_activity_rl_survey:
                Intent surveyIntent = new Intent(this, SatisficationEstimateActivity.class);
                // Request code 0; the survey text comes back through onActivityResult, which does
                // not check the code.
                startActivityForResult(surveyIntent, 0);
                break;
            case R.id.setting_activity_rl_marking:
                Utils.leadUserToRatingInMarket(getBaseContext());
                break;
            case R.id.setting_activity_rl_feedback:
                Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
                feedbackIntent.putExtra("key_setting_title", R.string.setting_item_yjfk);
                startActivity(feedbackIntent);
                break;
            case R.id.setting_activity_rl_version:
                checkUpdate();
                break;
            case R.id.setting_activity_tv_weibo:
                // Opens the link in whichever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("http://social.example/app");
                Intent weiboIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(weiboIntent);
                break;
            case R.id.setting_home_user_exit:
                // The session is cleared before the login screen starts, and finish removes
                // settings from the back stack so Back does not return to this page.
                UserSession.signOut(this);

                // Started by action string, so the login screen must declare a matching intent
                // filter.
                final Intent it = new Intent(
                        "com.yzgkj.ui.loginModule.LoginHomeActivity");
                it.putExtra("app", getResources().getString(R.string.app_name_yzgkj));
                startActivity(it);
                finish();
                break;
            default:
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // With no active network, only a toast is shown and the checking flag is left untouched.
        if (NetworkUtils.getActiveNetworkInfo(this) == null) {
            Toast.makeText(this, "网络开小差，请检查网络...", Toast.LENGTH_SHORT).show();
        } else {
            String currentVersion = getVersionName();
            if (!checking) { // 如果未进行更新检查，则检查更新
                checking = true;
                showProgressDialog();
                // 检查更新
                AppApi.checkUpdate(new UpdateCallback(this, currentVersion));
            } else { // 正在检查中...
                Toast.makeText(this, "检查中，请稍候...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示进度对话框
     */
    private void showProgressDialog() {
        // A new dialog is built only when none exists or the old one is no longer showing, so
        // repeated calls never stack two visible spinners.
        if (progressDialog == null || !progressDialog.isShowing()) {
            // 创建对话框
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Not cancelable, so the spinner stays up until dismissProgressDialog is called.
            progressDialog.setCancelable(false);
            progressDialog.setMessage("检查更新中...");
            progressDialog.show();
        }
    }

    /**
     * 关闭进度对话框
     */
    final void dismissProgressDialog() {
        // Does nothing if no dialog was created or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    /**
     * 解析版本信息
     *
     * @param is 输入流
     * @return 版本信息，不正确返回null
     */
    final VersionInfo parseVersionInfo(InputStream is) throws Exception {
        // Returns null for a null stream; when several apk tags appear, the last one's version and
        // url attributes win, and a missing attribute leaves that field null.
        VersionInfo vi = null;
        if (is != null) {
            XmlPullParser xpp = Xml.newPullParser();
            xpp.setInput(is, "UTF-8");
            int eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (xpp.getName().equals("apk")) {
                            vi = new VersionInfo();
                            vi.setVersionName(xpp.getAttributeValue(null, "version"));
                            vi.setDownloadUrl(xpp.getAttributeValue(null, "url"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                }
                // Advancing to the next event is what eventually ends the loop at END_DOCUMENT;
                // parse errors propagate to the caller as exceptions.
                eventType = xpp.next();
            }
            Log.i("XXXX", "升级信息为：" + vi.toString());
        }
        return vi;
    }

    /**
     * 显示更新确认对话框
     */
    final void showUpdateDialog() {
        // 实例化消息对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Confirming goes to UpdateConfirmListener and postponing goes to LaterClickListener, both
        // holding this activity.
        builder.setTitle("软件更新");// 设置消息框标题
        builder.setMessage("检测到新版本，立即更新？");// 设置消息框内容
        // 设置确定按钮
        builder.setPositiveButton("更新", new UpdateConfirmListener(this));
        // 设置取消按钮
        builder.setNegativeButton("稍后更新", new LaterClickListener(this));
        // 创建消息框
        Dialog dialog = builder.create();
        // 显示消息框
        dialog.show();
    }

    /**
     * 创建下载进度对话框
     */
    final void showDownloadDialog() {
        // 实例化消息对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // updateProgressBar is captured before the download starts, and startDownload runs only
        // after the dialog is shown, so the thread always finds updateDialog set.
        builder.setTitle("正在更新");// 设置消息框标题
        // 用于填充进度条布局的填充器
        LayoutInflater inflater = LayoutInflater.from(this);
        // 获取进度条布局
        View progressView = inflater.inflate(R.layout.softupdate_progress, null);
        // 获取布局中的ProgressBar控件
        updateProgressBar = (ProgressBar) progressView.findViewById(R.id.update_progress);
        // 在消息对话框中显示进度条布局
        builder.setView(progressView);
        // 设置取消按钮
        builder.setNegativeButton("取消", new CancelDownloadListener(this));
        // 创建消息框
        updateDialog = builder.create();
        // 显示消息框
        updateDialog.show();

        // 开启下载线程
        startDownload();
    }

    /**
     * 启动下载线程
     */
    private void startDownload() {
        // Each call starts a new DownloadThread.
        new DownloadThread().start();
    }

    /**
     * Runs the whole download off the UI thread and reports back only through handler messages and
     * shared fields.
     */
    private class DownloadThread extends Thread {
        @Override
        public void run() {
            // Everything sits inside the try, so a bad URL or an I/O error is printed and the code
            // still reaches updateDialog.dismiss after the catch blocks.
            try {
                /**
                 * 判断SD卡是否存在
                 */
                boolean sdcardExist = Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED);
                // Without mounted external storage, nothing is downloaded, but the dialog is still
                // dismissed.
                if (sdcardExist) {
                    // 获取SD卡路径
                    String path = Environment.getExternalStorageDirectory()
                            + "/";
                    // 下载路径
                    downloadPath = path + "download";
                    // 创建url对象
                    URL url = new URL(versionInfo.getDownloadUrl());
                    // 打开网络连接
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    // 连接
                    conn.connect();
                    // 获取文件大小
                    int length = conn.getContentLength();
                    // 创建输入流
                    InputStream is = conn.getInputStream();
                    // 判断文件目录是否存在
                    File file = new File(downloadPath);
                    // Only one directory level is created under the storage root.
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    // The fixed name means each download overwrites the previous file.
                    File apkFile = new File(downloadPath, "yzgkj.apk");
                    // 创建输出流
                    FileOutputStream fos = new FileOutputStream(apkFile);

                    // 下载读写变量
                    int count = 0; // 总读字节数
                    // Reads happen in chunks of up to 1024 bytes, and progress is recalculated
                    // after each one.
                    byte[] buf = new byte[1024]; // 字节缓冲区
                    // 循环读取文件信息
                    do {
                        int numRead = is.read(buf); // 读取字节数
                        count += numRead;
                        // Casting to float avoids integer truncation: 51200 of 102400 bytes gives
                        // 0.5, times 100 gives 50.
                        downloadProgress = (int) (((float) count / length) * 100);
                        // 更新进度
                        handler.sendEmptyMessage(1);
                        // 下载完成
                        if (numRead <= 0) {
                            // 下载完成消息
                            handler.sendEmptyMessage(2);
                            // Code 2 is sent once, when read returns no more bytes, right after
                            // the final code 1.
                            break;
                        }
                        // 写入数据
                        fos.write(buf, 0, numRead);
                    } while (!cancelDownload);// 点击取消则结束下载

                    // Reached both when the download completes and when it is cancelled; an
                    // exception skips these closes.
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 取消下载对话框显示
            updateDialog.dismiss();
        }
    }

    /**
     * 初始化控件状态
     */
    private void initViewState() {
        // Shows the installed versionName, or empty text if the package lookup fails.
        versionText.setText(getVersionName());

        // Logout is hidden for signed-out users and stays visible otherwise.
        if (!UserSession.getLoginStatus(SettingActivity.this)) {
            logoutText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the previous survey text in place.
        if (data != null) {
            String endResult = data.getStringExtra("survey_result");
            if (endResult != null && endResult.length() > 0) {
                surveyResultText.setText(endResult);
            }
        }
    }

    /**
     * 获取版本名
     */
    private String getVersionName() {
        // Looks up this app's own package; on NameNotFoundException the empty default is returned.
        PackageManager packageManager = getPackageManager();
        String versionName = "";
        try {
            PackageInfo packinfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
