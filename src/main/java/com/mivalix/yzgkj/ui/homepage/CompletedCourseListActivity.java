/*
 * Plays recorded courses picked from a list read out of a bundled JSON asset, with a video view
 * and a document view where one of the two sits in a draggable floating window. onCreate loads the
 * list, selects the first course, may hold loading behind a prompt dialog, and initialises the VOD
 * site. onResume then builds the views and requests the VOD object, and onVodObject starts a
 * single VODPlayer while the activity is resumed. Player callbacks are forwarded as numbered
 * messages to the handler or as runnables on the UI thread. The shared flag loadOnResume, set by
 * onCreate, the dialog callbacks and onItemClick, decides whether a resume reloads everything.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gensee.common.ServiceType;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.GSDocView;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.CourseListAdapter;
import com.mivalix.yzgkj.customview.CustomAlertDialog;
import com.mivalix.yzgkj.entity.CourseEntity;
import com.mivalix.yzgkj.net.SessionConfig;
import com.mivalix.yzgkj.util.CourseJsonReader;
import com.mivalix.yzgkj.util.NetworkUtils;

import java.util.List;

public class CompletedCourseListActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GSOLPlayer.OnOLPlayListener, GSDocView.OnDocViewEventListener, VodSite.OnVodListener, GotoSetupDialog.GotoSetupListener, GotoSetupDialog.CourseListCallback {

    /**
     * Course id of the course being played; onCreate and onItemClick set it, and onStop saves it
     * to preferences.
     */
    public static String playWebcastId;
    ListView courseListView;
    List<CourseEntity> courseEntities;
    CourseListAdapter courseAdapter;
    GotoSetupDialog settingsDialog;
    Typeface iconTypeface;
    RelativeLayout loadingLayout;
    /**
     * Saved playback time read from preferences in onCreate.
     */
    int savedTime;
    /**
     * Last seek time reported by onSeek; onStop saves it as the live time.
     */
    int seekPosition;
    WindowManager.LayoutParams windowParams;
    TextView lastButton;
    TextView nextButton;
    TextView titleText;
    TextView nextOrLastText;
    private TextView backIcon;
    LinearLayout playButtonView;
    ImageView loadingImage;
    ImageView playButton;
    TextView nowTimeText;
    TextView allTimeText;
    TextView titleLayoutText;
    private ImageView switchButton;
    private VodSite vodSite;
    VODPlayer player;
    SeekBar seekBar;
    GSVideoView videoView;
    GSDocView docView;
    WindowManager windowManager;
    private boolean isResumed;
    /**
     * VOD object string from onVodObject. It is null until that reply arrives and is cleared on a
     * course switch; onResume starts playback from it only when it is non-null.
     */
    private String vodObject;
    String courseTag;
    private TextView backButton;
    private RelativeLayout titleLayout;
    private RelativeLayout titleTextLayout;
    private CheckBox remindCheckbox;
    private TextView remindTextView;
    private ImageView screenToggleButton;
    /**
     * True while the requested orientation is portrait; the screen toggle button flips it and
     * picks its icon from it.
     */
    boolean isPortrait;
    /**
     * Mirrors the play/pause button: true after resume, false after pause or after the seek bar is
     * dropped at lastPosition.
     */
    boolean isPlaying;
    boolean readyFlag;
    /**
     * True when the video view is the floating window and the document view is in the layout;
     * false for the reverse. Back, title and course-switch paths use it to decide which view to
     * remove from the window manager.
     */
    boolean isVideoOverlay;
    /**
     * Visibility of the floating view as toggled by the close/open window button.
     */
    boolean videoShown;
    /**
     * Drives the prompt's text tap: it starts true, so the first tap checks the box and sets this
     * false.
     */
    boolean remindChecked;
    private ImageView toggleWindowButton;
    protected Handler handler;
    private int orientation;
    RelativeLayout watchInputLayout;
    RelativeLayout videoPassLayout;
    RelativeLayout nextLastLayout;
    private Configuration configuration;
    private View remindView;
    private String selectedCourseId;
    String liveId;
    /**
     * Index of the current course; onCreate sets it to 0 and onItemClick takes the entity's id.
     * setNextVideo and the next-or-last notice branch on 0, 1 to 18, and 19.
     */
    int currentIndex;
    RelativeLayout inputLayout;
    /**
     * Set by onPosition: false once the position falls more than two thousand-units below
     * lastPosition, true otherwise.
     */
    boolean nearEnd = false;
    private ServiceType serviceType = ServiceType.ST_CASTLINE;

    /**
     * Gates onResume: only while true does it build the views and request the VOD object. It is
     * held false while a prompt dialog waits for an answer, and after each load.
     */
    public boolean loadOnResume = true;
    /**
     * Gates onCaching; while false, buffering reports change nothing on screen.
     */
    boolean bufferingEnabled;
    /**
     * Set when onPause hides the video view, so onResume re-shows only a view that it hid itself.
     */
    private boolean videoHidden;
    /**
     * Compared with Build.MANUFACTURER in onCreate to decide whether the settings dialog may be
     * shown.
     */
    String manufacturerName = "Xiaomi";
    /**
     * Reference position: onPosition measures nearEnd against it, and onStopTrackingTouch treats a
     * drop at exactly this value as reaching it.
     */
    int lastPosition = 0;
    /**
     * Asset name that getCourseEntityList reads the course list from.
     */
    private String courseFileName = "courseinfo.json";

    {
        // Defaults applied before onCreate; setView resets the same flags on each load. The
        // handler is created here so it exists before any player callback posts to it.
        isPortrait = true;
        isPlaying = true;
        readyFlag = true;
        isVideoOverlay = true;
        videoShown = true;
        remindChecked = true;
        isResumed = true;
        bufferingEnabled = false;
        videoHidden = false;
        handler = new PlaybackHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_course_list);
        Log.d("devtrace", "jinlai1");
        // Inflated without a parent so it can be handed to the prompt dialog as its custom view.
        remindView = LayoutInflater.from(this).inflate(R.layout.video_onlive_linearlayout, null);
        configuration = getResources().getConfiguration();
        orientation = configuration.orientation;
        courseEntities = getCourseEntityList();
        // liveId is "0" here and is parsed into currentIndex, so the first entry of the list is
        // the course played at start; an empty list throws at get(0).
        liveId = "0";
        currentIndex = Integer.parseInt(liveId);
        playWebcastId = courseEntities.get(currentIndex).getCourseId();
        // loadVodObject reads this static to pick the course to fetch.
        SessionConfig.vodNumber = playWebcastId;
        savedTime = PlaybackPrefs.getLiveTimeReturn(this);
        // liveId is reused for the id saved in onStop, after its parsed value has already set
        // currentIndex.
        liveId = PlaybackPrefs.getLiveIdReturn(this);
        // Marks the first entry, matching the course picked above.
        courseEntities.get(0).setCourseStatus(true);
        // The dialog reports back through onGotoSetUp and onUnGotoSetUp, since this activity is
        // passed as its listener.
        settingsDialog = new GotoSetupDialog(this, R.style.MyAppCompatDialogTheme, this);
        remindCheckbox = (CheckBox)remindView.findViewById(R.id.remind_dialog_checkbox);
        remindTextView = (TextView)remindView.findViewById(R.id.remind_dialog_textview);
        remindTextView.setOnClickListener(this);
        // The checkbox listener is separate from the text tap in onClick, which sets the box
        // through remindChecked.
        remindCheckbox.setOnCheckedChangeListener(new RemindCheckListener(this));
        // On wifi, the settings dialog is shown only when the device manufacturer equals
        // manufacturerName and the saved flag asks for it. Every other wifi case loads in the
        // lifecycle onResume that follows.
        if (NetworkUtils.isWifiMode(this)){
            boolean xiaoMi = manufacturerName.equals(Build.MANUFACTURER);
            if (xiaoMi == true){
                if (PlaybackPrefs.getGotoSetUpXiaoMi(this) == true){
                    settingsDialog.setCancelable(false);
                    settingsDialog.show();
                    loadOnResume  = false;
                }else{
                    loadOnResume  = true;
                }
            }else{
                loadOnResume  = true;
            }
        }else{
            // Off wifi with the prompt enabled, loading waits for the dialog's buttons. With the
            // prompt disabled, loadOnResume keeps its default true, so the lifecycle onResume does
            // the loading.
            boolean wifiPrompt = PlaybackPrefs.getWifiStutas(this);
            if (wifiPrompt){
                loadOnResume = false;
                CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
                customAlertDialog.setCustomTitle("提示");
                customAlertDialog.setView(remindView);
                customAlertDialog.setMessage("建议在wifi环境下观看视频，土豪请自便！");
                customAlertDialog.addButton("继续观看", new ContinueWatchListener(this, customAlertDialog));
                customAlertDialog.addNegativeButton("取消观看", new CancelWatchListener(this));
                customAlertDialog.setCancelable(false);
                customAlertDialog.show();
            }
        }
        // The VOD site is initialised on every create, whatever the dialogs decided; loading
        // itself still waits for onResume.
        VodSite.init(this, new VodInitCallback(this));
    }

    /**
     * Reads the asset as text and parses it into course entities; onCreate and onItemClick index
     * into the list this returns.
     */
    public List<CourseEntity> getCourseEntityList() {
        String read = CourseJsonReader.getJson(getBaseContext(), courseFileName);
        List<CourseEntity> list = CourseJsonReader.setListData(read);
        return list;
    }

    /**
     * Resets the playback flags to the same defaults as the instance initializer, so each reload
     * starts with the video as the floating window and marked playing. It then looks up every
     * view, applies the icon font to the two back views and posts the title update.
     */
    public void setView() {
        isPortrait = true;
        isPlaying = true;
        readyFlag = true;
        isVideoOverlay = true;
        videoShown = true;
        isVideoOverlay = true;
        isResumed = true;
        bufferingEnabled = false;
        videoHidden = false;
        docView = ((GSDocView)findViewById(R.id.activity_point_video_palydoc));
        loadingImage = (ImageView)findViewById(R.id.activity_point_loading);
        seekBar = (SeekBar)findViewById(R.id.activity_point_seekbar_palyviedo);
        playButton = (ImageView)findViewById(R.id.activity_point_play_btn_begin);
        switchButton = (ImageView)findViewById(R.id.activity_qiehuan);
        nowTimeText = (TextView)findViewById(R.id.activity_point_paly_nowtime);
        allTimeText = (TextView)findViewById(R.id.activity_point_paly_alltime);
        backButton = (TextView)findViewById(R.id.activity_iv_watch_video_back_layout);
        titleLayout = (RelativeLayout)findViewById(R.id.activity_rl_titile_text);
        inputLayout = (RelativeLayout)findViewById(R.id.activity_rl_watch_video_input_layout);
        titleTextLayout = (RelativeLayout)findViewById(R.id.activity_rl_titile_text_layout);
        watchInputLayout = (RelativeLayout)findViewById(R.id.activity_rl_watch_video_input);
        courseListView = (ListView)findViewById(R.id.activity_completed_course_list);
        screenToggleButton = (ImageView)findViewById(R.id.activity_point_left_or_rigth_screen);
        videoPassLayout = (RelativeLayout)findViewById(R.id.activity_video_play_pass);
        nextOrLastText = (TextView)findViewById(R.id.activity_point_play_next_or_last);
        nextLastLayout = (RelativeLayout)findViewById(R.id.activity_point_play_btn_next_and_last);
        lastButton = (TextView)findViewById(R.id.activity_point_play_last);
        nextButton = (TextView)findViewById(R.id.activity_point_play_next);
        loadingLayout = (RelativeLayout)findViewById(R.id.loading_layout);
        toggleWindowButton = (ImageView)findViewById(R.id.activity_cance_tea_view);
        playButtonView = (LinearLayout)findViewById(R.id.activity_play_video_button_view);
        titleText = (TextView)findViewById(R.id.activity_satisfaction_page_head_title);
        titleLayoutText = (TextView)findViewById(R.id.activity_satisfaction_page_head_title_layout);
        backIcon = (TextView)findViewById(R.id.activity_iv_watch_video_back);
        // The font is loaded from assets on every call, and each reload goes through here.
        iconTypeface = Typeface.createFromAsset(getAssets(), "ux_1452740469_021173/iconfont.ttf");
        backIcon.setTypeface(iconTypeface);
        backButton.setTypeface(iconTypeface);
        showTitleName();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            runOnUiThread(new PortraitLayoutRunnable(this));
        } else {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                runOnUiThread(new LandscapeLayoutRunnable(this));
        }
    }

    /**
     * Posted to the UI thread so setView and other callers need not be on it.
     */
    public void showTitleName() {
        runOnUiThread(new TitleNameRunnable(this));
    }

    /**
     * Builds the views, then sizes and places the floating window and wires every click and touch
     * listener. onResume calls it on each load, and each call makes a new video view.
     */
    public void initView() {
        setView();
        windowParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        // The size is taken from the orientation read in onCreate. In landscape the height sets
        // both sides, so a 1080 px high screen gives a 360 by 270 window; in portrait the width is
        // used in the same way.
        int windowWidth = windowManager.getDefaultDisplay().getWidth();
        int windowHeight = windowManager.getDefaultDisplay().getHeight();
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            windowParams.width = (windowHeight / 3);
            windowParams.height = (windowHeight / 4);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            windowParams.width = (windowWidth / 3);
            windowParams.height = (windowWidth / 4);
        }
        // floating overlay: not focusable, keeps the screen on, translucent
        windowParams.flags = 136;
        windowParams.format = -3;
        windowParams.type = 2002;
        // Places the window flush with the right edge: on a 1080 px wide screen with a 360 px
        // window, x is 720 and y is 1080 / 5 = 216.
        windowParams.x = (windowWidth - windowParams.width);
        windowParams.y = (windowWidth / 5);
        videoView = new GSVideoView(this);
        seekBar.setOnSeekBarChangeListener(this);
        if (docView != null)
            docView.showFillView();
        playButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        screenToggleButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        docView.setOnDocViewClickedListener(this);
        videoPassLayout.setOnClickListener(this);
        nextOrLastText.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        toggleWindowButton.setOnClickListener(this);
        titleTextLayout.setOnClickListener(this);
        // Touching the floating video drags it; when the document is floating, a touch on the
        // video toggles the controls instead.
        videoView.setOnTouchListener(new VideoTouchListener());
        videoView.setMinimumWidth((windowWidth / 3));
        videoView.setMinimumHeight((windowHeight / 5));
        // Attaching and showing the video is posted to the UI thread as the last step, after
        // windowParams and the listeners are ready.
        runOnUiThread(new ShowVideoRunnable(this));
    }

    /**
     * Fills the connection parameters from SessionConfig, including vodNumber for the current
     * course, and asks a fresh VodSite for the VOD object. The reply arrives in onVodObject, or in
     * onVodErr on failure.
     */
    private void loadVodObject() {
        InitParam initParam = new InitParam();
        initParam.setDomain(SessionConfig.domin);
        initParam.setNumber(SessionConfig.vodNumber);
        initParam.setJoinPwd(SessionConfig.loginJoin);
        initParam.setLoginAccount(SessionConfig.account);
        initParam.setLoginPwd(SessionConfig.loginPassword);
        initParam.setNickName(SessionConfig.nickName);
        initParam.setServiceType(this.serviceType);
        this.vodSite = new VodSite(this);
        this.vodSite.setVodListener(this);
        this.vodSite.getVodObject(initParam);
    }

    /**
     * Creates at most one player: while one exists, repeated resumes do nothing. onItemClick
     * clears player so that the next resume can build one for the new course, playing the stored
     * vodObject into both views.
     */
    private void startPlayback() {
        if (player == null) {
            player = new VODPlayer();
            player.setGSVideoView(videoView);
            player.setDocView(docView);
            player.play(vodObject, this, "");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the video area toggles the controls. In landscape the input layout toggles
            // with them. The play button comes back only when the next-or-last text or the
            // next-and-last layout is not visible, so it stays hidden while both are up.
            case R.id.activity_video_play_pass:
                int i = configuration.orientation;
                if (i == Configuration.ORIENTATION_LANDSCAPE) {
                    if (playButtonView.getVisibility() == View.INVISIBLE) {
                        inputLayout.setVisibility(View.VISIBLE);
                        playButtonView.setVisibility(View.VISIBLE);
                        if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                            playButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        inputLayout.setVisibility(View.INVISIBLE);
                        playButtonView.setVisibility(View.INVISIBLE);
                        playButton.setVisibility(View.INVISIBLE);
                    }
                } else if (i == Configuration.ORIENTATION_PORTRAIT) {
                    if (playButtonView.getVisibility() == View.INVISIBLE) {
                        playButtonView.setVisibility(View.VISIBLE);
                        if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                            playButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        playButtonView.setVisibility(View.INVISIBLE);
                        playButton.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            // The title bar exits: the player is released and whichever view is floating is
            // removed from the window manager before finish.
            case R.id.activity_rl_titile_text:
                release();
                if (isVideoOverlay) {
                    windowManager.removeView(videoView);
                } else {
                    windowManager.removeView(docView);
                }
                finish();
                break;
            // Forces portrait and resets the screen toggle icon and isPortrait to match.
            case R.id.activity_rl_titile_text_layout:
                screenToggleButton.setBackgroundResource(R.drawable.activity_onlive_all_screen);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                isPortrait = true;
                break;
            // Swapping video and document needs a player, so the tap does nothing before playback
            // has started.
            case R.id.activity_qiehuan:
                if (player != null) {
                    runOnUiThread(new SwitchVideoRunnable(this));
                }
                break;
            // Hides or shows whichever view is floating, chosen by isVideoOverlay, and swaps the
            // icon to match videoShown.
            case R.id.activity_cance_tea_view:
                if (isVideoOverlay) {
                    if (videoShown) {
                        videoView.setVisibility(View.GONE);
                        toggleWindowButton.setBackgroundResource(R.drawable.activity_on_live_open_window);
                        videoShown = false;
                    } else {
                        videoView.setVisibility(View.VISIBLE);
                        toggleWindowButton.setBackgroundResource(R.drawable.activity_on_live_close_window);
                        videoShown = true;
                    }
                } else {
                    if (videoShown) {
                        docView.setVisibility(View.GONE);
                        toggleWindowButton.setBackgroundResource(R.drawable.activity_on_live_open_window);
                        videoShown = false;
                    } else {
                        docView.setVisibility(View.VISIBLE);
                        toggleWindowButton.setBackgroundResource(R.drawable.activity_on_live_close_window);
                        videoShown = true;
                    }
                }
                break;
            // Toggles full screen by requesting the other orientation; isPortrait records the
            // request, not the current configuration.
            case R.id.activity_point_left_or_rigth_screen:
                if (isPortrait) {
                    screenToggleButton.setBackgroundResource(R.drawable.activity_on_live_out_screen);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    isPortrait = false;
                } else {
                    screenToggleButton.setBackgroundResource(R.drawable.activity_onlive_all_screen);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    isPortrait = true;
                }
                break;
            // Play and pause do nothing until startPlayback has created the player. isPlaying
            // picks the action, and resuming also hides the control bar.
            case R.id.activity_point_play_btn_begin:
                if (player == null) {
                    return;
                }
                if (isPlaying) {
                    player.pause();
                    playButton.setBackgroundResource(R.drawable.activity_video_play);
                    isPlaying = false;
                } else {
                    playButtonView.setVisibility(View.INVISIBLE);
                    playButton.setBackgroundResource(R.drawable.activity_video_pause);
                    playButton.setVisibility(View.GONE);
                    player.resume();
                    isPlaying = true;
                }
                break;
            // Shows a notice only at currentIndex 0 or 19; any other index leaves this tap without
            // effect.
            case R.id.activity_point_play_next_or_last:
                if (currentIndex == 0) {
                    runOnUiThread(new NoPreviousRunnable(this));
                } else if (currentIndex == 19) {
                    runOnUiThread(new NoNextRunnable(this));
                }
                break;
            case R.id.activity_point_play_last:
                runOnUiThread(new PlayPreviousRunnable(this));
                break;
            case R.id.activity_point_play_next:
                runOnUiThread(new PlayNextRunnable(this));
                break;
            // Sets the box to the current remindChecked value and then inverts it, so taps
            // alternate checked and unchecked starting with checked.
            case R.id.remind_dialog_textview:
                if (remindChecked) {
                    remindCheckbox.setChecked(true);
                    remindChecked = false;
                } else {
                    remindCheckbox.setChecked(false);
                    remindChecked = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGotoSetUp() {
        // Clears the saved flag so the dialog is not shown again, and sets loadOnResume so the
        // onResume after returning from settings loads the video.
        PlaybackPrefs.saveGotoSetUpXiaoMi(this, false);
        loadOnResume = true;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onUnGotoSetUp() {
        loadOnResume = true;
        onResume();
    }

    // total minutes and seconds, both zero-padded
    final String formatTime(int size) {
        // Adds the whole hours back in as minutes, so 3725 gives 60 + 2 = 62 minutes and 5
        // seconds, "62:05".
        String minutes = String.format("%02d", new Object[]{Integer.valueOf(size/3600*60 + size%3600/60)});
        String seconds = String.format("%02d", new Object[]{Integer.valueOf(size%3600%60)});
        return minutes + ":" + seconds;
    }

    // total minutes unpadded, seconds zero-padded
    final String formatDuration(int size) {
        // Same arithmetic as formatTime without padding the minutes: 65 gives "1:05" and 3725
        // gives "62:05".
        String seconds = String.format("%02d", new Object[]{Integer.valueOf(size%3600%60)});
        return size/3600*60 + size%3600/60 + ":" + seconds;
    }

    @Override
    public void onChatHistory(String s, List<ChatMsg> list) {
    }

    @Override
    public void onQaHistory(String s, List<QAMsg> list) {
    }

    @Override
    public void onVodErr(int i) {
        runOnUiThread(new VodErrorRunnable(this, i));
    }

    @Override
    public void onVodObject(String vodObj) {
        // The object is stored before playback starts. Playback starts only while resumed, so a
        // result after release does not start a player, and one after onPause waits for onResume.
        this.vodSite.getVodDetail(vodObj);
        vodObject = vodObj;
        if (isResumed) {
            startPlayback();
        }
    }

    @Override
    public void onVodDetail(VodObject vodDetail) {
    }

    @Override
    public void onInit(int pageCount, boolean hasAudio, int totalPages, List<DocInfo> listPages) {
        handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(totalPages)));
    }

    @Override
    public void onPlayStop() {
        handler.sendMessage(handler.obtainMessage(2, Integer.valueOf(0)));
    }

    @Override
    public void onPlayPause() {
        handler.sendMessage(handler.obtainMessage(9, Integer.valueOf(0)));
    }

    @Override
    public void onPlayResume() {
        handler.sendMessage(handler.obtainMessage(10, Integer.valueOf(0)));
    }

    @Override
    public void onPosition(int i) {
        if (i / 1000 < lastPosition / 1000 - 2){
            nearEnd = false;
        }else{
            nearEnd = true;
        }
        handler.sendMessage(handler.obtainMessage(3, Integer.valueOf(i)));
    }

    @Override
    public void onVideoSize(int position, int width, int height) {

    }

    @Override
    public void onPageSize(int position, int width, int height) {

    }

    @Override
    public void onSeek(int seekTime) {
        handler.sendMessage(handler.obtainMessage(6, Integer.valueOf(seekTime)));
        seekPosition = seekTime;
    }

    @Override
    public void onAudioLevel(int level) {
        handler.sendMessage(handler.obtainMessage(7, Integer.valueOf(level)));
    }

    @Override
    public void onCaching(boolean caching) {
        if (!bufferingEnabled) {
        } else if (caching) {
            runOnUiThread(new BufferingShowRunnable(this));
        } else {
            runOnUiThread(new BufferingHideRunnable(this));
        }
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onError(int errorCode) {
        handler.sendMessage(handler.obtainMessage(8, Integer.valueOf(errorCode)));
    }

    @Override
    public boolean onDoubleClicked(GSDocView view) {
        return false;
    }

    @Override
    public boolean onSingleClicked(GSDocView view) {
        int i = configuration.orientation;
        if (i == Configuration.ORIENTATION_LANDSCAPE) {
            if (playButtonView.getVisibility() == View.INVISIBLE) {
                inputLayout.setVisibility(View.VISIBLE);
                playButtonView.setVisibility(View.VISIBLE);
                if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                    playButton.setVisibility(View.VISIBLE);
                }
            } else {
                onPlayResume();
                inputLayout.setVisibility(View.INVISIBLE);
                playButtonView.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            }
        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
            if (playButtonView.getVisibility() == View.INVISIBLE) {
                playButtonView.setVisibility(View.VISIBLE);
                if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                    playButton.setVisibility(View.VISIBLE);
                }
            } else {
                onPlayResume();
                playButtonView.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            }
        }
        return false;
    }

    @Override
    public boolean onEndHDirection(GSDocView view, int direction) {
        return false;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) {
            return;
        }
        int seekTime = seekBar.getProgress();
        if (seekTime == lastPosition) {
            player.pause();
            setNextVideo();
            isPlaying = false;
        } else {
            player.seekTo(seekTime);
        }
    }

    /**
     * The player is only stopped here; release frees it.
     */
    public void stopPlay() {
        if (player != null)
            player.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        if (videoHidden && videoView != null) {
            videoView.setVisibility(View.VISIBLE);
            videoHidden = false;
        }
        // A resume with loadOnResume true builds the views and requests the VOD object, then clears
        // it, so a plain resume keeps the one floating window.
        if (loadOnResume){
            initView();
            loadVodObject();
            loadOnResume = false;
        } else if (vodObject != null) {
            startPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResumed = false;
        if (!videoHidden && videoView != null) {
            videoView.setVisibility(View.GONE);
            videoHidden = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        PlaybackPrefs.saveLiveIdReturn(this, playWebcastId);
        PlaybackPrefs.saveLiveTime(this, seekPosition);
    }

    /**
     * Clearing isResumed first stops a late onVodObject from starting playback. player keeps its
     * reference after release, which is why onItemClick also sets it to null.
     */
    public void release() {
        isResumed = false;
        stopPlay();
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        release();
        docView.reset();
        if (isVideoOverlay) {
            windowManager.removeView(videoView);
        } else {
            windowManager.removeView(docView);
        }
    }

    @Override
    public void setContentAdapter(final BaseAdapter baseAdapter) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                courseListView.setAdapter(baseAdapter);
            }
        });
    }

    @Override
    public void refreshContentListView(BaseAdapter baseAdapter) {
        new RefreshListAction(this, baseAdapter).action(this);
    }

    /**
     * The remaining list-interface callbacks have no effect in this activity.
     */
    @Override
    public void setSelection(int selection) {

    }

    @Override
    public void closeDrawerLayout() {

    }

    @Override
    public void vanishTitle() {

    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setHeaderText(String text) {

    }

    @Override
    public void vanishHeaderText() {

    }

    /**
     * Switches course. The order matters: release the player, detach the floating view from the
     * window manager, drop the player and video view, then set loadOnResume and call onResume.
     * onResume then builds a fresh player for the new vodNumber.
     */
    @Override
    public void onItemClick(CourseEntity courseJsonEntity) {
        // The old player is released and the document view cleared before any state for the new
        // course is set.
        release();
        docView.reset();
        loadOnResume = true;
        playButtonView.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        // Resets the progress display and shows the loading and play indicators for the new
        // course.
        nowTimeText.setText("00:00/");
        seekBar.setProgress(0);
        playButton.setVisibility(View.VISIBLE);
        // The new course id is published to SessionConfig, where loadVodObject reads it.
        selectedCourseId = courseJsonEntity.getCourseId();
        currentIndex = courseJsonEntity.getId();
        playWebcastId = selectedCourseId;
        SessionConfig.vodNumber = selectedCourseId;
        // When the document is floating, the video view is taken out of the video area and the
        // document view is moved back in, sized to the area's current width and height.
        if (isVideoOverlay) {
            windowManager.removeView(videoView);
        } else {
            videoPassLayout.removeView(videoView);
            windowManager.removeView(docView);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(videoPassLayout.getWidth(), videoPassLayout.getHeight());
            videoPassLayout.addView(docView, layoutParams);
        }
        player = null;
        vodObject = null;
        // Set so that the coming onVodObject reply starts playback without waiting for another
        // lifecycle resume.
        isResumed = true;
        videoView = null;
        videoView = new GSVideoView(this);
        // Marks the entity and refreshes the list around the new now-playing id before the reload.
        courseJsonEntity.setCourseStatus(true);
        setVideoNowId(courseJsonEntity.getCourseId());
        onResume();
    }

    /**
     * Sets the now-playing id; the adapter is built on the first call, later calls push the list
     * again and refresh.
     */
    public void setVideoNowId(String id) {
        if (courseAdapter == null) {
            courseAdapter = new CourseListAdapter(this, this);
            courseAdapter.setNowPlayingId(id);
            courseAdapter.setCourseList(courseEntities);
            setContentAdapter(courseAdapter);
        } else {
            courseAdapter.setNowPlayingId(id);
            courseAdapter.setCourseList(courseEntities);
            refreshContentListView(courseAdapter);
        }
    }

    public void commonToast(String str) {
        new ToastAction(this, str).action(this);
    }

    public void setNextVideo() {
        // Picks the runnable by position: index 0, indices 1 to 18, or index 19. Any other index
        // posts nothing.
        if (currentIndex == 0) {
            runOnUiThread(new FirstItemNextRunnable(this));
        } else if (currentIndex > 0 && currentIndex < 19) {
            runOnUiThread(new MiddleItemNextRunnable(this));
        } else if (currentIndex == 19) {
            runOnUiThread(new LastItemNextRunnable(this));
        }
    }

    /**
     * Touch handler for the video view: it drags the window while the video is floating and
     * toggles the controls otherwise. It returns true for every event, so the view consumes all
     * touches.
     */
    class VideoTouchListener implements View.OnTouchListener{
        int downX;
        int downY;

        VideoTouchListener(){

        }
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (isVideoOverlay) {
                switch (event.getAction()) {
                    // Remember the raw screen point as the drag anchor.
                    case MotionEvent.ACTION_DOWN:
                        downX = (int)event.getRawX();
                        downY = (int)event.getRawY();
                        break;
                    // Shift the window by the distance since the last
                    // event, then re-anchor. Each step adds only the new delta; a move of 10 px
                    // then 5 px shifts by 15, not 25.
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int)event.getRawX();
                        int moveY = (int)event.getRawY();
                        int x = moveX - downX;
                        int y = moveY - downY;
                        // windowParams is shared with DocTouchListener, so the floating window
                        // keeps its position whichever view is being dragged.
                        windowParams.x = (x + windowParams.x);
                        windowParams.y = (y + windowParams.y);
                        windowManager.updateViewLayout(videoView, windowParams);
                        downX = (int)event.getRawX();
                        downY = (int)event.getRawY();
                        break;
                    default:
                        break;
                }
            } else {
                // With the document floating, only a press counts: it toggles the controls with
                // the same visibility rules as onClick.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int i = configuration.orientation;
                        if (i == Configuration.ORIENTATION_LANDSCAPE) {
                            if (playButtonView.getVisibility() == View.INVISIBLE) {
                                playButtonView.setVisibility(View.VISIBLE);
                                inputLayout.setVisibility(View.VISIBLE);
                                if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                inputLayout.setVisibility(View.INVISIBLE);
                                playButtonView.setVisibility(View.INVISIBLE);
                                playButton.setVisibility(View.INVISIBLE);
                            }
                        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
                            if (playButtonView.getVisibility() == View.INVISIBLE) {
                                playButtonView.setVisibility(View.VISIBLE);
                                if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                playButtonView.setVisibility(View.INVISIBLE);
                                playButton.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }

    /**
     * Mirror of VideoTouchListener for the document view: it drags when the document is floating
     * and toggles the controls on a press otherwise.
     */
    class DocTouchListener implements View.OnTouchListener{
        int downX;
        int downY;

        DocTouchListener(){

        }
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (isVideoOverlay == false) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int)event.getRawX();
                        downY = (int)event.getRawY();
                        break;
                    // Moves the window by the step since the previous event and re-anchors, the
                    // same delta scheme as the video drag.
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int)event.getRawX();
                        int moveY = (int)event.getRawY();
                        int x = moveX - downX;
                        int y = moveY - downY;
                        windowParams.x = (x + windowParams.x);
                        windowParams.y = (y + windowParams.y);
                        windowManager.updateViewLayout(docView, windowParams);
                        downX = ((int)event.getRawX());
                        downY = ((int)event.getRawY());
                        break;
                    default:
                        break;
                }
            } else {
                // With the video floating, a press toggles the controls, including the input
                // layout in landscape.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int i = configuration.orientation;
                        if (i == Configuration.ORIENTATION_LANDSCAPE) {
                            if (playButtonView.getVisibility() == View.INVISIBLE) {
                                inputLayout.setVisibility(View.VISIBLE);
                                playButtonView.setVisibility(View.VISIBLE);
                                if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                inputLayout.setVisibility(View.INVISIBLE);
                                playButtonView.setVisibility(View.INVISIBLE);
                                playButton.setVisibility(View.INVISIBLE);
                            }
                        } else if (i == Configuration.ORIENTATION_PORTRAIT) {
                            if (playButtonView.getVisibility() == View.INVISIBLE) {
                                playButtonView.setVisibility(View.VISIBLE);
                                if (nextOrLastText.getVisibility() != View.VISIBLE || nextLastLayout.getVisibility() != View.VISIBLE) {
                                    playButton.setVisibility(View.VISIBLE);
                                }
                            } else {
                                playButtonView.setVisibility(View.INVISIBLE);
                                playButton.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
            return true;
        }
    }
}
