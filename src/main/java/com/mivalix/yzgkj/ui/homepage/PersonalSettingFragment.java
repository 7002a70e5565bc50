/*
 * Builds the personal settings screen: it inflates the layout, restores the switch states from
 * AppPreferences and sends taps on each row to the login, account, feedback, video, rating and
 * download screens. From initViews until onDestroy it listens on the Otto bus for logout, nickname
 * and course-tip events. Updating takes several steps: checkUpdate starts a version request,
 * UpdateHandler shows the prompt on message 3, showDownloadDialog starts ApkDownloadThread, and
 * that thread reports progress and completion back through downloadHandler. Small listener classes
 * in the package reach back into package-visible fields such as loginDialog, preferences,
 * flowWarnSwitch and cancelDownload.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.AlarmReceiver;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.CourseTipEvent;
import com.mivalix.yzgkj.bus.model.LogoutEvent;
import com.mivalix.yzgkj.bus.model.NicknameModifiedEvent;
import com.mivalix.yzgkj.customview.MyTextView;
import com.kyleduo.switchbutton.SwitchButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.model.VersionInfo;
import com.mivalix.yzgkj.ui.setting.AccountActivity;
import com.mivalix.yzgkj.ui.setting.FeedbackActivity;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.NetworkUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.xmlpull.v1.XmlPullParser;

import android.app.Activity;

import api.AppApi;
import api.HttpManager;
import app.session.UserSession;
import me.drakeet.materialdialog.MaterialDialog;
import ui.WeiXueXiLoginActivity;

/*
 * 设置界面
 */
public class PersonalSettingFragment extends Fragment implements View.OnClickListener {

    RoundedImageView avatar;
    /**
     * Taken in onCreateView and used by the listeners, by the nickname updates and by StatService.
     * It stays null until the view is created.
     */
    FragmentActivity activity;
    private String downloadDir;
    /**
     * 下载进度
     */
    int downloadProgress;
    /**
     * Assigned in showDownloadDialog before the thread starts, so UpdateHandler's progress message
     * finds it set.
     */
    ProgressBar updateProgressBar;

    private Dialog updateDialog;
    private TextView versionText;
    private RelativeLayout downloadItem;
    private String nickname;
    private MyTextView nicknameText;
    MaterialDialog dialog;
    /**
     * Built lazily by showLogin and reused after that. The login listeners dismiss the prompt
     * through this field.
     */
    MaterialDialog loginDialog;
    private TextView surveyResultText;
    private RelativeLayout versionItem;
    private TextView weiboText;
    private RelativeLayout myVideoItem;
    private RelativeLayout feedbackItem;
    /**
     * Package-visible so the switch listeners can persist their states. isLogin fills it if
     * initViews has not run yet.
     */
    AppPreferences preferences;
    int retryCount = 0;

    SwitchButton flowWarnSwitch;
    SwitchButton nightModeSwitch;
    private SwitchButton directWarnSwitch;
    private View rootView;
    private RelativeLayout markingItem;
    Context context;
    private RelativeLayout myAccountItem;
    /**
     * Broadcast intent aimed at AlarmReceiver with request code 0. This class only creates it and
     * never uses it.
     */
    PendingIntent alarmIntent;

    /**
     * Set when a version request starts. While it is true, further taps on the version row only
     * show a toast.
     */
    boolean isCheckingUpdate = false;

    ProgressDialog checkUpdateDialog = null;

