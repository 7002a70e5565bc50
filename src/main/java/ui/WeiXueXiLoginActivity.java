/*
 * Login screen for phone-number and WeChat sign-in. The first tap on the phone field slides the
 * header up and fades the third-party area out. The confirm button then checks the number,
 * encrypts it and asks the server whether it exists, with the reply routed through
 * PhoneExistCallback to the LoginHandler in handler. WeChat sign-in runs through ShareSDK:
 * authorize requests the profile, onComplete saves it, and setMsgLogin sends it to the server,
 * whose reply ThirdLoginCallback turns into navigation or an error. Listener and watcher fields
 * are built at construction, before onCreate attaches them in initViews.
 */
package ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.AccountApi;
import api.CryptoUtil;
import api.NetException;
import api.UserApi;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.android.pushservice.PushManager;
import com.mob.tools.utils.UIHandler;
import com.pnikosis.materialishprogress.ProgressWheel;

import customView.TimeButton;

import java.util.HashMap;

import me.drakeet.materialdialog.MaterialDialog;

import mobile.sunland.com.common.R;

import org.json.JSONObject;

import app.session.CommonUtil;
import app.session.UserSession;

public class WeiXueXiLoginActivity extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {

    private static String REST_SECONDS_KEY = "verify_captcha_countdown_rest_seconds";
    TextView tvForgetPassword;
    CheckBox cbAgree;
    /**
     * Set first in onCreate because initPush and the API calls read it, so it is null until then.
     */
    WeiXueXiLoginActivity activity;
    Button btSignIn, btRegister, wechatButton;
    private TimeButton btAuthCode;
    RelativeLayout rlColor;
    private RelativeLayout rlLoginLogo;
    /**
     * WeChat profile values filled in by onComplete; handleMessage case 1 reads them back when
     * sending the server login.
     */
    private String userName,userToken, userId, userIcon,userGender,tokenId;

    private View inputPhoneLine;
    View inputPwdLine,inputAuthLine,inputSetPwdLine;
    private String appName;
    private int fromType;
    /**
     * Optional intent extras; when both are non-null, a successful login opens the live video
     * screen with them instead of the home page.
     */
    String onLiveId,directContent;
    /** The login reply's progress (chapter scores, lessons under way), restored by SignInService. */
    String dbState, subState;
    private ImageView logoView;
    ImageView loginImage;
    private EditText phoneInput;
    private LinearLayout thirdPartyLayout, orLineLayout;
    ProgressWheel loginProgress, weixinProgress;
    ImageButton confirmButton;
    private ImageButton backButton;
    LinearLayout pwdLoginLayout, pwdRegisterLayout, numberTipLayout;
    CheckBox hideNumberCheck, setNumberHideCheck;
    EditText pwdInput, authCodeInput,setPwdInput;
    private ImageView phoneStateIcon;

