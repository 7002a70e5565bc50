/*
 * Captcha screen of the login flow: it reads the app name and the caller's source from the
 * starting intent, builds its views, and lets VerifyCaptchaPresenter handle every click and
 * captcha entry. The presenter calls back into the public methods to read the entered captcha,
 * toggle the access button, show the count-down and the phone number, save the account JSON and
 * leave the screen. Count-down, navigation and saving go through small action objects, each given
 * this activity.
 */
package service;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import customView.ViewVerifyCaptcha;

import mobile.sunland.com.common.R;

import org.json.JSONObject;

import ui.loginModule.VerifyCaptchaPresenter;
import util.LoginColorUtils;

public class VerifyCaptchaActivity extends Activity {

    private String appName;
    private ImageView backImage;
    private ImageView logoImage;
    private TextView titleText;
    private TextView sendToText;
    TextView countDownText;
    Button sendAgainButton;
    private ViewVerifyCaptcha captchaView;
    private Button accessButton;
    private VerifyCaptchaPresenter presenter;
    /** The account's progress in the server's reply, restored by SignInService. */
    public String dbState, subState;
    // 0 opens the home page, any other value returns a result to the caller
    private int fromSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry the app name, because applyLogo and gotoHomeActivity call equals
        // on it directly.
        appName = getIntent().getStringExtra("app");
        fromSource = getIntent().getIntExtra("from",0);
        setContentView(R.layout.activity_verify_captcha);
        // Views come first and the presenter next, because bindListeners needs both.
        initViews();
        applyLogo();
        presenter = new VerifyCaptchaPresenter(VerifyCaptchaActivity.this);
        bindListeners();
    }

    private void initViews() {
        backImage = findViewById(R.id.activity_verify_captcha_iv_back);
        logoImage = findViewById(R.id.activity_verify_captcha_iv_logo);
        titleText = findViewById(R.id.activity_verify_captcha_title);
        sendToText = findViewById(R.id.activity_verify_captcha_tv_sendto);
        countDownText = findViewById(R.id.activity_verify_captcha_tv_countdown);
        sendAgainButton = findViewById(R.id.activity_verify_captcha_btn_sendagain);
        captchaView = findViewById(R.id.activity_verify_captcha_customview_verify);
        accessButton = findViewById(R.id.activity_verify_captcha_button_access);
        // The access button's text colours come as one state list, so they follow the enabled
        // state set by setAccessButtonEnable.
        accessButton.setTextColor(getAccessTextColor());
    }

    private void applyLogo() {
        if (appName.equals("会计播")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_kjb);
        } else if (appName.equals("一周过会计")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        } else {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }
    }

    private ColorStateList getAccessTextColor() {
        return LoginColorUtils.getLoginColorStateList(getResources());
    }

    private void bindListeners() {
        backImage.setOnClickListener(presenter);
        sendAgainButton.setOnClickListener(presenter);
        accessButton.setOnClickListener(presenter);
        captchaView.setVerifyCaptchaImpl(presenter);
    }

    public String getUserCaptcha() throws ViewVerifyCaptcha.CaptchaException {
        return captchaView.getUserCaptcha();
    }

    public void setAccessButtonEnable(boolean enable) {
        accessButton.setEnabled(enable);
    }

    /**
     * Setting text also makes the count-down visible, since CountDownTextAction calls the boolean
     * overload.
     */
    public void setCountDown(String content) {
        new CountDownTextAction(this, content).action(this);
    }

    public void setCountDown(boolean visiblity) {
        new CountDownVisibilityAction(this, visiblity).action(this);
    }

    public void setButtonFaultState() {
        captchaView.setCaptchaFault();
    }

    public void setButtonNormalState() {
        captchaView.setCaptchaNormal();
    }

    public void setMobileSendto(String mobile) {
        // A null number leaves the layout's text in place.
        if (mobile != null) {
            sendToText.setText(mobile);
        }
    }

    public void gotoHomeActivity() {
        // Any non-zero source hands result code 1 back to the caller and closes, instead of
        // opening a home page.
        if(fromSource != 0){
            setResult(1);
            finish();
        }else {
            Intent gotoHome;
            if (appName.equals("会计播")) {
                gotoHome = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            } else {
                // An unknown app name returns without navigating or finishing.
                if (!appName.equals("一周过会计")) {
                    return;
                }
                // The sign-in service is addressed by action within this package and gets the
                // stored progress states; a null state is passed as null.
                startService(new Intent("com.mivalix.yzgkj.service.SignInService").setPackage(getPackageName())
                        .putExtra("dbState", dbState).putExtra("subState", subState));
                gotoHome = new Intent("com.yzgkj.ui.homepage.HomePageActivity");            }
            new GotoHomeAction(this, gotoHome).action(this);
        }
    }

    public void startCountDown(String mobile) {
        new StartCountDownServiceAction(this, mobile).action(this);
    }

    public void saveInformation(JSONObject object) {
        new SaveUserInfoAction(this, object).action(this);
    }

}
