/*
 * Runs a student's view of a live class through the Gensee RtSdk. onCreate builds the chat pager
 * and the document view, and adds a floating video window straight to the WindowManager; each
 * onResume, unless held back for the settings dialog, starts initialisation through RtComp.
 * onInited hands the result to rtSdk.initWithParam, onInit registers this activity for the
 * document, video, audio, chat and screen-share callbacks and joins, and the room, chat and video
 * callbacks then feed the views. Chat refreshes and the timed hiding of controls reach the views
 * through mHandler, and init results reach them through runOnUiThread. The fields teacherId,
 * defaultLayout, videosSwapped, docFloating and floatLayoutParams are shared by the click
 * handlers, touch listeners and render callbacks, and they decide which view gets the teacher's
 * frames and which one can be dragged.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.net.RtComp;
import com.gensee.pdu.GSDocView;
import com.gensee.room.RTRoom;
import com.gensee.room.RtSdk;
import com.gensee.routine.LiveodItem;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.ChatEditText;
import com.gensee.view.GSVideoView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.StatService;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.AvatarGridAdapter;
import com.mivalix.yzgkj.adapter.ChatMessageAdapter;
import com.mivalix.yzgkj.adapter.FragmentListAdapter;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.LiveEnterEvent;
import com.mivalix.app.ui.message.DefaultMessage;
import com.mivalix.app.ui.message.MessageManager;
import com.mivalix.app.ui.message.PrivateChatStore;
import com.mivalix.app.ui.message.PrivateMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import app.session.UserSession;
import ui.WeiXueXiLoginActivity;

/**
 * <br>在线看的拉流界面
 */
