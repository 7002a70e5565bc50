/*
 * Drives the verify-captcha screen. It reads phone, password, expected code and mode from the
 * launching intent, and on a matching code calls either the registration or the password-change
 * API with the encrypted phone. The activity, preferences and countdown are static and shared with
 * both callbacks and VerifyCaptchaReceiver, so a presenter must be built with the activity before
 * any of them run. The countdown lives under a preference key, where a missing key reads as -1,
 * and the receiver redraws the resend text from it on each broadcast.
 */
package ui.loginModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mivalix.yzgkj.util.AppPreferences;

import api.AccountApi;
import api.CryptoUtil;
import api.NetException;

import customView.ViewVerifyCaptcha;

import mobile.sunland.com.common.R;

import service.VerifyCaptchaActivity;

public class VerifyCaptchaPresenter implements View.OnClickListener,ViewVerifyCaptcha.CaptchaListener {
    /**
     * First read from the intent extra rightCaptcha and later replaced by MessageCodeCallback
     * after a resend, so it is package-private.
     */
    String  captchaAnswer;
    private String phoneNum;
    private String password;
    private String title;
    private boolean fromRegister;
    private String encryptedPhone;
    /**
     * Static so the callbacks and receiver can reach it without a presenter; the constructor
     * overwrites it.
     */
    static VerifyCaptchaActivity activity;

    private static String restSecondsKey="verify_captcha_countdown_rest_seconds";
    private static int restSeconds;
    private static AppPreferences preferences;
    public VerifyCaptchaPresenter(){}
    public VerifyCaptchaPresenter(VerifyCaptchaActivity activity){
        this.activity=activity;
         setupFromIntent();
    }

    private void setupFromIntent(){
        captchaAnswer=activity.getIntent().getStringExtra("rightCaptcha");
        phoneNum=activity.getIntent().getStringExtra("phoneNum");
        password=activity.getIntent().getStringExtra("passWord");
        title=activity.getIntent().getStringExtra("title");
        fromRegister=activity.getIntent().getBooleanExtra("FromZhuCe",false);
        // fail safe
        if (phoneNum==null||phoneNum.length()<1){
            showToast("数据异常");
            activity.finish();
        }else if (captchaAnswer==null||captchaAnswer.length()<1){
            showToast("数据异常");
            activity.finish();
        }else {
            try {
                // If encryption throws, encryptedPhone stays null and setup continues.
                encryptedPhone=CryptoUtil.encrypt(phoneNum);
            } catch (Exception e) {
                e.printStackTrace();

            }
            activity.setTitle(title);
            activity.setMobileSendto("已向"+phoneNum+"发送验证码");

            Log.e("VerifyCaptcha","init 00000");

            // A value of 0 or more means an earlier countdown is still running, so only a missing
            // key starts a new one. Either way the button enters countdown mode.
            int restSeconds=getRestSeconds();
            if(restSeconds<0) {
                Log.e("VerifyCaptcha","init 111111");
                activity.startCountDown(phoneNum);
            }
            activity.setCountDown(true);
        }
    }
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==R.id.activity_verify_captcha_iv_back){

            activity.finish();
        }else if (id==R.id.activity_verify_captcha_btn_sendagain){

            resendCaptcha();

        }else if (id==R.id.activity_verify_captcha_button_access){
            submitCaptcha();
        }
    }

    /**
     * The common checking 验证码 part. Returns true if the captcha is correct
     */
    private boolean checkInputCaptcha(){
        // Stays null when the view throws CaptchaException for incomplete input, so no comparison
        // is made and false is returned.
        String inputCaptcha=null;
        boolean result=false;
        try {
            inputCaptcha=activity.getUserCaptcha();
        } catch (ViewVerifyCaptcha.CaptchaException e) {
            Toast.makeText(activity,"请填写四位数字验证码",Toast.LENGTH_SHORT).show();
        }
        if (inputCaptcha!=null){
            if (inputCaptcha.equals(captchaAnswer)){
                Toast.makeText(activity,"验证码正确",Toast.LENGTH_SHORT).show();
                result=true;
            }else {
                Toast.makeText(activity,"验证码输入错误",Toast.LENGTH_SHORT).show();
            }

        }

        return result;
    }



    private void submitCaptcha(){



       // A wrong or incomplete code only sets the button's fault state; a right one picks the API
       // by the FromZhuCe flag.
       if (checkInputCaptcha()){
           if (fromRegister){
               registerAfterCaptcha();
           }else {
               resetPassword();
           }
       }else {
            activity.setButtonFaultState();

       }
    }

    private void registerAfterCaptcha() {
        try {
            // Both submit paths share AccountInfoCallback, which accepts either reply shape.
            AccountApi.mobileRestration(activity,encryptedPhone,password, new AccountInfoCallback(this));
        } catch (NetException e) {
            // Only the no-network kind shows a toast; other kinds show nothing.
            if (e.exception==NetException.NETEXCEPTION_NONET){
                showToast("网络未连接");
            }
        }
    }

    private void resetPassword(){
        try {
            AccountApi.changePassword(activity,encryptedPhone,password, new AccountInfoCallback(this));
        } catch (NetException e) {
            if (e.exception==NetException.NETEXCEPTION_NONET){
                showToast("网络未连接");
            }
        }

    }
    private void resendCaptcha(){
       
            sendCaptcha();
            // The countdown restarts at once, without waiting for the request's reply.
            activity.startCountDown(phoneNum);
            activity.setCountDown(true);
     
    }
    @Override
    public void updateButtonState(boolean filled) {
        activity.setAccessButtonEnable(filled);
    }

    private static String countDownText(int secondsRest){
        return secondsRest+"'后可重新发送";
    }

    private static int getRestSeconds(){
        if (preferences==null){
            // Lazily taken from the static activity, so this needs a presenter to have set
            // activity first.
            preferences=AppPreferences.getInstance(activity);
        }
       restSeconds=preferences.getInt(restSecondsKey,-1);
        return restSeconds;
    }

    static void clearRestSeconds(){
        if (preferences==null){
            preferences=AppPreferences.getInstance(activity);
        }
        // Called by AccountInfoCallback on success so the next read returns -1.
        preferences.remove(restSecondsKey);
    }

    public static class VerifyCaptchaReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // For example, 42 shows the text 42'后可重新发送, while -1 switches countdown mode off.
            int restSecond=VerifyCaptchaPresenter.getRestSeconds();
            if (restSecond>=0){
                activity.setCountDown(countDownText(restSecond));
            }else {
                activity.setCountDown(false);
            }
        }
    }

    private  void sendCaptcha(){
        try {
            // The type is reg for registration and find otherwise. Any NetException here shows the
            // no-network toast, unlike the submit paths.
            AccountApi.sentMobileNum(activity,phoneNum,fromRegister?"reg":"find",encryptedPhone, new MessageCodeCallback(this));

        } catch (NetException e) {
            showToast("网络未连接");
        }
    }

    private void showToast(String msg){
        Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
    }





}
