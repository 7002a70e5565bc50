/*
 * Captcha entry screen. It shows the number the code went to, a countdown text, a resend button,
 * the captcha input view and a confirm button, all wired to one VerifyCaptchaPresenter that also
 * receives the captcha view's callbacks. The presenter drives the screen through small action
 * objects for the countdown, saving user data and jumping home. It also uses methods that flip the
 * captcha view between its fault and normal states. A nonzero "from" makes success return result 1
 * to the caller instead of opening a home screen.
 */
package ui.loginModule;

import util.LoginColorUtils;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.login.module.res.R;

import customView.ViewVerifyCaptcha;

import org.json.JSONObject;

public class VerifyCaptchaActivity extends Activity{

    private TextView titleText;
    private TextView sendToText;
    /**
     * Package-private, so the countdown action classes in this package can reach this text view
     * and the resend button directly.
     */
    TextView countdownText;
    Button resendButton;
    private ViewVerifyCaptcha captchaView;
    private Button accessButton;
    private ImageView backImage;
    private VerifyCaptchaPresenter presenter;
    private String app;
    private int from;
    private ImageView logoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        app = getIntent().getStringExtra("app");
        from = getIntent().getIntExtra("from", 0 );
        setContentView(R.layout.activity_verify_captcha);
        findViews();
        updateLogo();
        // Built after findViews so bindListeners can attach it to views that already exist.
        presenter=new VerifyCaptchaPresenter(this);
        bindListeners();
    }

    private void findViews(){
        backImage = (ImageView)this.findViewById(R.id.activity_verify_captcha_iv_back);
        logoImage=(ImageView)this.findViewById(R.id.activity_verify_captcha_iv_logo);
        titleText = (TextView)this.findViewById(R.id.activity_verify_captcha_title);
        sendToText = (TextView)this.findViewById(R.id.activity_verify_captcha_tv_sendto);
        countdownText = (TextView)this.findViewById(R.id.activity_verify_captcha_tv_countdown);
        resendButton = (Button)this.findViewById(R.id.activity_verify_captcha_btn_sendagain);
        captchaView = (ViewVerifyCaptcha)this.findViewById(R.id.activity_verify_captcha_customview_verify);
        accessButton = (Button)this.findViewById(R.id.activity_verify_captcha_button_access);
        // The confirm button's colour is set here during view lookup, not in bindListeners.
        accessButton.setTextColor(loginColorList());
    }

    private void updateLogo() {
        if (app.equals("会计播")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_kjb);
        } else if (app.equals("一周过会计")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }else {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }
    }

    //改变颜色
    private ColorStateList loginColorList(){
        return LoginColorUtils.getLoginColorStateList(getResources()) ;
    }

    private void bindListeners(){
        backImage.setOnClickListener(presenter);
        resendButton.setOnClickListener(presenter);
        accessButton.setOnClickListener(presenter);
        // The presenter also acts as the captcha view's callback, besides handling the three
        // clicks.
        captchaView.setVerifyCaptchaImpl(presenter);
    }

    /**
     * ViewVerifyCaptcha.CaptchaException is passed up to the caller rather than handled here.
     */
    public String  getUserCaptcha() throws ViewVerifyCaptcha.CaptchaException {
        return captchaView.getUserCaptcha();
    }

    public void setAccessButtonEnable(boolean enable){
        accessButton.setEnabled(enable);
    }

    /**
     * Overloaded: this String form runs SetCountDownTextAction for a number, while the boolean
     * form below runs SetCountDownEnabledAction.
     */
    public void setCountDown(String mobileNum){
        new SetCountDownTextAction(this,mobileNum).action(this);
    }

    public void setCountDown(boolean isEnable){
        new SetCountDownEnabledAction(this,isEnable).action(this);
    }

    public void setButtonFaultState(){
        captchaView.setCaptchaFault();
    }

    public void setButtonNormalState(){
        captchaView.setCaptchaNormal();
    }

    public void setMobileSendto(String mobileNum){
        // A null number leaves the previous text in place.
        if(mobileNum != null){
            sendToText.setText(mobileNum);
        }
    }

    public void gotoHomeActivity(){
        if (from != 0) {
            this.setResult(1);
            this.finish();
        } else {
            Intent intent = null;
            if (app.equals("会计播")) {
                intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            } else if (app.equals("一周过会计")) {
                // The second app starts its sign-in service before the jump; an unknown name
                // returns with the screen still open.
                startService(new Intent("com.mivalix.yzgkj.service.SignInService"));
                intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
            }else {
                return ;
            }
            // VerifyJumpToHomeAction receives this activity both in its constructor and as the
            // argument to action.
            new VerifyJumpToHomeAction(this, intent).action(this);
        }
    }

    /**
     * Separate from setCountDown: starting a countdown goes through StartCountDownAction.
     */
    public void startCountDown(String mobileNum) {
        new StartCountDownAction(this, mobileNum).action(this);
    }

    public void saveInformation(JSONObject userInfo){
        // Hands the user JSON to SaveInformationAction with this activity passed twice, as for the
        // other actions.
        new SaveInformationAction(this,userInfo).action(this);
    }
}
