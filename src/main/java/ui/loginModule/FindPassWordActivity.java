/*
 * Hosts the password-recovery form: a phone field, a password field, a submit button and two text
 * links, all wired to one FindPassWordPresenter that receives their clicks and text changes. The
 * presenter drives the screen back through the public setters here. Those setters swap the phone
 * field's background and side icons, toggle the submit button and read the typed values. The
 * intent extras "app" and "from" pick the logo and where success leads. A nonzero "from" means
 * this screen was opened for a result, so success returns result 1, and the jump to sign-in
 * forwards that result onward.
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

public class FindPassWordActivity extends Activity {

    /**
     * App name from the launching intent; it must be present, since updateLogo and
     * gotoHomeActivity call equals on it.
     */
    private String app;
    /**
     * Request code of the caller; 0, the default when the extra is absent, means the screen was
     * opened normally rather than for a result.
     */
    private int from;
    private ViewLoginEditText mobileNumEdit;
    private ViewLoginEditText passwordEdit;
    private TextView quickRegistrationText;
    private TextView toGoFirstText;
    private ImageView logoImage;
    private Button registerButton;
    private ImageView backImage;
    private FindPassWordPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        app = getIntent().getStringExtra("app");
        from = getIntent().getIntExtra("from", 0 );
        // Created before bindListeners, which hands it to every view as the click listener and
        // reads its two text watchers.
        presenter=new FindPassWordPresenter(this,app);
        findViews();
        updateLogo();
        bindListeners();
    }

    private void updateLogo() {
        // Any name other than the two known ones falls back to the second app's logo.
        if (app.equals("会计播")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_kjb);
        } else if (app.equals("一周过会计")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }else {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }
    }

    private void findViews() {
        mobileNumEdit = (ViewLoginEditText) findViewById(R.id.et_find_pw_mobile_num);
        passwordEdit = (ViewLoginEditText) findViewById(R.id.et_find_pw);
        registerButton = (Button) findViewById(R.id.bt_find_pw_page_zhuce);
        backImage = (ImageView) findViewById(R.id.iv_find_pass_word_back);
        quickRegistrationText = (TextView) findViewById(R.id.quick_registration);
        toGoFirstText=(TextView)findViewById(R.id.to_go_first);
        logoImage=(ImageView)findViewById(R.id.activity_find_pas_word_iv_logo);
    }


    private void bindListeners(){
        registerButton.setOnClickListener(presenter);
        backImage.setOnClickListener(presenter);
        mobileNumEdit.addTextChangedListener(presenter.phoneWatcher);
        passwordEdit.addTextChangedListener(presenter.passwordWatcher);
        quickRegistrationText.setOnClickListener(presenter);
        toGoFirstText.setOnClickListener(presenter);
        // Run once at setup; the same colour state list from LoginColorUtils is applied to the
        // button and to both text links.
        changeBtnBck();
        changeToGoFirst();
        changeQuickRegistration();
    }

    public void changeBtnBck(){
        registerButton.setTextColor(LoginColorUtils.getLoginColorStateList(getResources())) ;
    }

    /**
     * Only ever disables the button; setSubmitButtonEnable sets either state.
     */
    public void buttonEnabled(){
        registerButton.setEnabled(false);
    }

    public void changeToGoFirst(){
        quickRegistrationText.setTextColor(LoginColorUtils.getLoginColorStateList(getResources()));
    }

    public void changeQuickRegistration(){
        toGoFirstText.setTextColor(LoginColorUtils.getLoginColorStateList(getResources()));
    }

    public void loginAccountWrongBck(){
        mobileNumEdit.setBackgroundResource(R.drawable.module_login_button_red_disable_bcg);
    }

    public void loginAccountBck(){
        mobileNumEdit.setBackgroundResource(R.drawable.module_login_button_disable_bcg);
    }

    public void setLoginAccountWrongBck(){
        mobileNumEdit.setRightImage( R.mipmap.wrong);
    }

    public void setLoginAccountBck(){
        mobileNumEdit.setRightImage( R.mipmap.correct);
    }

    public void setLeftAccountBck(){mobileNumEdit.setLeftImage(R.mipmap.i_logphone_focus);}

    public void setLeftAccountWrongBck(){mobileNumEdit.setLeftImage(R.mipmap.i_logphone_focus_wrong);}


    public String getInputPhoneNum(){
        return mobileNumEdit.getText() ;
    }

    public String getInputPassWord(){
        return passwordEdit.getText();
    }

    public void setRightNumberVisible( int visible ){
        mobileNumEdit.setRightImageVisible(visible);
    }

    public void setSubmitButtonEnable(boolean enable){
        registerButton.setEnabled(enable);
    }

    public void loginBtnWrongBck() {
        mobileNumEdit.setBackgroundResource(R.drawable.view_captcha_fault_bcg);
    }

    public void gotoHomeActivity(){
        // Example: SignInActivity opens this screen for request 5 with from=5; success sets result
        // 1 and finishes, and SignInActivity's onActivityResult for request 5 passes that 1 up to
        // its own caller.
        if (from != 0) {
            this.setResult(1);
            this.finish();
        } else {
            // Home is reached through an implicit action string rather than a class, so the target
            // is whatever activity declares that action.
            Intent intent = null;
            if (app.equals("会计播")) {
                intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            } else if (app.equals("一周过会计")) {
                // For the second app a sign-in service, limited to this package by setPackage,
                // starts before the home screen; an unknown app name returns and leaves this
                // screen open.
                startService(new Intent("com.mivalix.yzgkj.service.SignInService").setPackage(getPackageName()));
                intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
            }else {
                return;
            }
            startActivity(intent);
            FindPassWordActivity.this.finish();
        }
    }

    public void gotoRegistration(){

        Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("app", app);
        if (from != 0) {
            intent.putExtra("from", from);
            // With FORWARD_RESULT the sign-in screen's result goes to whoever started this
            // activity for a result, because this activity finishes right after.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
        this.finish();
    }

    public int getEditTextId(){
        return passwordEdit.getEditTextId();
    }
}