public class SimpleOnliveVideoActivity extends FragmentActivity
        implements View.OnClickListener, IAsCallBack, IAudioCallBack, IChatCallBack,
        ILodCallBack, IRoomCallBack, IVideoCallBack,
        RtComp.Callback, GSDocView.OnDocViewEventListener, OnTaskRet, AvatarGridAdapter.AvatarSelectListener, GotoSetupDialog.GotoSetupListener {

    /**
     * Message codes for dealMsg. The Overlay codes act on the play panel, title and system bars;
     * the BottomBar codes act on the bottom bar.
     */
    private static final int LiveHideOverlay = 0X001;
    private static final int LiveHideBottomBar = 0X032;
    private static final int LiveShowOverlay = 0X005;
    private static final int LiveShowBottomBar = 0X006;
    /**
     * Refreshes the chat list; the chat callbacks send it so that ChatFragment.refreshData runs on
     * the main thread.
     */
    private static final int ChatData = 0;

    /**
     * Id of this user from the last onRoomJoin; it is static, so every instance shares it and it
     * outlives this activity.
     */
    public static long userSelfId;
    /**
     * Id of the user whose video onVideoActived last reported as active, and 0 until then. The
     * hide paths check for 0, while onAsBegin, onAsEnd, the swap and the show branch of the close
     * button use the value as it stands.
     */
    public static long teacherId = 0;
    private ImageView closeTeacherHeadImg;
    RelativeLayout dicengLayout;
    private ImageView rightScreenImg;
    LinearLayout chatGridViewLayout;
    LinearLayout questionLayout;
    private ImageView swapViewImg;
    GSVideoView mainVideoView;
    LinearLayout dialogLayout;
    ChatEditText chatEditText;
    ImageView chatImg;
    GotoSetupDialog setupDialog;
    /**
     * Floating teacher video, added as its own window in onCreate and removed in onDestroy; it is
     * not part of the layout file.
     */
    GSVideoView floatVideoView;

    private RelativeLayout chatLayout;
    private ImageView deleteImg;
    ImageView bufferImg;
    private Button confirmButton;
    private Button cancelButton;
    private String onLiveId;
    private String directContent;
    private LinearLayout bottomLayout;

    WindowManager windowManager;
    /**
     * Size and position shared by the floating video window and, after a swap, the floating
     * document. Both drag listeners add their deltas to this one object, so whichever view floats
     * starts from where the other left off.
     */
    WindowManager.LayoutParams floatLayoutParams;
    RtSdk rtSdk;
    public UserInfo self;
    String sessionTag;
    private GridView chatGridView;
    ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    ChatFragment chatFragment;
    GSDocView docView;
    ChatMessageAdapter chatAdapter;
    private List<UserInfo> userList = new ArrayList<UserInfo>();
    /**
     * Id of the private chat partner on screen. onChatWithPublic refreshes only while it holds
     * -1000, its initial value, and onChatWithPersion refreshes only when it equals the sender.
     */
    long currentChatUserId = -1000;
    private int pendingState = 0;
    private boolean videoPaused = false;
    /**
     * True while the panel toggled by the close-teacher-head button is shown; in the swapped
     * layout it tracks the status-bar toggle instead of the video.
     */
    boolean teacherVideoShown = false;
    private boolean videoWasPaused = false;
    private ServiceType serviceType = ServiceType.ST_CASTLINE;
    /**
     * False between onAsBegin and onAsEnd, while a screen share runs; the show and swap paths do
     * not call displayVideo while it is false.
     */
    private boolean teacherVideoAvailable = true;
    private AvatarGridAdapter gridAdapter;
    /**
     * Orientation this activity last asked for or saw; while it is false, the done button rotates
     * back to portrait instead of leaving.
     */
    private boolean portrait = true;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private String targetManufacturer = "Xiaomi";
    /**
     * True while the document fills the main area and the teacher video floats; false after the
     * swap button moves the document into the floating spot.
     */
    private boolean defaultLayout = true;
    /**
     * When true, onVideoDataRender sends teacher frames to mainVideoView instead of
     * floatVideoView; it always changes together with defaultLayout.
     */
    private boolean videosSwapped = false;
    /**
     * When false, onResume does not start the session. onCreate clears it while the settings
     * dialog is pending, and either answer to the dialog sets it back.
     */
    private boolean autoResumeEnabled = true;
    private TextView courseNameText;
    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * Looper. Every message it handles runs dealMsg there, even when a Timer thread or an SDK
     * callback sent it.
     */
    public Handler mHandler = new LiveHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_on_live);
        Log.d("LiveLog", Build.MANUFACTURER);
        // Both extras come from the launching intent. onLiveId must be present, since
        // initLiveSession calls length() on it, and directContent becomes the course title.
        onLiveId = getIntent().getStringExtra("onLiveId");
        directContent = getIntent().getStringExtra("directContent");
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        initCrashReport();

        // The wake lock is only created here; onResume acquires it and onPause releases it, so
        // those two calls must stay paired.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        // One RtSdk serves the whole activity: every method below and every SDK callback share it,
        // and it is released only through releaseRtSdk.
        rtSdk = new RtSdk();
        setupDialog = new GotoSetupDialog(this, R.style.MyAppCompatDialogTheme, this);
        // Posts a LiveEnterEvent on the shared bus before any view is set up.
        BusProvider.getInstance().post(new LiveEnterEvent());
        // The chat callback is registered now, and again in onInit after a successful init.
        rtSdk.setChatCallback(this);
        chatAdapter = new ChatMessageAdapter(this);
        fragments = new ArrayList<Fragment>();
        chatFragment = new ChatFragment();
        // ChatFragment shows chatAdapter and is the only page of the ViewPager, so the ChatData
        // message refreshes this page.
        chatFragment.setOnChatAdapter(chatAdapter);
        fragments.add(chatFragment);
        findViewById(R.id.activity_simple_on_live_done).setOnClickListener(this);
        closeTeacherHeadImg = (ImageView) findViewById(R.id.acticity_simple_on_live_close_teacher_head);
        chatLayout = (RelativeLayout) findViewById(R.id.activity_on_live_chat_layout);
        rightScreenImg = (ImageView) findViewById(R.id.activity_simple_on_live_rigth_screen);
        chatGridViewLayout = (LinearLayout) findViewById(R.id.chat_grid_view_layout);
        questionLayout = (LinearLayout) findViewById(R.id.activity_simple_ll_q_item);
        mainVideoView = (GSVideoView) findViewById(R.id.activity_simple_gs_video_view);
        chatImg = (ImageView) findViewById(R.id.activity_on_live_chat_img);
        deleteImg = (ImageView) findViewById(R.id.activity_delete_img);
        bufferImg = (ImageView) findViewById(R.id.acrivity_on_live_image_buffer);

        deleteImg.setOnClickListener(this);
        closeTeacherHeadImg.setOnClickListener(this);
        chatImg.setOnClickListener(this);
        rightScreenImg.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.activity_simple_view_pager);
        chatGridView = (GridView) findViewById(R.id.chat_grid_view);
        dicengLayout = (RelativeLayout) findViewById(R.id.activity_simple_diceng_layout);
        gridAdapter = new AvatarGridAdapter(chatGridView.getContext(), this);
        chatGridView.setAdapter(gridAdapter);
        bottomLayout = (LinearLayout) findViewById(R.id.activity_simple_rl_bottom);
        // On devices whose Build.MANUFACTURER equals targetManufacturer, and while the flag stored
        // in UserSession is still set, the settings dialog is shown and the automatic start in
        // onResume is held back. onGotoSetUp and onUnGotoSetUp decide what happens next.
        if (targetManufacturer.equals(Build.MANUFACTURER) && UserSession.getGotoSetUpXiaoMi(SimpleOnliveVideoActivity.this)) {
            runOnUiThread(new ShowDialogRunnable(SimpleOnliveVideoActivity.this));
            autoResumeEnabled = false;
        }
        dialogLayout = (LinearLayout) findViewById(R.id.dialog_custom_layout);
        confirmButton = (Button) findViewById(R.id.click_true);
        cancelButton = (Button) findViewById(R.id.click_false);
        courseNameText = (TextView) findViewById(R.id.course_name_simple);
        courseNameText.setText(directContent);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);

        // doc view
        docView = (GSDocView) findViewById(R.id.activity_simple_dv_live_on_doc);
        // The document view starts in fill mode and reports taps to onSingleClicked.
        docView.showFillView();
        docView.setOnDocViewClickedListener(this);

        // video view
        floatVideoView = new GSVideoView(this);
        // The floating window is width/3 by width/4 and sits at the top right. For a display 1080
        // pixels wide this gives 360 by 270 at x = 720, y = 0.
        floatLayoutParams = new WindowManager.LayoutParams();
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        floatLayoutParams.width = width / 3;
        floatLayoutParams.height = width / 4;
        // The window is not focusable, so key events and the soft keyboard stay with the activity
        // window, and it keeps the screen on while it shows.
        floatLayoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        floatLayoutParams.format = -3;
        // TYPE_PHONE places the video as a window over other windows, which the platform allows
        // only when the app holds the overlay permission.
        floatLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        floatLayoutParams.x = width - floatLayoutParams.width;
        swapViewImg = (ImageView) findViewById(R.id.activity_simple_each_other);
        swapViewImg.setOnClickListener(this);
        floatLayoutParams.y = 0;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // VideoTouchListener drags this window only while the document is not floating.
        floatVideoView.setOnTouchListener(new VideoTouchListener());
        floatVideoView.setMinimumWidth(width / 3);
        floatVideoView.setMinimumHeight(height / 5);
        // Added directly to the WindowManager, so it does not go away with the activity's views,
        // and onDestroy has to remove it.
        windowManager.addView(floatVideoView, floatLayoutParams);

        chatEditText = (ChatEditText) findViewById(R.id.activity_simple_et_sendmessage);

        // Taps on the main video toggle the overlay and taps on the container toggle the bottom
        // bar, both through mHandler.
        mainVideoView.setOnClickListener(new ToggleOverlayClickListener(this));
        dicengLayout.setOnClickListener(new ToggleBottomBarClickListener(this));

        chatEditText.setOnClickListener(this);

        findViewById(R.id.activity_simple_ivPopUp).setOnClickListener(new ToggleChatPanelClickListener(this));
        // Send and the four answer buttons all write to chatEditText; the answer buttons are
        // handled in onClick below.
        findViewById(R.id.activity_simple_btn_send).setOnClickListener(new com.mivalix.yzgkj.ui.homepage.SendMessageClickListener(this));
        findViewById(R.id.activity_simple_q_one).setOnClickListener(this);
        findViewById(R.id.activity_simple_q_two).setOnClickListener(this);
        findViewById(R.id.activity_simple_three).setOnClickListener(this);
        findViewById(R.id.activity_simple_q_four).setOnClickListener(this);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait gives the video container a third of the display height, for example 640 of
        // 1920 pixels, and shows the chat area again.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            dicengLayout.getLayoutParams().height = height / 3;
            dicengLayout.getLayoutParams().width = width;
            // Only in the default layout does the document sit in the container, so only then is
            // its minimum size matched to the container; the swapped layout keeps the floating
            // size.
            if (defaultLayout) {
                docView.setMinimumWidth(dicengLayout.getWidth());
                docView.setMinimumHeight(dicengLayout.getHeight());
            }
            chatLayout.setVisibility(View.VISIBLE);
            portrait = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape lets the container take the whole display and hides the chat, emoji grid
            // and question panels. When portrait returns, only the chat area is shown again.
            portrait = false;
            WindowManager wm = this.getWindowManager();
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            dicengLayout.getLayoutParams().height = height;
            dicengLayout.getLayoutParams().width = width;
            if (defaultLayout) {
                docView.setMinimumWidth(dicengLayout.getWidth());
                docView.setMinimumHeight(dicengLayout.getHeight());
            }
            chatLayout.setVisibility(View.GONE);
            chatGridViewLayout.setVisibility(View.GONE);
            questionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a new SDK session through initLiveSession and hides the floating video. If a teacher
     * is already known, the teacher's video stops being displayed and the speaker is kept open.
     * onResume calls it when autoResumeEnabled is true, and so does onUnGotoSetUp, so each of
     * those calls builds and initialises a new RtComp.
     */
    private void pauseTeacherVideo() {
        initLiveSession();
        floatVideoView.setVisibility(View.GONE);
        if (0 != teacherId) {
            rtSdk.unDisplayVideo(teacherId, null);
            rtSdk.audioOpenSpeaker(new NoOpLiveTaskRetD(this));
            teacherVideoShown = false;
        }
    }

    @Override
    public void onAsJoinConfirm(boolean bIsAuto) {

    }

    @Override
    public void onAsBegin(long asUserId) {
        // A screen share has started. The teacher video is taken off, and teacherVideoAvailable
        // stops the show and swap paths from putting it back until onAsEnd.
        rtSdk.unDisplayVideo(teacherId, null);
        teacherVideoAvailable = false;
    }

    private void initCrashReport() {
        // Sets up crash reporting with a user strategy. The strategy's channel, version and 10
        // second report delay are set on the object after initCrashReport has been handed it, and
        // a numeric scene tag is attached afterwards.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        String appId = "YOUR_BUGLY_APP_ID"; // 上Bugly开通应用后，可以看到应用id
        CrashReport.initCrashReport(this, appId, false, strategy);
        strategy.setAppChannel("触龙");  //设置渠道
        strategy.setAppVersion("2.4.5");      //App的版本
        strategy.setAppReportDelay(10000);   //延迟10s上报
        CrashReport.setUserSceneTag(this, 4235);
    }

    @Override
    public void onAsEnd() {
        // The share has ended: the teacher video is displayed again and the flag allows
        // displayVideo once more.
        rtSdk.displayVideo(teacherId, null);
        teacherVideoAvailable = true;
    }

    @Override
    public void onAsData(byte[] arg0, int arg1, int arg2) {
        // Shared-screen frames go to both video views in every layout, with the arguments passed
        // on unchanged.
        floatVideoView.onReceiveFrame(arg0, arg1, arg2);
        mainVideoView.onReceiveFrame(arg0, arg1, arg2);
    }

    @Override
    public void selectAvatar(String key, Drawable avatar) {
        // Only the picked avatar's key is inserted into the chat input.
        chatEditText.insertAvatar(key, 0);
    }


    class LiveHandler extends Handler {
        SimpleOnliveVideoActivity mActivity;

        public LiveHandler(SimpleOnliveVideoActivity activity) {
            this.mActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Forwards each message to dealMsg on the Looper the handler was created with; the
            // null check only matters for a handler built without an activity.
            SimpleOnliveVideoActivity theActivity = mActivity;
            if (theActivity != null) {
                theActivity.dealMsg(msg);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while the settings dialog from onCreate is pending; otherwise every resume
        // starts the session again through pauseTeacherVideo.
        if (autoResumeEnabled) {
            pauseTeacherVideo();
        }
        // After 10 seconds a Timer thread posts the two hide messages to mHandler, which turns
        // them into view changes on the main thread.
        new Timer().schedule(new HideControlsTimerTask(this), 10000);
        // Keeps the screen on while the activity is resumed; onPause releases the lock.
        wakeLock.acquire();
        if (0 != teacherId) {
            // onPause sets videoWasPaused when a teacher was known, so later resumes display the
            // teacher video again with the speaker open.
            if (videoWasPaused) {
                rtSdk.displayVideo(teacherId, null);
                rtSdk.audioOpenSpeaker(new NoOpLiveTaskRetE(this));
            }
        }
        // Page tracking begins here and ends in onPause under the same page name.
        StatService.onResume(this);
        StatService.trackBeginPage(this, "SimpleOnliveVideoActivity");
    }


    /**
     * 处理手机触屏事件，实现键盘隐藏
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch-down outside the focused EditText hides the soft keyboard. The event always
        // continues to super, so the touched view still receives it.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 判断触点是否在文本框之外
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Inside means strictly between the edges. For an input at left 100 and top 1500, 600
            // wide and 100 high, a touch at (650, 1550) is inside and returns false, while (50,
            // 1550) returns true. A touch exactly on an edge counts as outside.
            if (event.getRawX() > left && event.getRawX() < right && event.getRawY() > top
                    && event.getRawY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null focus, or a focused view that is not an EditText, never hides the keyboard.
        return false;
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as from a view not attached to a window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Picks a chat partner id. When userList is empty, it is replaced by the SDK's full user list
     * and the first user whose role equals 7 is returned, or -1 if there is none. Once the list
     * has entries, a random entry is returned; for three users nextInt(3) gives 0, 1 or 2.
     * onRoomUserJoin also adds to this list.
     */
    public long vipChatGetID() {
        Random random = new Random();
        if (userList.size() == 0) {
            userList = rtSdk.geAllUsers();
            for (int i = 0; i < userList.size(); i++) {
                if (userList.get(i).getRole() == 7) {
                    return userList.get(i).getId();
                }
            }
            return -1;
        } else {
            return userList.get(random.nextInt(userList.size())).getId();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock acquired in onResume. The two must stay paired, because releasing a
        // lock that is not held throws.
        wakeLock.release();
        // Stops displaying the teacher video while in the background and marks it for redisplay in
        // onResume, keeping the speaker open.
        if (0 != teacherId) {
            rtSdk.unDisplayVideo(teacherId, null);
            rtSdk.audioOpenSpeaker(new NoOpLiveTaskRet(this));
            videoWasPaused = true;
        }
        StatService.onPause(this);
        StatService.trackEndPage(this, "SimpleOnliveVideoActivity");
    }

    @Override
    protected void onDestroy() {
        // Removes the floating window added in onCreate. It is attached to the WindowManager and
        // not to this activity's view tree, so it would otherwise stay on screen.
        windowManager.removeView(floatVideoView);
        super.onDestroy();
    }

    /**
     * Runs on the main thread through LiveHandler and applies one visibility change per message
     * code. The hide-overlay, show-overlay and hide-bottom-bar cases return early when the view is
     * already in the target state, so repeated timer and tap messages do nothing more. Unknown
     * codes are ignored.
     */
    private void dealMsg(Message msg) {
        switch (msg.what) {
            case LiveHideOverlay:
                RelativeLayout playButtonView = (RelativeLayout) findViewById(R.id.activity_simple_live_play_video_button_view);

                if (playButtonView.getVisibility() == View.INVISIBLE) return;

                playButtonView.setVisibility(View.INVISIBLE);

                // Above KITKAT_WATCH, that is from API 21, the immersive sticky flags hide both
                // system bars and let the layout use the full screen; older versions only get the
                // fullscreen flag.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }

                findViewById(R.id.activity_simple_on_live_title).setVisibility(View.INVISIBLE);
                break;

            case LiveHideBottomBar:
                if (findViewById(R.id.activity_simple_rl_bottom).getVisibility() == View.INVISIBLE) return;
                findViewById(R.id.activity_simple_rl_bottom).setVisibility(View.INVISIBLE);
                findViewById(R.id.activity_simple_rl_bottom).setVisibility(View.INVISIBLE);
                break;

            case LiveShowOverlay:
                RelativeLayout playButtonBottomView = (RelativeLayout) findViewById(R.id.activity_simple_live_play_video_button_view);
                if (playButtonBottomView.getVisibility() == View.VISIBLE) return;
                playButtonBottomView.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                    // Both branches clear every system UI flag, which brings the status and
                    // navigation bars back.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                findViewById(R.id.activity_simple_on_live_title).setVisibility(View.VISIBLE);
                break;

            case LiveShowBottomBar:
                // Shows the bottom bar with no state check.
                findViewById(R.id.activity_simple_rl_bottom).setVisibility(View.VISIBLE);
                break;

            case ChatData:
                chatFragment.refreshData();
                break;
            default:
                return;
        }
    }


    /**
     * Builds an InitParam from the user's nickname and onLiveId, then starts RtComp initialisation
     * in attendee-only mode. The result arrives in onInited or onErr on this activity.
     */
    private void initLiveSession() {
        Intent intent = getIntent();

        Random rand =new Random();
        int randNum = rand.nextInt(100000);
        if (randNum < 10000) {
            randNum += 10000;
        }


        String userName=UserSession.getNickName(this);
        String userId=UserSession.getUserId(this);

        InitParam initParam=new InitParam();
        initParam.setDomain("live.gensee.example");

        // 长度超过8位按直播ID处理，否则按房间号处理
        if (onLiveId.length() > 8) {
            // For example, an onLiveId of 12 characters is set as a live id, while one of exactly
            // 8 characters is set as a room number.
            initParam.setLiveId(onLiveId);
        } else {
            initParam.setNumber(onLiveId);
        }
        initParam.setLoginAccount("account@example.com");

        initParam.setNickName(userName);
        initParam.setServiceType(serviceType);
        //注册回调，主要用于通知初始化是否成功
        RtComp comp = new RtComp(getApplicationContext(), this);

        // Attendee-only mode is set before initWithGensee so that it applies to this
        // initialisation.
        comp.setbAttendeeOnly(true);

        comp.initWithGensee(initParam);
    }

    /**
     * The description from RtComp goes into rtSdk.initWithParam, which leads to onInit; it is kept
     * as sessionTag for PlayerInitListener to initialise again. The buffer image is hidden on the
     * main thread, whichever thread delivers this callback.
     */
    @Override
    public void onInited(String desc) {
        sessionTag = desc;
        rtSdk.initWithParam("", desc, this);
        runOnUiThread(new HideViewRunnable(SimpleOnliveVideoActivity.this));
    }

    @Override
    public void onErr(int arg0) {
        // Every init error code leads to the same toast, SDK release and finish, all on the main
        // thread through InitErrorToastRunnable.
        runOnUiThread(new InitErrorToastRunnable(SimpleOnliveVideoActivity.this));
    }

    private void onRoomBackPressed() {

    }

    @Override
    public void onBackPressed() {
        // When self is null, either before onRoomJoin or after leaveRoom, back releases the SDK
        // and closes. While in the room it goes to onRoomBackPressed, which does nothing, so the
        // press is absorbed.
        if (null == SimpleOnliveVideoActivity.this.self) {
            leaveRoom();
            super.onBackPressed();
        } else
            onRoomBackPressed();
    }

    @Override
    public void onChatEnable(boolean arg0) {

    }

    @Override
    public void onChatJoinConfirm(boolean arg0) {

    }

    @Override
    public void onChatToPersion(long receiverId, String msg, String rich) {
        // Echo of a private message this user sent. It is stored under the receiver's id with this
        // user as the sender, and the chat list is refreshed every time.
        PrivateMessage priMsg = new PrivateMessage();
        priMsg.setMsg(msg);
        priMsg.setTime(Calendar.getInstance().getTimeInMillis());
        priMsg.setSendId(RTRoom.getIns().getUserId());
        priMsg.setRich(rich);
        priMsg.setReceiveUserId(receiverId);
        priMsg.setSendName(rtSdk.getSelfUserInfo().getName());
        PrivateChatStore.getIns().addMsg(receiverId, priMsg);
        mHandler.sendEmptyMessage(ChatData);
    }

    @Override
    public void onChatWithPersion(UserInfo arg0, String arg1, String arg2) {
        // Incoming private message, stored under the sender's id. The list refreshes only when
        // that sender's conversation is the one on screen.
        PrivateMessage priMsg = new PrivateMessage();
        priMsg.setMsg(arg1);
        priMsg.setTime(Calendar.getInstance().getTimeInMillis());
        priMsg.setSendId(arg0.getId());
        priMsg.setRich(arg2);
        priMsg.setSendName(arg0.getName());
        PrivateChatStore.getIns().addMsg(arg0.getId(), priMsg);
        if (currentChatUserId == arg0.getId()) {
            mHandler.sendEmptyMessage(ChatData);
        }
    }

    @Override
    public void onChatWithPublic(UserInfo arg0, String arg1, String arg2) {

        // Public messages are always stored in MessageManager, but the visible list refreshes only
        // while currentChatUserId holds -1000.
        DefaultMessage msg = new DefaultMessage();
        msg.setMsg(arg1);
        msg.setRich(arg2);
        msg.setSendName(arg0.getName());
        msg.setSendUserId(arg0.getId());
        msg.setTime(Calendar.getInstance().getTimeInMillis());
        MessageManager.getIns().addMsg(msg);
        if (currentChatUserId == -1000) {
            mHandler.sendEmptyMessage(ChatData);
        }
    }

    @Override
    public void OnUpgradeNotify(String str) {

    }

    @Override
    public ServiceType getServiceType() {
        // Reports the same ServiceType that initLiveSession puts into InitParam.
        return serviceType;
    }

    @Override
    public void onFreeMode(boolean arg0) {

    }

    @Override
    public Context onGetContext() {
        return this;
    }

    @Override
    public void onInit(boolean arg0) {
        Log.d("LiveLog", "result  :  " + arg0);
        // Only on success are the document view and all five callbacks registered on rtSdk, the QA
        // history turned off and the join started. A false result is only logged.
        if (arg0) {
            rtSdk.setDocView(docView);
            rtSdk.setVideoCallBack(this);
            rtSdk.setAudioCallback(this);
            rtSdk.setLodCallBack(this);
            rtSdk.setChatCallback(this);
            rtSdk.setAsCallBack(this);
            rtSdk.qaHistoryOff(true);
            rtSdk.join(new com.mivalix.yzgkj.ui.homepage.JoinResultListener(this));

        }
    }


    final void showMessage(String s) {
        // Shows a short toast from any thread by posting a ToastRunnable to the main thread.
        runOnUiThread(new ToastRunnable(this, s));
    }

    /**
     * If the join fails, the SDK is released and PlayerInitListener initialises it again with
     * sessionTag when the release completes.
     */
    @Override
    public void onJoin(boolean arg0) {
        if (!arg0) {
            releaseRtSdk(new com.mivalix.yzgkj.ui.homepage.PlayerInitListener(this));
        }

    }

    private void releaseRtSdk(OnTaskRet taskRet) {
        // Releases the SDK and reports completion to taskRet; onErr passes null, so nothing is
        // told when that release finishes.
        rtSdk.release(taskRet);
    }


    @Override
    public void onRoomBroadcastMsg(String arg0) {

    }

    @Override
    public void onRoomData(String arg0, long arg1) {

    }

    @Override
    public void onRoomHanddown(long arg0) {

    }

    @Override
    public void onRoomHandup(long arg0, String arg1) {

    }

    @Override
    public void onRoomJoin(int arg0, UserInfo arg1) {
        // self and the static userSelfId are set even when the join result is non-zero. A non-zero
        // result then leaves the room at once, which clears self again.
        this.self = arg1;
        SimpleOnliveVideoActivity.userSelfId = self.getId();

        if (0 != arg0) {
            this.leaveRoom();
        }
    }

    @Override
    public void onRoomLeave(int arg0) {
        leaveRoom();
    }

    private void leaveRoom() {
        this.self = null;
        releaseRtSdk(new com.mivalix.yzgkj.ui.homepage.ReleaseTaskRetListener(this));
    }

    @Override
    public void onRoomLock(boolean arg0) {

    }

    @Override
    public void onRoomPublish(State arg0) {

    }

    @Override
    public void onRoomReconnecting() {

    }

    @Override
    public void onRoomRecord(State arg0) {

    }

    @Override
    public void onRoomRollcall(int arg0) {

    }

    @Override
    public void onRoomRollcallAck(long arg0) {

    }

    @Override
    public void onRoomSubject(String arg0) {

    }

    @Override
    public void onRoomUserJoin(UserInfo arg0) {
        // Only users whose role equals 4 are added to userList, which vipChatGetID later picks
        // from.
        if (arg0.getRole() == 4) {
            userList.add(arg0);
        }
    }

    @Override
    public void onRoomUserLeave(UserInfo arg0) {

    }

    @Override
    public void onRoomUserUpdate(UserInfo arg0) {

    }

    @Override
    public String onSettingAppPlatform() {
        return null;
    }

    @Override
    public void onAudioJoinConfirm(boolean arg0) {

    }

    @Override
    public void onAudioLevel(int arg0, long arg1) {

    }

    @Override
    public void onAudioMicAvailable(boolean arg0) {

    }

    @Override
    public void onAudioMicClosed() {

    }

    @Override
    public void onAudioMicOpened() {

    }

    @Override
    public void onAudioSpeakerClosed() {

    }

    @Override
    public void onAudioSpeakerOpened() {

    }

    @Override
    public void onLodAdd(LiveodItem arg0) {

    }

    @Override
    public void onLodFailed(String arg0) {

    }

    @Override
    public void onLodPause(LiveodItem arg0) {

    }

    @Override
    public void onLodPlaying(LiveodItem arg0) {

    }

    @Override
    public void onLodRemove(String arg0) {

    }

    @Override
    public void onLodSkip(LiveodItem arg0) {

    }

    @Override
    public void onLodStart(LiveodItem arg0) {

    }

    @Override
    public void onLodStop(LiveodItem arg0) {

    }

    @Override
    public void onVideoActived(UserInfo arg0, boolean arg1) {

        // A video turning active records its user as teacherId, then takes that video off display
        // with the speaker opened. It is displayed again by other paths such as the
        // close-teacher-head button, onAsEnd, the swap or onResume. A deactivation changes
        // nothing.
        if (null != arg0) {
            long userID = arg0.getId();
            if (arg1) {
                teacherId = userID;
                rtSdk.unDisplayVideo(teacherId, null);
                rtSdk.audioOpenSpeaker(new NoOpLiveTaskRetB(this));
            }
        }
    }

    @Override
    public void onVideoCameraAvailiable(boolean arg0) {

    }

    @Override
    public void onVideoCameraClosed() {

    }

    @Override
    public void onVideoCameraOpened() {

    }

    @Override
    public void onVideoDataRender(long arg0, int arg1, int arg2, int arg3, float arg4, byte[] arg5) {
        // Teacher frames go to whichever view holds the video: the main view after a swap, the
        // floating view otherwise. Only the frame bytes and the second and third arguments are
        // passed on to onReceiveFrame.
        if (videosSwapped) {
            mainVideoView.onReceiveFrame(arg5, arg1, arg2);
        } else {
            floatVideoView.onReceiveFrame(arg5, arg1, arg2);
        }
    }

    @Override
    public void onVideoDisplay(UserInfo arg0) {

    }

    @Override
    public void onVideoJoin(UserInfo arg0) {
        if (null != arg0) {
            long userID = arg0.getId();
            // Only the one user id compared here is displayed on join, and onVideoLeave undisplays
            // the same id.
            if (9151314442816847872L == userID) {
                rtSdk.displayVideo(userID, null);
            }
        }
    }

    @Override
    public void onVideoJoinConfirm(boolean arg0) {
    }

    @Override
    public void onVideoLeave(long arg0) {
        if (9151314442816847872L == arg0) {
            rtSdk.unDisplayVideo(arg0, null);
        }
    }

    @Override
    public void onVideoUndisplay(long arg0) {

    }

    @Override
    public void onGotoSetUp() {
        // Accepting the dialog clears the stored flag, so the check in onCreate fails from now on.
        // It also re-enables the automatic start and opens this app's details page in system
        // settings; the session then starts in onResume when the user comes back.
        autoResumeEnabled = true;
        UserSession.saveGotoSetUpXiaoMi(SimpleOnliveVideoActivity.this, false);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Starts the session that was held back now, as onResume would, without acquiring the wake
     * lock again.
     */
    @Override
    public void onUnGotoSetUp() {
        autoResumeEnabled = true;
        pauseTeacherVideo();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_simple_on_live_done:  // back btn
                // In portrait the done button finishes and leaves the room; in landscape it only
                // rotates back to portrait and restores the full-screen icon.
                if (portrait) {
                    this.finish();
                    leaveRoom();
                } else {
                    rightScreenImg.setBackgroundResource(R.drawable.activity_onlive_all_screen);
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    portrait = true;
                }
                break;
            case R.id.activity_simple_on_live_rigth_screen:  // rotate
                // Toggles between forced landscape and forced portrait. The portrait flag is
                // updated here instead of waiting for the configuration change.
                if (portrait) {
                    rightScreenImg.setBackgroundResource(R.drawable.activity_on_live_out_screen);
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    portrait = false;
                } else {
                    rightScreenImg.setBackgroundResource(R.drawable.activity_onlive_all_screen);
                    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    portrait = true;
                }
                break;
            // In the default layout this shows or hides the floating teacher video, and
            // displayVideo is skipped during a screen share. In the swapped layout it shows or
            // hides the floating document instead.
            case R.id.acticity_simple_on_live_close_teacher_head:
                if (defaultLayout) {
                    if (teacherVideoShown) {
                        closeTeacherHeadImg.setBackgroundResource(R.drawable.activity_on_live_open_window);
                        floatVideoView.setVisibility(View.GONE);
                        // Hiding stops the teacher video only when a teacher is known, and keeps
                        // the speaker open.
                        if (0 != teacherId) {
                            rtSdk.unDisplayVideo(teacherId, null);
                            rtSdk.audioOpenSpeaker(new NoOpLiveTaskRetC(this));
                        }
                        teacherVideoShown = false;
                    } else {
                        closeTeacherHeadImg.setBackgroundResource(R.drawable.activity_on_live_close_window);
                        floatVideoView.setVisibility(View.VISIBLE);
                        if (teacherVideoAvailable) {
                            rtSdk.displayVideo(teacherId, null);
                        }
                        teacherVideoShown = true;
                    }
                } else {
                    if (teacherVideoShown) {
                        closeTeacherHeadImg.setBackgroundResource(R.drawable.activity_on_live_open_window);
                        runOnUiThread(new com.mivalix.yzgkj.ui.homepage.HideStatusViewRunnable(SimpleOnliveVideoActivity.this));
                        teacherVideoShown = false;
                    } else {
                        closeTeacherHeadImg.setBackgroundResource(R.drawable.activity_on_live_close_window);
                        runOnUiThread(new com.mivalix.yzgkj.ui.homepage.ShowStatusViewRunnable(SimpleOnliveVideoActivity.this));
                        Log.d("LiveLog", "docView visible : " + docView.getVisibility());
                        teacherVideoShown = true;
                    }
                }
                break;

            case R.id.activity_simple_each_other:
                // Swapping into the floating-document layout. The floating window's measured size
                // goes into floatLayoutParams and into the document's minimum size, and
                // DocTouchListener becomes the document's touch handler. docFloating moves
                // dragging from the video window to the document, and videosSwapped sends teacher
                // frames to mainVideoView.
                if (defaultLayout) {
                    floatLayoutParams.width = floatVideoView.getWidth();
                    floatLayoutParams.height = floatVideoView.getHeight();
                    docView.setX(floatVideoView.getX());
                    docView.setY(floatVideoView.getY());
                    docView.setOnTouchListener(new DocTouchListener());
                    docView.setMinimumWidth(floatVideoView.getWidth());
                    docView.setMinimumHeight(floatVideoView.getHeight());
                    runOnUiThread(new com.mivalix.yzgkj.ui.homepage.ShowFillViewRunnable(SimpleOnliveVideoActivity.this));
                    videosSwapped = true;
                    docFloating = true;
                    defaultLayout = false;
                    // The teacher video is displayed only while no screen share runs; during a
                    // share it is kept off.
                    if (teacherVideoAvailable) {
                        rtSdk.displayVideo(teacherId, null);
                    } else {
                        rtSdk.unDisplayVideo(teacherId, null);
                    }
                } else {
                    // Swapping back copies the document's size into the floating parameters and
                    // the video view. It then clears docFloating so the video window can be
                    // dragged again, returns the document to fill mode, and resets the layout
                    // flags to the default.
                    floatLayoutParams.width = docView.getWidth();
                    floatLayoutParams.height = docView.getHeight();
                    floatVideoView.setX(docView.getX());
                    floatVideoView.setY(docView.getY());
                    floatVideoView.setMinimumWidth(docView.getWidth());
                    floatVideoView.setMinimumHeight(docView.getHeight());
                    runOnUiThread(new com.mivalix.yzgkj.ui.homepage.RestoreVideoViewRunnable(SimpleOnliveVideoActivity.this));
                    docView.setY(floatVideoView.getY());
                    docView.setX(floatVideoView.getX());
                    docFloating = false;
                    docView.showFillView();
                    if (teacherVideoAvailable) {
                        rtSdk.displayVideo(teacherId, null);
                    } else {
                        rtSdk.unDisplayVideo(teacherId, null);
                    }
                    defaultLayout = true;
                    videosSwapped = false;
                }
                break;

            case R.id.activity_simple_q_one:
                // Each answer button appends its digit to the trimmed input, so " B " becomes
                // "B1", and pressing again gives "B11".
                chatEditText.setText(chatEditText.getText().toString().trim() + "1");
                break;

            case R.id.activity_simple_q_two:
                chatEditText.setText(chatEditText.getText().toString().trim() + "2");
                break;

            case R.id.activity_simple_three:
                chatEditText.setText(chatEditText.getText().toString().trim() + "3");
                break;

            case R.id.activity_simple_q_four:
                chatEditText.setText(chatEditText.getText().toString().trim() + "4");
                break;

            case R.id.activity_on_live_chat_img:
                // Toggles the emoji grid. Closing it also toggles the soft keyboard and changes
                // the icon back.
                if (chatGridViewLayout.getVisibility() == View.GONE) {
                    chatGridViewLayout.setVisibility(View.VISIBLE);
                    chatImg.setBackgroundResource(R.drawable.video_chat_jp);
                } else if (chatGridViewLayout.getVisibility() == View.VISIBLE) {
                    chatGridViewLayout.setVisibility(View.GONE);
                    chatImg.setBackgroundResource(R.drawable.video_chat_img);
                    toggleKeyboard();
                }

                // The adapter is built again only if it was never set; otherwise the grid is told
                // to redraw its items.
                if (gridAdapter == null) {
                    gridAdapter = new AvatarGridAdapter(chatGridView.getContext(), this);
                    chatGridView.setAdapter(gridAdapter);
                } else {
                    gridAdapter.notifyDataSetChanged();
                }
                break;


            // Backspace that removes a bracketed avatar token as one unit. If the text before the
            // cursor ends with "】" and a "【" comes before it, everything from that "【" up to the
            // cursor is deleted. Otherwise only the
            // character before the cursor goes. For example, with "hi【a】" and the cursor at 5,
            // lastIndexOf gives 2, so indices 2 to 5 are removed and "hi" is left. Nothing happens
            // when the cursor is at 0.
            case R.id.activity_delete_img:

                //判断光标开始的位置
                int start = chatEditText.getSelectionStart();
                String text;
                if (start > 0) {
                    //获取输入框中所有的字符串(未改变字符串的颜色)
                    text = chatEditText.getText().toString();
                    if (!TextUtils.isEmpty(text)) {
                        String textStart = text.substring(0, start);
                        int targetIndex = textStart.lastIndexOf("【");
                        String ttIfTarge;
                        if (targetIndex != -1 && textStart.endsWith("】")) {
                            ttIfTarge = textStart.subSequence(targetIndex, start).toString().substring(0, 1);
                            if (ttIfTarge.equals("【")) {
                                chatEditText.getEditableText().delete(targetIndex, start);
                            } else {
                                chatEditText.getEditableText().delete(textStart.length() - 1, start);
                            }
                        } else {
                            chatEditText.getEditableText().delete(textStart.length() - 1, start);
                        }

                    }
                }
                break;
            case R.id.click_true:
                // Confirming clears the saved nickname and opens the login screen, passing on the
                // same live id and course title. It then leaves the room and finishes.
                dialogLayout.setVisibility(View.GONE);
                UserSession.removeNickName(this);
                Intent intent = new Intent(this, WeiXueXiLoginActivity.class);
                intent.putExtra("app", getResources().getString(R.string.app_name_yzgkj));
                intent.putExtra("directContent", directContent);
                intent.putExtra("onLiveId", onLiveId);
                startActivity(intent);
                leaveRoom();
                finish();
                break;
            case R.id.click_false:
                // Cancel only hides the dialog layout.
                dialogLayout.setVisibility(View.GONE);
                break;

        }


    }

    private void toggleKeyboard() {
        // Flags 0 and HIDE_IMPLICIT_ONLY make toggleSoftInput show a hidden keyboard, or hide one
        // that was shown implicitly.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    @Override
    public void onChatMode(int arg0) {

    }

    @Override
    public void onLottery(byte arg0, String arg1) {

    }


    @Override
    public void onTaskRet(boolean arg0, int arg1, String arg2) {

    }

    @Override
    public boolean onDoubleClicked(GSDocView arg0) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onEndHDirection(GSDocView arg0, int arg1) {
        return false;
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    @Override
    public boolean onSingleClicked(GSDocView arg0) {
        // Tapping the document toggles the play panel and title directly, not through mHandler,
        // and leaves the system bars as they are.
        if (findViewById(R.id.activity_simple_live_play_video_button_view).getVisibility() == View.INVISIBLE) {
            findViewById(R.id.activity_simple_live_play_video_button_view).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_simple_on_live_title).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.activity_simple_live_play_video_button_view).setVisibility(View.INVISIBLE);
            findViewById(R.id.activity_simple_on_live_title).setVisibility(View.INVISIBLE);
        }
        return false;
    }

    class ToggleOverlayClickListener implements View.OnClickListener {

        SimpleOnliveVideoActivity context;

        public ToggleOverlayClickListener(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onClick(View view) {
            Message msg;
            // Chooses hide or show from the panel's current visibility, so each tap flips it;
            // dealMsg's early returns absorb a tap that meets the timer's hide.
            if (findViewById(R.id.activity_simple_live_play_video_button_view).getVisibility() == View.VISIBLE) {
                msg = mHandler.obtainMessage(LiveHideOverlay);
            } else {
                msg = mHandler.obtainMessage(LiveShowOverlay);
            }
            mHandler.sendMessage(msg);
        }

    }

    class ToggleBottomBarClickListener implements View.OnClickListener {

        SimpleOnliveVideoActivity context;

        public ToggleBottomBarClickListener(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onClick(View view) {
            Message msg;
            // The same flip for the bottom bar, driven by its own visibility.
            if (findViewById(R.id.activity_simple_rl_bottom).getVisibility() == View.VISIBLE) {
                msg = mHandler.obtainMessage(LiveHideBottomBar);
            } else {
                msg = mHandler.obtainMessage(LiveShowBottomBar);
            }
            mHandler.sendMessage(msg);
        }

    }

    class HideViewRunnable implements Runnable {

        SimpleOnliveVideoActivity context;

        public HideViewRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // Hides the buffering image once onInited has run.
            bufferImg.setVisibility(View.GONE);
        }
    }

    class InitErrorToastRunnable implements Runnable {

        SimpleOnliveVideoActivity context;

        public InitErrorToastRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // Releases with no listener and finishes right after the toast, without waiting for
            // the release to complete.
            Toast.makeText(context, "初始化错误", Toast.LENGTH_SHORT).show();
            releaseRtSdk(null);
            SimpleOnliveVideoActivity.this.finish();
        }
    }

    class ToggleChatPanelClickListener implements View.OnClickListener {
        SimpleOnliveVideoActivity context;

        public ToggleChatPanelClickListener(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onClick(View view) {
            // Flips the question panel and switches the pop-up icon to match.
            if (questionLayout.getVisibility() == View.GONE) {
                questionLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.activity_simple_ivPopUp).setBackgroundResource(R.drawable.ask_jp);
            } else {
                questionLayout.setVisibility(View.GONE);
                findViewById(R.id.activity_simple_ivPopUp).setBackgroundResource(R.drawable.ask_img);
            }
        }
    }


    class ToastRunnable implements Runnable {

        SimpleOnliveVideoActivity context;
        String message;

        public ToastRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity, String message) {
            this.context = simpleOnliveVideoActivity;
            this.message = message;
        }

        @Override
        public void run() {
            // Uses the message captured at construction, so later calls cannot change it.
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }

    }

    class HideControlsTimerTask extends TimerTask {

        SimpleOnliveVideoActivity context;

        public HideControlsTimerTask(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // Runs on the Timer thread, so it only obtains and sends messages; the view changes
            // happen in dealMsg on the main thread.
            Message msgA = mHandler.obtainMessage(LiveHideOverlay);
            mHandler.sendMessage(msgA);
            Message msgB = mHandler.obtainMessage(LiveHideBottomBar);
            mHandler.sendMessage(msgB);
        }
    }


    /**
     * Set by the swap button; decides which touch listener drags and which one treats a touch as a
     * tap.
     */
    boolean docFloating = false;
    private class DocTouchListener implements View.OnTouchListener {
        int lastRawX;
        int lastRawY;

        public boolean onTouch(View view, MotionEvent motionEvent) {
            // While the document floats, each move shifts floatLayoutParams by the finger's travel
            // since the last event and applies it to docView's window. A move from (500, 300) to
            // (520, 290) adds 20 to x and subtracts 10 from y.
            if (docFloating) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = (int) motionEvent.getRawX();
                        lastRawY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int rawX = (int) motionEvent.getRawX();
                        int rawY = (int) motionEvent.getRawY();
                        int offDx = rawX - lastRawX;
                        int offDy = rawY - lastRawY;
                        floatLayoutParams.x += offDx;
                        floatLayoutParams.y += offDy;
                        windowManager.updateViewLayout(docView, floatLayoutParams);
                        lastRawX = (int) motionEvent.getRawX();
                        lastRawY = (int) motionEvent.getRawY();
                        break;
                }
            } else {
                // While the document is docked, a touch-down toggles the play panel and title, as
                // onSingleClicked does.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (findViewById(R.id.activity_simple_live_play_video_button_view).getVisibility()
                                == View.INVISIBLE) {
                            findViewById(R.id.activity_simple_live_play_video_button_view)
                                    .setVisibility(View.VISIBLE);
                            findViewById(R.id.activity_simple_on_live_title)
                                    .setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.activity_simple_live_play_video_button_view)
                                    .setVisibility(View.INVISIBLE);
                            findViewById(R.id.activity_simple_on_live_title)
                                    .setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
            // Consumes every event, so the view's own click handling never sees it.
            return true;
        }
    }

    private class VideoTouchListener implements View.OnTouchListener {
        int lastRawX;
        int lastRawY;

        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Drags the floating video window only while the document is docked. Once docFloating
            // is set, touches are swallowed without moving it.
            if (!docFloating) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastRawX = (int) motionEvent.getRawX();
                        lastRawY = (int) motionEvent.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int rawX = (int) motionEvent.getRawX();
                        int rawY = (int) motionEvent.getRawY();
                        int offDx = rawX - lastRawX;
                        int offDy = rawY - lastRawY;
                        floatLayoutParams.x += offDx;
                        floatLayoutParams.y += offDy;
                        // The changed parameters must be passed to updateViewLayout for the window
                        // to move; changing the fields alone moves nothing.
                        windowManager.updateViewLayout(floatVideoView, floatLayoutParams);
                        lastRawX = (int) motionEvent.getRawX();
                        lastRawY = (int) motionEvent.getRawY();
                        break;
                }
            }
            return true;
        }
    }

    class ShowDialogRunnable implements Runnable {

        SimpleOnliveVideoActivity context;

        public ShowDialogRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // Shows the settings dialog. onCreate posts it with runOnUiThread, which runs it at
            // once because onCreate is already on the main thread.
            setupDialog.show();
        }

    }

    /**
     * Empty result listener that onPause passes to audioOpenSpeaker; the task result is ignored.
     */
    class NoOpLiveTaskRet implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public NoOpLiveTaskRet(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {

        }

    }

    /**
     * Empty result listener for the audioOpenSpeaker call in onResume.
     */
    class NoOpLiveTaskRetE implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public NoOpLiveTaskRetE(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {

        }

    }

    /**
     * Empty result listener for the audioOpenSpeaker call in pauseTeacherVideo.
     */
    class NoOpLiveTaskRetD implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public NoOpLiveTaskRetD(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {
        }

    }

    /**
     * Empty result listener for the audioOpenSpeaker call made when the close-teacher-head button
     * hides the video.
     */
    class NoOpLiveTaskRetC implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public NoOpLiveTaskRetC(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {

        }

    }

    /**
     * Empty result listener for the audioOpenSpeaker call in onVideoActived.
     */
    class NoOpLiveTaskRetB implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public NoOpLiveTaskRetB(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {

        }

    }

    /**
     * Static, so every instance shares the double-press window; ResetFlagTimerTask clears it two
     * seconds after the first press.
     */
    static Boolean backPressedOnce = false;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through exitWithConfirm first. Volume keys return false so the system
        // still changes the volume, and every other key, back included, goes on to super, so
        // onBackPressed can follow when the key is released.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitWithConfirm();
        }
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // 音量键不消费，交由系统处理
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 音量键不消费，交由系统处理
        } else ret = super.onKeyDown(keyCode, event);
        return ret;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return super.onKeyLongPress(keyCode, event);
    }

    private void exitWithConfirm() {
        // The first press sets the flag, shows a toast and schedules the reset. A second press
        // within 2000 ms finishes and leaves the room.
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再按一次退出直播间", Toast.LENGTH_SHORT).show();
            new Timer().schedule(new ResetFlagTimerTask(this), 2000);
        } else {
            this.finish();
            leaveRoom();
        }
    }

    private class ResetFlagTimerTask extends java.util.TimerTask {
        SimpleOnliveVideoActivity activity;

        public ResetFlagTimerTask(SimpleOnliveVideoActivity activity) {
            super();
            this.activity = activity;
        }


        public void run() {
            // Runs on the Timer thread and writes the static flag directly.
            SimpleOnliveVideoActivity.backPressedOnce = false;
        }

    }

    class SendMessageClickListener implements View.OnClickListener {
        SimpleOnliveVideoActivity context;

        public SendMessageClickListener(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onClick(View view) {
            // Sends the trimmed text to receiver 0 with empty rich text, and clears the input only
            // when something was sent; blank input does nothing.
            String meg = chatEditText.getText().toString().trim();
            if (!TextUtils.isEmpty(meg)) {
                rtSdk.sendChatMsg(0, meg, "");
                chatEditText.getText().clear();
            }
        }
    }

    class PlayerInitListener implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public PlayerInitListener(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            this.context = simpleOnliveVideoActivity;
        }

        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {
            // Looper.prepare lets finish run on the thread that delivers the result, which need
            // not be the main thread, and Looper.loop then keeps that thread in a message loop.
            // prepare throws if the thread already has a Looper.
            Looper.prepare();
            context.finish();
            Looper.loop();
        }

    }

    class ShowStatusViewRunnable implements Runnable {

        SimpleOnliveVideoActivity context;

        public ShowStatusViewRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // From API 21 this adds the translucent status bar flag; older versions are left as
            // they are.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    class HideStatusViewRunnable implements Runnable {

        SimpleOnliveVideoActivity context;

        public HideStatusViewRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // From API 21 this clears the translucent status bar flag.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }

    class RestoreVideoViewRunnable implements Runnable {

        SimpleOnliveVideoActivity context;

        public RestoreVideoViewRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // Passes the shared floating parameters to the video window, so it takes the size set
            // before this was posted.
            windowManager.updateViewLayout(floatVideoView, floatLayoutParams);
        }
    }

    class ShowFillViewRunnable implements Runnable {

        SimpleOnliveVideoActivity context;

        public ShowFillViewRunnable(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void run() {
            // Applies the shared floating parameters to the document's window, then returns the
            // document to fill mode.
            windowManager.updateViewLayout(docView, floatLayoutParams);
            docView.showFillView();
        }
    }

    class ReleaseTaskRetListener implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public ReleaseTaskRetListener(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {
            // The same finish-on-result pattern as PlayerInitListener, whatever the release
            // outcome.
            Looper.prepare();
            context.finish();
            Looper.loop();
        }

    }

    class JoinResultListener implements OnTaskRet {

        SimpleOnliveVideoActivity context;

        public JoinResultListener(SimpleOnliveVideoActivity simpleOnliveVideoActivity) {
            context = simpleOnliveVideoActivity;
        }

        /**
         * The join result is ignored here.
         */
        @Override
        public void onTaskRet(boolean arg0, int arg1, String arg2) {

        }

    }
}