    private TextView phoneStateText;
    private int messageCode;
    /**
     * One-shot flag: the first tap on the phone field runs the header animation and clears this,
     * so later taps skip it.
     */
    private boolean initialState = true;
    private String encryptedPhone = "";
    private boolean  weixinLogin = true;

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }
    /**
     * Trimmed, so leading or trailing spaces do not count toward the 11-character check in
     * checkPhoneNumber.
     */
    public String getPhoneAccount() {
        return phoneInput.getText().toString().trim();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weixuexi_login);
        // Must come before initPush, which reads the activity field.
        activity = this;
        appName = getIntent().getStringExtra("app");
        // ShareSDK is started before any platform lookup and stopped again in onDestroy.
        ShareSDK.initSDK(this);
        weixinLogin = UserSession.getWeiXinLogin(this);
        initPush();
        onLiveId = getIntent().getStringExtra("onLiveId");
        directContent = getIntent().getStringExtra("directContent");
        fromType = getIntent().getIntExtra("from", 0);
        // Drops any WeChat user id saved by an earlier onComplete before a new login begins.
        UserSession.removeWxUserId(this);
        // Views are bound before updateLogo, which sets the logo view's background.
        initViews();
        startBackgroundTask();
        updateLogo();
    }

    private void initPush() {
        // Push registration starts only while no channel id is stored. login calls this again, so
        // a missing id gets another attempt before each sign-in.
        if (TextUtils.isEmpty(UserSession.getChannelId(activity))) {
            PushManager.startWork(getApplicationContext(),
                    0,
                    CommonUtil.getMetaValue(activity, "api_key"));
        }
    }

    private void startBackgroundTask() {
        new BackgroundThread(this).start();
    }

    private void updateLogo() {
        Log.e("duoduo", "setView app:" + appName);
        // The app extra is required here, as equals is called on it. Any name other than the first
        // gets the same logo as the second.
        if (appName.equals("会计播")) {
            logoView.setBackgroundResource(R.mipmap.logo_small_kjb);
        } else if (appName.equals("一周过会计")) {
            logoView.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        } else {
            logoView.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }
    }

    private void showAgreement() {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_view_agreement, null);
        TextView textView = (TextView) dialogView.findViewById(R.id.test);
        textView.setText(getString(R.string.login_agreement_text));
        final MaterialDialog mMaterialDialog = new MaterialDialog(this).setTitle("《用户须知》")
                .setContentView(dialogView);
        // The dialog has only this positive button; AgreementClickListener ticks cbAgree and
        // dismisses the dialog.
        mMaterialDialog.setPositiveButton("同意", new AgreementClickListener(this, mMaterialDialog));
        mMaterialDialog.show();
    }

    private void initViews() {
        //root view
        rlColor = (RelativeLayout) findViewById(R.id.rl_color);
        //third party login view
        thirdPartyLayout = (LinearLayout) findViewById(R.id.ll_third_party_login);
        orLineLayout = (LinearLayout) findViewById(R.id.ll_or_line);

        //logo image view
        logoView = (ImageView) findViewById(R.id.iv_logo);
        //login page image information
        loginImage = (ImageView) findViewById(R.id.iv_login_image);
        rlLoginLogo = (RelativeLayout) findViewById(R.id.rl_login_logo);

        //phone input view
        inputPhoneLine = findViewById(R.id.input_phone_line);
        inputAuthLine = findViewById(R.id.input_auth_line);
        inputPwdLine = findViewById(R.id.input_pwd_line);
        inputSetPwdLine = findViewById(R.id.input_set_pwd_line);

        phoneInput = (EditText) findViewById(R.id.et_user_input);
        setPwdInput = (EditText)findViewById(R.id.et_set_pwd);
        btSignIn = (Button) findViewById(R.id.bt_sign_in);
        btRegister = (Button) findViewById(R.id.bt_register);
        cbAgree = (CheckBox) findViewById(R.id.cb_agree);
        btAuthCode = (TimeButton) findViewById(R.id.bt_receive_auth_code);
        loginProgress = (ProgressWheel) findViewById(R.id.progress_wheel);
        weixinProgress = (ProgressWheel) findViewById(R.id.progress_wheel_weixin);
        confirmButton = (ImageButton) findViewById(R.id.iv_confirm_number);

        //select login method view
        pwdLoginLayout = (LinearLayout) findViewById(R.id.input_pwd_login);
        pwdRegisterLayout = (LinearLayout) findViewById(R.id.input_pwd_register);
        hideNumberCheck = (CheckBox) findViewById(R.id.cb_hide_number);
        setNumberHideCheck = (CheckBox) findViewById(R.id.cb_set_number_hide);
        pwdInput = (EditText) findViewById(R.id.et_pwd_input);

        //phone status view
        phoneStateIcon = (ImageView) findViewById(R.id.iv_phone_state);
        phoneStateText = (TextView) findViewById(R.id.tv_phone_state);
        tvForgetPassword = (TextView)findViewById(R.id.tv_forget_password);
        numberTipLayout = (LinearLayout) findViewById(R.id.ll_number_tip);

        // The state icon starts as the success mark until showPhoneState replaces it.
        phoneStateIcon.setImageResource(R.drawable.icon_select_right_answer);
        backButton = (ImageButton) findViewById(R.id.ib_back);

        wechatButton = (Button) findViewById(R.id.wechat_id);
        wechatButton.setOnClickListener(this);

        //auth code input view
        authCodeInput = (EditText) findViewById(R.id.et_input_auth_code);

        //set long click to get password display
        //click to show or hide password

        hideNumberCheck.setOnLongClickListener(hideNumberLongClick);
        // These listeners were created in instance initializers during construction, so they are
        // already non-null when attached here.
        hideNumberCheck.setOnCheckedChangeListener(hideNumberListener);

        setNumberHideCheck.setOnLongClickListener(setNumberLongClick);
        setNumberHideCheck.setOnCheckedChangeListener(setNumberListener);

        backButton.setOnClickListener(this);
        //click to edit phone input
        phoneInput.setOnClickListener(this);
        //watch input change
        phoneInput.addTextChangedListener(phoneWatcher);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        //logo move rules
        logoView.setOnClickListener(this);

        //watch input change
        pwdInput.addTextChangedListener(pwdWatcher);
        pwdInput.setOnFocusChangeListener(new PasswordFocusListener(this));

        //auth code input
        authCodeInput.addTextChangedListener(authCodeWatcher);

        //set password input
        setPwdInput.addTextChangedListener(new SetPasswordTextWatcher(this));
        //forget password
        tvForgetPassword.setOnClickListener(this);
        // click the end of phone edit line

        confirmButton.setOnClickListener(this);
        cbAgree.setOnClickListener(this);
        btAuthCode.setOnClickListener(new AuthCodeClickListener(this));
        btSignIn.setOnClickListener(new SignInClickListener(this));
        btRegister.setOnClickListener(new RegisterClickListener(this));
    }

    /**
     * Converts pixels to density-independent units, rounding half up. With density 2.0, 45 px
     * gives 45 / 2 + 0.5 = 23.0, which the int cast turns into 23.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    void login(String account, String password) {
        try {
            // Account and password are both encrypted before the request. The button shows the
            // in-progress label while LoginCallback waits for the reply.
            String encryptAccount = CryptoUtil.encrypt(account);
            String encryptPassword = CryptoUtil.encrypt(password);
            initPush();
            btSignIn.setText(R.string.user_login_button_text);
            AccountApi.mobileLogin(activity, encryptAccount, encryptPassword, new LoginCallback(this));
        } catch (NetException e) {
            // Only the no-network case shows a toast and restores the normal button label.
            if (e.exception == NetException.NETEXCEPTION_NONET) {
                CommonUtil.commonToast(activity, "网络未连接");
                btSignIn.setText(R.string.user_login_button_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
            btSignIn.setText(R.string.user_login_button_name);
        }
    }

    public void gotoHomeActivity() {
        // A nonzero from extra makes this screen report result code 1 to its caller and close,
        // instead of opening a home screen.
        if (fromType != 0) {
            setResult(1);
            finish();
        } else {
            Intent intent;
            if (appName.equals("会计播")) {
                intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            }  else {
                // Any app name besides the two known ones returns here without navigating. For the
                // second app, HomeRunnable is posted to the UI thread before the target screen is
                // chosen.
                if (!appName.equals("一周过会计")) return;
                runOnUiThread(new HomeRunnable(this));
                // Both live extras must be set to open the video screen; otherwise the home page
                // is the target.
                if (onLiveId != null && directContent != null) {
                    intent = new Intent("com.yzgkj.ui.homepage.SimpleOnliveVideoActivity");
                    intent.putExtra("directContent", directContent);
                    intent.putExtra("onLiveId", onLiveId);
                } else {
                    intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
                }
            }
            new GotoHomeAction(this, intent).action(this);
        }
    }

    public void insertUser(JSONObject account) {
        new InsertUserAction(this, account).action(this);
    }

    /**
     * Applies the password transformation to the field and swaps the eye icon. The cursor is then
     * moved back to the end of the text, so typing continues after the last character.
     */
    void showPassword(CheckBox eyeCheck, EditText pwdInput) {
        eyeCheck.setBackgroundResource(R.mipmap.icon_login_allow_pwd);
        pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdInput.setSelection(pwdInput.getText().length());
    }
    View.OnLongClickListener hideNumberLongClick;

    {
        // Instance initializers run during construction, before onCreate, so initViews can attach
        // this listener.
        hideNumberLongClick = new HideNumberLongClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // click the login area
        //phone edit text
        if (view.getId() == R.id.et_user_input) {
            if (initialState) {
                // Reveals the confirm button, then moves the header up by half its height and the
                // logo by half that height less a quarter of its own. With heights of 800 and 200
                // px, the header ends at -400 and the logo at -350.
                confirmButton.setVisibility(View.VISIBLE);
                //animation
                ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(rlColor, "translationY",
                        0f, (-rlColor.getHeight() / 2 ));
                backgroundAnimator.setDuration(300);
                backgroundAnimator.start();
                //logo image animation
                ObjectAnimator logoAnimator = ObjectAnimator.ofFloat(logoView, "translationY",
                        0f, (-rlColor.getHeight() / 2+logoView.getHeight()/4));
                logoAnimator.setDuration(2 * 1000);
                logoAnimator.addListener(new LogoAnimatorListener(this));
                logoAnimator.start();
                // The logo shrinks to half size over the same two seconds it moves, while the
                // third-party area and its divider fade out.
                shrinkView(logoView);
                fadeOut(thirdPartyLayout);
                fadeOut(orLineLayout);
                phoneInput.setBackgroundColor(getResources().getColor(R.color.transparent));
                inputPhoneLine.setVisibility(View.VISIBLE);

                initialState = false;
            }
        } else if (view.getId() == R.id.iv_confirm_number) {
            // confirmNextMode sets the button's role. When true, it checks the number after a
            // network test and hiding the keyboard. When false, it clears the input through
            // resetPhoneInput.
            if (confirmNextMode) {
                if (!CommonUtil.isNetworkConnected(activity)) {
                    CommonUtil.toastInCenter(activity,"网络连接失败，请检查网络连接");
                } else {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
                    checkPhoneNumber();
                }
            } else {
                resetPhoneInput();
            }
        } else if (view.getId() == R.id.ib_back) {
            finish();
        } else if (view.getId() == R.id.wechat_id) {
            // The button is hidden and disabled so repeated taps cannot start a second
            // authorization; LoginSuccessRunnable shows it again after a successful login.
            wechatButton.setVisibility(View.GONE);
            wechatButton.setEnabled(false);
            weixinProgress.setVisibility(View.VISIBLE);
            Platform plat = ShareSDK.getPlatform(Wechat.NAME);
            plat.removeAccount(true);
            authorize(new Wechat(this));
        }
        else if (view.getId() == R.id.tv_forget_password) {
            String phoneAccount = getPhoneAccount();
            // Recovery needs a phone number; the trimmed number goes to the find-password screen
            // as the phone extra.
            if(TextUtils.isEmpty(phoneAccount)){
                CommonUtil.snackbarToast(activity, "请输入手机号码");
            }else {
                Intent intent = new Intent(activity, WeiXueXiFindPassWordActivity.class);
                intent.putExtra("phone", phoneAccount);
                startActivity(intent);
            }
        }else if (view.getId() == R.id.cb_agree) {
            // Tapping the checkbox opens the agreement, and accepting it there forces the box to
            // checked.
            showAgreement();
        }
    }

    private void resetPhoneInput() {
        phoneInput.getText().clear();
        confirmButton.setBackgroundResource(R.mipmap.icon_login_allow_next);
        fadeOut(pwdLoginLayout);
        fadeOut(pwdRegisterLayout);
        fadeOut(numberTipLayout);
        // Puts the confirm button back in its next-step role, matching the next icon set above.
        confirmNextMode = true;

    }
    boolean confirmNextMode = true;

    TextWatcher authCodeWatcher = new AuthCodeTextWatcher(this);
    private void checkPhoneNumber() {
        // check phone number format, available or not
        String phoneNumber = getPhoneAccount();
        // Two checks run in turn. First, exactly 11 characters, or a snackbar is shown. Then
        // CommonUtil.isMobileNO, or the not-registered state and tip fade in. Only a number
        // passing both is encrypted and sent.
        if (phoneNumber.length() == 11) {
            if (CommonUtil.isMobileNO(phoneNumber)) {
                try {
                    encryptedPhone = CryptoUtil.encrypt(phoneNumber);
                    AccountApi.phoneNumberExist(activity, encryptedPhone, new PhoneExistCallback(this));

                } catch (NetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The confirm button gives way to the spinner while the existence reply travels
                // through PhoneExistCallback to handler; showDeleteIcon reverses this swap.
                confirmButton.setVisibility(View.INVISIBLE);
                loginProgress.setVisibility(View.VISIBLE);
            } else {
                showPhoneState(getString(R.string.not_register), R.mipmap.icon_login_error);
                fadeIn(numberTipLayout);
            }
        } else {
            CommonUtil.snackbarToast(activity,"手机号码格式不正确，请检查");
        }
    }

    void showPhoneState(String stateInformation, int imageId) {
        phoneStateText.setText(stateInformation);
        phoneStateIcon.setImageResource(imageId);
    }

    final void showDeleteIcon() {
        loginProgress.setVisibility(View.INVISIBLE);
        confirmButton.setBackgroundResource(R.mipmap.icon_login_delete);
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * Works on any view passed in. Alpha goes from 0 to 1 over 500 ms, and
     * ShowViewAnimatorListener sets the view to VISIBLE only when the animation ends.
     */
    private void fadeIn(View numberTipLayout) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(numberTipLayout, "alpha", 0.0f, 1.0f);
        animator.setDuration(500);
        animator.addListener(new ShowViewAnimatorListener(this, numberTipLayout));
        animator.start();
    }

    /**
     * LoginHandler calls this to reveal the form or tip a number check names: it fades the view in.
     */
    final void hideView(View view) {
        fadeIn(view);
    }

    final void shakeView(View viewShake) {
        // Shifts 15 px left over 100 ms, then repeats 3 more times in reverse mode. The four
        // passes take 400 ms and end back at the starting position.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -15, 0, 0);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(100);
        translateAnimation.setRepeatCount(3);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        viewShake.startAnimation(translateAnimation);
    }
    CompoundButton.OnCheckedChangeListener hideNumberListener;

    {
        hideNumberListener = new HideNumberCheckListener(this);
    }

    private void authorize(Platform plat) {
        // A platform that already holds a valid session with a user id skips the profile request.
        // Message 1 makes handleMessage call setMsgLogin with the fields on this activity, and a
        // MSG_LOGIN message follows.
        if (plat.isValid()) {
            String userId = plat.getDb().getUserId();
            if (!TextUtils.isEmpty(userId)) {
                UIHandler.sendEmptyMessage(1, this);
                sendLoginMessage(plat.getName(), userId, null);
                return;
            }
        }
        // Otherwise, this activity becomes the listener, single sign-on is allowed and the user
        // profile is requested. Its outcome arrives in onComplete, onError or onCancel.
        plat.setPlatformActionListener(this);
        plat.SSOSetting(true);
        plat.showUser(null);
    }

    public void setMsgLogin(String userName, String userIcon,String channelId, String userId) {
        Log.d("jinlong","setMsgLogin 112e123123123123  userName"+userName
                +"userId"+userId +"userIcon"+userIcon+"channelId"+channelId);
        try {
            // The reply goes to ThirdLoginCallback. A NetException thrown before the request is
            // sent posts CancelRunnable to the UI thread instead.
            UserApi.thirdLogin(this,userName , userIcon,channelId, userId,new ThirdLoginCallback(this));
        } catch (NetException e) {
            e.printStackTrace();
            runOnUiThread(new CancelRunnable(this));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops ShareSDK before the superclass teardown, pairing the initSDK call in onCreate.
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    /**
     * Message codes for UIHandler; code 1, used for the cached-session path, is written literally
     * rather than as a constant.
     */
    private static final int MSG_LOGIN = 2;
    private static final int MSG_AUTH_CANCEL = 3;
    private static final int MSG_AUTH_ERROR = 4;
    private static final int MSG_AUTH_COMPLETE = 5;

    private void sendLoginMessage(String platform, String uid, HashMap<String, Object> data) {
        // The message carries the platform name as obj, which handleMessage formats into the
        // logging-in string.
        Message msg = new Message();
        msg.what = MSG_LOGIN;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                //执行发送请求登陆到后台
                setMsgLogin(userName,userIcon,userToken,userId);
                Log.d("jinlong", "成功了现在登录"+"userName" + userName
                        +"userId"+userId+"userIcon"+userIcon+ "tokenId" + tokenId);

            }
            break;

            case MSG_LOGIN: {
                Log.d("jinlong","MSG_LOGIN" + getString(R.string.logining, msg.obj));
                System.out.println("---------------");
            }
            break;
            // Cancel and error both toast and post CancelRunnable. Complete only toasts, since
            // onComplete itself starts the server login.
            case MSG_AUTH_CANCEL: {
                //授权取消
                Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
                runOnUiThread(new CancelRunnable(this));
                Log.d("jinlong","MSG_AUTH_CANCEL" + R.string.auth_cancel);
                System.out.println("-------MSG_AUTH_CANCEL--------");
            }
            break;
            case MSG_AUTH_ERROR: {
                //授权失败
                Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
                runOnUiThread(new CancelRunnable(this));
                System.out.println("-------MSG_AUTH_ERROR--------");
                break;
            }
            case MSG_AUTH_COMPLETE: {
                //授权成功
                Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
                System.out.println("--------MSG_AUTH_COMPLETE-------");

            }
            break;
        }
        return false;
    }

    final void fadeOut(View viewFade) {
        // Alpha goes from 1 to 0 over 1000 ms, twice the fade-in time, with
        // FadeOutAnimatorListener attached for the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewFade, "alpha", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.addListener(new FadeOutAnimatorListener(this, viewFade));
        animator.start();
    }

    private void shrinkView(View view) {
        // Two separate animators scale each axis from 1 to 0.5 over two seconds, started back to
        // back, matching the logo's two-second move.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.5f);
        animator1.setDuration(2 * 1000);
        animator1.start();
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.5f);
        animator2.setDuration(2 * 1000);
        animator2.start();
    }

    public void saveInformation(JSONObject account) {
        new SaveInformationAction(this, account).action(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumed reach here. A press on empty space hides the
        // soft keyboard when a focused view is attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // Only the user-info action posts the complete toast and MSG_LOGIN. The profile is read,
        // saved and sent to the server whatever the action.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_COMPLETE, this);
            sendLoginMessage(platform.getName(), platform.getDb().getUserId(), res);
        }
        userName = platform.getDb().getUserName();
        // userToken comes from the session token, while tokenId holds the push channel id; tokenId
        // is the value sent as the channel id below.
        userToken = UserSession.getToken(this);
        userId = platform.getDb().getUserId();
        userIcon = platform.getDb().getUserIcon();
        userGender = platform.getDb().getUserGender();
        tokenId = UserSession.getChannelId(this);

        UserSession.saveWxUserId(this, userId);
        UserSession.saveWxUserGender(this, userGender);
        UserSession.saveWxUserIcon(this, userIcon);
        UserSession.saveNickName(this, userName);
        Log.d("jinlong","userName" + userName
                +"userId"+userId+"userIcon"+userIcon+ "channelId" + tokenId);
        setMsgLogin(userName,userIcon,tokenId,userId);

    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Only the user-info action posts MSG_AUTH_ERROR for the toast and CancelRunnable; other
        // actions are only logged.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_ERROR, this);
        }
        Log.d("jinlong","onError "+ t.toString());
        t.printStackTrace();

    }

    @Override
    public void onCancel(Platform platform, int action) {
        // As in onError, only the user-info action posts a message, here MSG_AUTH_CANCEL.
        if (action == Platform.ACTION_USER_INFOR) {
            UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
        }
    }

    CompoundButton.OnCheckedChangeListener setNumberListener;

    {
        setNumberListener = new SetNumberCheckListener(this);
    }

    TextWatcher phoneWatcher = new PhoneTextWatcher(this);
    /**
     * PhoneExistCallback sends the existence status or error code to this handler, which is
     * created during construction like the other listener fields.
     */
    Handler handler = new LoginHandler(this);

    View.OnLongClickListener setNumberLongClick;

    {
        setNumberLongClick = new SetNumberLongClickListener(this);
    }

    TextWatcher pwdWatcher = new PasswordTextWatcher(this);

}