    /**
     * Filled from MyVideoCourseActivity's OK result and passed back to that screen the next time
     * it opens. It is null before the first result.
     */
    private SubsessionInfo subSession;
    /**
     * Read by ApkDownloadThread for the download URL without a null check, so it must be set
     * before showDownloadDialog runs.
     */
    VersionInfo versionInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_personal_setting, null);
        // activity has to be set before initViews and setListeners run. setListeners must come
        // after initViews because it attaches to the views that initViews looks up.
        activity = getActivity();

        initViews();
        setListeners();
        return rootView;
    }

    @SuppressWarnings("deprecation")
    private void initViews() {
        context = getActivity();
        // bugly
        initCrashReport();

        // Paired with the unregister in onDestroy.
        BusProvider.getInstance().register(this);

        preferences = AppPreferences.getInstance(getActivity());

        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        // FLAG_IMMUTABLE keeps the broadcast intent's contents fixed after creation.
        alarmIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_IMMUTABLE);


        avatar = (RoundedImageView) rootView.findViewById(R.id.user_avatar);
        myAccountItem = (RelativeLayout) rootView.findViewById(R.id.setting_activity_rl_myaccount);
        markingItem = (RelativeLayout) rootView.findViewById(R.id.setting_activity_rl_marking);
        feedbackItem = (RelativeLayout) rootView.findViewById(R.id.setting_activity_rl_feedback);
        versionItem = (RelativeLayout) rootView.findViewById(R.id.setting_activity_rl_version);
        versionText = (TextView) rootView.findViewById(R.id.setting_activity_tv_version);
        myVideoItem = (RelativeLayout) rootView.findViewById(R.id.setting_activity_rl_my_video);
        downloadItem = (RelativeLayout) rootView.findViewById(R.id.user_download);
        nicknameText = (MyTextView) rootView.findViewById(R.id.tv_username);
        flowWarnSwitch = (SwitchButton) rootView.findViewById(R.id.tb_flow_warn);
        nightModeSwitch = (SwitchButton) rootView.findViewById(R.id.tb_night_mode);
        directWarnSwitch = (SwitchButton) rootView.findViewById(R.id.tb_direct_warn);
        weiboText = (TextView) rootView.findViewById(R.id.setting_activity_tv_weibo);

        // The switch states are restored before setListeners attaches the switch listeners, so
        // restoring them here does not go through those listeners.
        if (preferences.getBoolean("personal_course_tip", false)) {
            directWarnSwitch.setChecked(true);
        } else {
            directWarnSwitch.setChecked(false);
        }

        if (preferences.getBoolean("has_flow_warn", false)) {
            flowWarnSwitch.setChecked(true);
        } else {
            flowWarnSwitch.setChecked(false);
        }

        refreshVersionText();

        int gender = UserSession.getAccountGender(context);
        // Gender 0, 1 and 2 pick the unknown, male and female large portraits. Any other value
        // leaves the image set in the layout.
        switch (gender) {
            case 0:
                avatar.setImageResource(R.drawable.me_head_portrait_unknow_large);
                break;
            case 1:
                avatar.setImageResource(R.drawable.me_head_portrait_man_large);
                break;
            case 2:
                avatar.setImageResource(R.drawable.me_head_portrait_woman_large);
                break;
        }

    }

    @com.squareup.otto.Subscribe
    public void onLogout(LogoutEvent empty) {
        UserSession.saveNickName(activity, "未登录");
        nicknameText.setText(UserSession.getNickName(activity));

    }

    @com.squareup.otto.Subscribe
    public void onNicknameModified(NicknameModifiedEvent empty) {
        nicknameText.setText(UserSession.getNickName(activity));
    }

    @com.squareup.otto.Subscribe
    public void onCourseTipEnabled(CourseTipEvent empty) {
        directWarnSwitch.setChecked(true);
    }


    /*
     * 初始化bugly
     */
    private void initCrashReport() {
        // Needs context to be set already, which initViews does before calling this method.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        strategy.setAppChannel("触龙");
        strategy.setAppVersion("2.4.5");
        strategy.setAppReportDelay(10000);

        CrashReport.setUserSceneTag(context, 2628);
    }

    /**
     * Every row, plus the avatar, the nickname and the weibo text, goes to this fragment's
     * onClick. The three switches each get their own listener object that holds this fragment.
     */
    private void setListeners() {
        myAccountItem.setOnClickListener(this);
        markingItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        // 版本检查
        versionItem.setOnClickListener(this);
        downloadItem.setOnClickListener(this);
        myVideoItem.setOnClickListener(this);
        avatar.setOnClickListener(this);
        nicknameText.setOnClickListener(this);
        weiboText.setOnClickListener(this);
        //设置界面选项监听


        // 流量提醒
        flowWarnSwitch.setOnCheckedChangeListener(new FlowWarnCheckedListener(this));

        // 夜间模式
        nightModeSwitch.setOnCheckedChangeListener(new NightModeSwitchListener(this));

        // 课前提醒
        directWarnSwitch.setOnCheckedChangeListener(new CourseTipSwitchListener(this));

    }


    /**
     * 计算指定时间与当前时间的间隔（毫秒）
     */
    @SuppressLint("SimpleDateFormat")
    public static long getTimeInterval(String time) {
        // The string is read in the device's default time zone. A time one hour ahead gives about
        // 3600000, a past time gives a negative value, and an unparsable string gives 0 after the
        // stack trace is printed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long interval = 0;
        try {
            long current = System.currentTimeMillis();
            long target = sdf.parse(time).getTime();
            interval = target - current;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return interval;
    }


    /**
     * 设置系统的屏幕亮度
     */
    final void setScreenBrightness(int value) {
        // Writing system settings needs the permission to change them. Any failure is only
        // printed, and the brightness stays as it was.
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final int getScreenBrightness() {
        // 255, the top of the system brightness scale, is returned when the setting cannot be
        // read.
        int value = 255;
        try {
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 设置系统亮度调节模式
     */
    final void setScreenBrightnessMode(int value) {
        try {
            Settings.System.putInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得当前屏幕亮度的模式
     * SCREEN_BRIGHTNESS_MODE_AUTOMATIC=1 为自动调节屏幕亮度
     * SCREEN_BRIGHTNESS_MODE_MANUAL=0 为手动调节屏幕亮度
     */
    final int getScreenBrightnessMode() {
        // Falls back to 0 (manual mode) when the setting cannot be read.
        int mode = 0;
        try {
            mode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
        }
        return mode;
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The avatar and nickname check UserSession's login
        // status, while the download row checks the "has_login" preference through isLogin.
        switch (v.getId()) {
            case R.id.user_avatar:
                if (UserSession.getLoginStatus(getActivity())) {
                    showAvatarDialog();
                } else {
                    Intent intent = new Intent(getActivity(), WeiXueXiLoginActivity.class);
                    // Logged-out taps open the login screen with R.string.app_name, while
                    // LoginClickListener passes app_name_yzgkj instead.
                    intent.putExtra("app", getResources().getString(R.string.app_name));
                    startActivity(intent);
                }
                break;

            case R.id.tv_username:
                if (UserSession.getLoginStatus(getActivity())) {
                    // The label is refreshed by onResume when the user returns, and by
                    // onNicknameModified if that event is posted.
                    Intent intent = new Intent(getActivity(), ModifyNameActivity.class);
                    intent.putExtra("nickname", UserSession.getNickName(context));
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), WeiXueXiLoginActivity.class);
                    intent.putExtra("app", getResources().getString(R.string.app_name));
                    startActivity(intent);
                }
                break;
            case R.id.setting_activity_rl_myaccount:
                Intent intent0 = new Intent(context, AccountActivity.class);
                // The title extra is the int resource id, not the resolved text.
                intent0.putExtra("key_setting_title", R.string.setting_item_my_account);
                startActivity(intent0);
                break;

            case R.id.setting_activity_rl_my_video:
                Intent intent1 = new Intent(getActivity(), MyVideoCourseActivity.class);
                // On the first open subSession is still null, so no extra is added.
                if (subSession != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("subsession", subSession);
                    intent1.putExtras(bundle);
                }
                // The result is handled in onActivityResult. That method does not check request
                // code 0.
                startActivityForResult(intent1, 0);
                break;
            case R.id.user_download://课程缓存
                // When not logged in, isLogin has already shown the login prompt, so nothing else
                // happens here.
                if (isLogin()) {
                    startActivity(new Intent(getActivity(), DownloadVideoActivity.class));
                }
                break;
            case R.id.setting_activity_rl_marking://去市场评分
                NetworkUtils.leadUserToRatingInMarket(getActivity().getBaseContext());
                break;
            case R.id.setting_activity_rl_feedback://意见反馈
                Intent intent12 = new Intent(context, FeedbackActivity.class);
                intent12.putExtra("key_setting_title", R.string.setting_item_yjfk);
                startActivity(intent12);
                break;
            case R.id.setting_activity_rl_version://版本检查
                checkUpdate();
                break;
            case R.id.setting_activity_tv_weibo:
                Uri uri = Uri.parse("http://weibo.com/example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置头像
     */
    @SuppressLint("InflateParams")
    private void showAvatarDialog() {
        // The dialog field is replaced on every call, so it holds only the most recent avatar
        // dialog.
        View avatarView = LayoutInflater.from(context).inflate(R.layout.dialog_select_avatar, null);

        RadioGroup avatarGroup = (RadioGroup) avatarView.findViewById(R.id.avatar_group);
        RadioButton btn1 = (RadioButton) avatarView.findViewById(R.id.radio_button1);
        RadioButton btn2 = (RadioButton) avatarView.findViewById(R.id.radio_button2);
        RadioButton btn3 = (RadioButton) avatarView.findViewById(R.id.radio_button3);
        avatarGroup.setOnCheckedChangeListener(new TabRadioListener(this, btn1, btn2, btn3));
        dialog = new MaterialDialog(context).setView(avatarView);
        dialog.setPositiveButton("保存", new GenderSaveClickListener(this));

        dialog.setNegativeButton("取消", new DismissClickListener(this));
        dialog.show();
    }

    /**
     * 检查升级
     */
    private void checkUpdate() {
        // Offline means no active network info: a toast is shown and no request is made.
        if (HttpManager.getActiveNetworkInfo(context) == null) {
            Toast.makeText(context, "网络开小差，请检查网络...", Toast.LENGTH_SHORT).show();
        } else {
            // The installed version name is read first and handed, with this fragment, to
            // VersionCheckCallback.
            String versionName = getVersionName();
            if (!isCheckingUpdate) {
                isCheckingUpdate = true;
                showCheckingDialog();

                //获取最新版本信息
                AppApi.checkUpdate(new VersionCheckCallback(this, versionName));
            } else {
                Toast.makeText(getActivity(), "检查中，请稍候...", Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void showCheckingDialog() {
        // A new spinner is built only when none is showing, so repeated calls do not stack
        // dialogs. It cannot be cancelled with the back key, so dismissCheckingDialog has to close
        // it.
        if (checkUpdateDialog == null || !checkUpdateDialog.isShowing()) {
            checkUpdateDialog = new ProgressDialog(context);
            checkUpdateDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            checkUpdateDialog.setCancelable(false);
            checkUpdateDialog.setMessage("检查更新中...");
            checkUpdateDialog.show();
        }
    }

    final void dismissCheckingDialog() {
        // Does nothing when no dialog was built or it is already closed, so callers may call it on
        // any path.
        if (checkUpdateDialog != null
                && checkUpdateDialog.isShowing()) {
            checkUpdateDialog.cancel();
        }
    }

    /**
     * 用于解析版本信息
     */
    final VersionInfo parseVersionInfo(InputStream inputStream)
            throws Exception {
        // A null stream gives null without any parsing. Each <apk> start tag creates a fresh
        // VersionInfo, so with several tags the last one wins. A missing attribute leaves that
        // field null, and every other tag is skipped until END_DOCUMENT.
        VersionInfo versionInfo = null;
        if (inputStream != null) {
            // 获取一个pull解析器实例
            XmlPullParser parser = Xml.newPullParser();
            // 设置解析的数据源
            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if (parser.getName().equals("apk")) {
                            versionInfo = new VersionInfo();
                            // 设置属性 (by name: the file also carries versionCode and pkg)
                            versionInfo.setVersionName(parser.getAttributeValue(null, "version"));
                            versionInfo.setDownloadUrl(parser.getAttributeValue(null, "url"));
                        }
                        break;
                    }
                }
                eventType = parser.next();
            }
            Log.i("XXXX", "升级信息为：" + versionInfo.toString());
        }
        return versionInfo;
    }

    /**
     * Built when the fragment is constructed, so it uses the Looper of the thread that constructs
     * the fragment. The download thread sends 1 for progress and 2 for completion, and message 3
     * opens the update prompt.
     */
    Handler downloadHandler = new UpdateHandler(this);

    final void showUpdateDialog() {
        // Both buttons get listener objects that hold this fragment, so those objects can act on
        // its state.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("软件更新");
        dialog.setMessage("检测到新版本，立即更新？");
        dialog.setPositiveButton("更新", new LeaveConfirmListener(this));
        dialog.setNegativeButton("稍后更新", new DialogDismissListener(this));
        dialog.create().show();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The login state is read again each time the screen comes back, so a login or rename done
        // in another activity shows up here.
        if (UserSession.getLoginStatus(getActivity())) {
            nickname = UserSession.getNickName(context);
            nicknameText.setText(nickname);
        } else {
            nicknameText.setText("未登录");
        }
        // The page name must match the one in onPause so StatService pairs the begin and end of
        // the page.
        StatService.onResume(activity);
        StatService.trackBeginPage(activity, "PersonalSettingFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(activity);
        StatService.trackEndPage(activity, "PersonalSettingFragment");
    }

    boolean isRunning = false;

    /**
     * 显示更新进度条
     */
    final void showDownloadDialog() {
        // updateProgressBar comes from this dialog's layout and is assigned before startDownload,
        // so the first progress message already has a bar. The cancel button sets cancelDownload.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("正在更新");
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.softupdate_progress, null);
        updateProgressBar = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton("取消", new CancelDownloadClickListener(this));
        updateDialog = builder.create();
        updateDialog.show();

        startDownload();
    }

    boolean cancelDownload = false;

    private void startDownload() {
        new ApkDownloadThread().start();
    }

    /**
     * Runs off the main thread. It passes progress to the UI through the downloadProgress field
     * and downloadHandler messages.
     */
    private class ApkDownloadThread extends Thread {

        @Override
        public void run() {
            try {
                String sdcardState = Environment.getExternalStorageState();
                // Downloads only when external storage is mounted. Otherwise the dialog is simply
                // dismissed.
                if (sdcardState.equals(Environment.MEDIA_MOUNTED)) {
                    String sdcardRoot = android.os.Environment
                            .getExternalStorageDirectory() + "/";
                    // UpdateHandler rebuilds the same "/download" path to find yzgkj.apk, so the
                    // two paths must stay in step.
                    downloadDir = sdcardRoot + "download";
                    URL url = new URL(versionInfo.getDownloadUrl());
                    HttpURLConnection con = (HttpURLConnection) url
                            .openConnection();
                    con.connect();
                    int fileSize = con.getContentLength();
                    InputStream is = con.getInputStream();
                    File fileDir = new File(downloadDir);
                    if (!fileDir.exists()) {
                        // mkdir creates only the last directory, which works because the storage
                        // root already exists.
                        fileDir.mkdir();
                    }
                    File apkFile = new File(downloadDir, "yzgkj.apk");
                    // Opening the stream truncates any earlier yzgkj.apk.
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    byte[] buffer = new byte[1024];
                    int readCount;
                    int downloadCount = 0;
                    while (true) {
                        readCount = is.read(buffer);
                        downloadCount = downloadCount + readCount;
                        // With a fileSize of 2048 and 512 bytes read so far, 512/2048 gives 0.25,
                        // times 100 gives 25.
                        downloadProgress = (int) (((float) downloadCount / fileSize) * 100);
                        // 更新进度
                        downloadHandler.sendEmptyMessage(1);
                        // read returns -1 at end of stream, which sends message 2 so UpdateHandler
                        // can check the file.
                        if (readCount <= 0) {
                            // 下载完成
                            downloadHandler.sendEmptyMessage(2);
                            break;
                        }
                        fos.write(buffer, 0, readCount);

                        // The flag is checked only after a write, so the loop stops within one
                        // chunk of the cancel. The partial file is left on disk.
                        if (cancelDownload) {
                            break;
                        }
                    }
                    fos.close();
                    is.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // cancel the dialog
            updateDialog.dismiss();
        }

    }


    private void refreshVersionText() {
        // Shows the installed versionName, or empty text when it cannot be read.
        versionText.setText(getVersionName());
        if (!UserSession.getLoginStatus(context)) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result is expected to carry a "subsession" extra. It is kept for the next time
        // MyVideoCourseActivity opens.
        if (resultCode == Activity.RESULT_OK) {

            subSession = (SubsessionInfo) data.getExtras().getSerializable("subsession");

        }

        if (data != null) {
            String surveyResult = data.getStringExtra("survey_result");
            // Text is written only for a non-empty "survey_result" extra, and only once
            // surveyResultText has been assigned.
            if (surveyResult != null && surveyResult.length() > 0 && surveyResultText != null) {
                surveyResultText.setText(surveyResult);
            }
        }
    }

    /**
     * 获取当前版本
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是当前应用的包名
        String versionName;
        PackageInfo packInfo;
        try {
            // Flag 0 asks for no extra package details. NameNotFoundException gives an empty name.
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
            e.printStackTrace();
        }
        return versionName;
    }

    public boolean isLogin() {
        // preferences is fetched here in case this runs before initViews.
        if (preferences == null) {
            preferences = AppPreferences.getInstance(getActivity());
        }
        boolean hasLogin = preferences.getBoolean("has_login", false);
        // When "has_login" is false, the prompt is shown before returning false, so callers only
        // need to skip their own action.
        if (!hasLogin) {
            showLogin();
            return false;
        }
        return true;
    }

    public void showLogin() {
        // The dialog is built once and then reused, and the -1 sizes mean MATCH_PARENT so the
        // message fills the content. On reuse, only the outside-touch rule is set again before
        // showing.
        if (loginDialog == null) {
            loginDialog = new MaterialDialog(getActivity());

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    -1, -1);
            TextView tv = new TextView(activity);
            tv.setText(getString(R.string.un_login_text));
            tv.setLayoutParams(params);
            loginDialog.setTitle("提示")
                    .setContentView(tv)
                    .setPositiveButton("好的", new LoginClickListener(this))
                    .setNegativeButton("取消", new DismissDialogClickListener(this))
                    .setCanceledOnTouchOutside(false)
                    .setOnDismissListener(new LoginDialogDismissListener(this))
                    .show();
        } else {
            loginDialog.setCanceledOnTouchOutside(false);
            loginDialog.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 取消订阅
        BusProvider.getInstance().unregister(this);
    }
}
