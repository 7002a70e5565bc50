/*
 * Registration form with phone and password fields, a submit button and two text links, all
 * reporting their clicks and text changes to a RegistrationPresenter. The presenter calls back
 * into the public methods to recolour the phone field, switch its icons, enable the submit button
 * and read input. gotoVerifyCaptcha hands the phone number and password to VerifyCaptchaRequest.
 * The "app" extra picks the logo and home screen. A nonzero "from" request code turns the switch
 * to sign-in into a for-result call whose answer is relayed to this screen's own caller.
 */
package ui.loginModule;

import util.LoginColorUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.login.module.res.R;

import customView.ViewLoginEditText;

/**
 * 注册界面
 */
public class RegistrationActivity extends Activity{
    private Button registerButton;
    private ImageView backImage;
    private RegistrationPresenter presenter;
    private ViewLoginEditText phoneEdit;
    private ViewLoginEditText passwordEdit;
    private TextView toGoFirstText;
    private TextView quickRegistrationText;
    private ImageView logoImage;

    /**
     * Must be supplied by the launching intent; updateLogo calls equals on it.
     */
    String app;
    /**
     * Caller's request code; 0 when the extra is absent, meaning the screen was not opened for a
     * result.
     */
    int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_registration);
        app = getIntent().getStringExtra("app");
        from = getIntent().getIntExtra("from", 0 );
        // Created before findViews and bindListeners so the listeners attached there are non-null.
        presenter = new RegistrationPresenter(this,app);
        findViews();
        updateLogo();
        bindListeners();
    }

    private void updateLogo() {
        // Names other than the two known ones also get the second app's logo.
        if (app.equals("会计播")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_kjb);
        } else if (app.equals("一周过会计")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }else {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }
    }

    private void findViews(){
        registerButton = (Button) findViewById(R.id.bt_sign_on_page_zhuce);
        backImage = (ImageView) findViewById(R.id.iv_sign_in_back_text_zhuce);
        toGoFirstText=(TextView)findViewById(R.id.to_go_first);
        quickRegistrationText=(TextView)findViewById(R.id.quick_registration);
        phoneEdit = (ViewLoginEditText)findViewById(R.id.activity_registration_et_phone);
        passwordEdit = (ViewLoginEditText)findViewById(R.id.activity_registration_et_pwd);
        logoImage = (ImageView) findViewById(R.id.activity_registration_iv_logo);
    }

    private void bindListeners(){
        registerButton.setOnClickListener(presenter);
        backImage.setOnClickListener(presenter);
        phoneEdit.addTextChangedListener(presenter.phoneWatcher);
        passwordEdit.addTextChangedListener(presenter.passwordWatcher);
        quickRegistrationText.setOnClickListener(presenter);
        toGoFirstText.setOnClickListener(presenter);
        // Applies the shared login colour list to the button and both links once, at setup.
        changeBtnBck();
        changeQuickRegistration();
        changeToGoFirst();
    }


    public void loginAccountWrongBck(){
        phoneEdit.setBackgroundResource(R.drawable.module_login_button_red_disable_bcg);
    }

    public void loginAccountBck(){
        phoneEdit.setBackgroundResource(R.drawable.module_login_button_disable_bcg);
    }

    /**
     * Only disables; setSubmitButtonEnable handles both directions.
     */
    public void buttonEnabled(){
        registerButton.setEnabled(false);
    }

    public void changeBtnBck(){
        registerButton.setTextColor(LoginColorUtils.getLoginColorStateList(getResources())) ;
    }


    public void changeToGoFirst(){
        quickRegistrationText.setTextColor(LoginColorUtils.getLoginColorStateList(getResources()));
    }

    public void changeQuickRegistration(){
        toGoFirstText.setTextColor(LoginColorUtils.getLoginColorStateList(getResources()));
    }

    public void setLoginAccountWrongBck(){
        phoneEdit.setRightImage( R.mipmap.wrong);
    }

    public void setLeftAccountWrongBck(){
        phoneEdit.setLeftImage(R.mipmap.i_logphone_focus_wrong);
    }

    public void setLeftAccountBck(){
        phoneEdit.setLeftImage(R.mipmap.i_logphone_focus);
    }

    public void setLoginAccountBck(){
        phoneEdit.setRightImage(R.mipmap.correct);
    }

    public String getInputPhoneNum(){
        return phoneEdit.getText() ;
    }

    public String getInputPassWord(){
        return passwordEdit.getText();
    }

    public void setRightNumberVisible( int visible ){
        phoneEdit.setRightImageVisible(visible);
    }

    public void setSubmitButtonEnable(boolean isEnable) {
        registerButton.setEnabled(isEnable);
    }

    public void loginBtnWrongBck() {
        phoneEdit.setBackgroundResource(R.drawable.view_captcha_fault_bcg);
    }

    /**
     * Unlike the other screens, this ignores from and always tries to go home; an unknown app name
     * returns with the screen still open.
     */
    public void gotoHomeActivity() {
        Intent intent = null;
        if (app.equals("会计播")) {
            intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
        } else if (app.equals("一周过会计")) {
            // The sign-in service is limited to this package with setPackage and started before
            // the home screen.
            startService(new Intent("com.mivalix.yzgkj.service.SignInService").setPackage(getPackageName()));
            intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
        }else {
            return ;
        }
        startActivity(intent);
        RegistrationActivity.this.finish();
    }

    public void gotoRegistration() {
        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("app", app);
        if (from != 0) {
            intent.putExtra("from", from);
            // This screen stays alive and waits for sign-in to end. Example: from=3 starts sign-in
            // with request 3; when sign-in ends with result 1, onActivityResult matches 3, sets
            // result 1 here and finishes.
            this.startActivityForResult(intent,from);
        } else {
            this.startActivity(intent);
            // With no caller waiting for a result, sign-in simply replaces this screen.
            this.finish();
        }
    }

    public void gotoVerifyCaptcha(String phoneNum, String passWord) {
        // VerifyCaptchaRequest receives this activity both in its constructor and as the argument
        // to action.
        new VerifyCaptchaRequest(this,phoneNum,passWord).action(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the request code stored in from are relayed; any other request code is
        // ignored.
        if (requestCode == from) {
            this.setResult(resultCode);
            finish();
        }
    }

    public int getEditTextId(){
        return passwordEdit.getEditTextId();
    }
}
