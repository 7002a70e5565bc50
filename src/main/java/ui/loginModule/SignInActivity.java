/*
 * Sign-in form with phone and password fields, a login button, three text links and a back image,
 * all reporting to one SignInPresenter. The presenter reads input and updates the form through the
 * public methods, stores the user reply through insertUser and ends with gotoHomeActivity.
 * Navigation to registration or password recovery keeps the "app" and "from" extras. A nonzero
 * "from" marks this screen as opened for a result, so success returns 1 and results from follow-up
 * screens are relayed to the caller.
 */
package ui.loginModule;

import util.LoginColorUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.login.module.res.R;

import customView.ViewLoginEditText;

import org.json.JSONObject;

import service.GotoHomeAction;
import service.SaveUserInfoAction;

public class SignInActivity extends Activity {
    private Button loginButton;
    private ViewLoginEditText mobileEdit;
    private ViewLoginEditText passwordEdit;
    private TextView forgetPasswordText;
    private TextView quickRegistrationText;
    private ImageView backImage;
    private SignInPresenter presenter;
    /**
     * Must come from the launching intent; updateLogo and gotoHomeActivity call equals on it.
     */
    private String app;
    /**
     * Caller's request code; 0 when absent, meaning the screen was not opened for a result.
     */
    private int from;
    private TextView toGoFirstText;
    private ImageView logoImage;
    /** The login reply's progress, restored by SignInService. */
    String dbState, subState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_sign_in);
        app = getIntent().getStringExtra("app");
        from = getIntent().getIntExtra("from", 0 );
        findViews();
        updateLogo();
        // Created after findViews and before bindListeners, which passes it to every view as
        // listener.
        presenter = new SignInPresenter(this);
        bindListeners();
    }

    private void findViews(){
        loginButton = (Button)findViewById(R.id.bt_sign_in_page_denglu);
        mobileEdit = (ViewLoginEditText)findViewById(R.id.et_sign_in_mobile_num_text);
        passwordEdit = (ViewLoginEditText)findViewById(R.id.et_sign_in_pass_word);
        backImage = (ImageView)findViewById(R.id.iv_sign_in_back_text);
        toGoFirstText=(TextView)findViewById(R.id.to_go_first);
        quickRegistrationText=(TextView)findViewById(R.id.quick_registration);
        forgetPasswordText = (TextView) findViewById(R.id.tv_sign_in_forgent_pw);
        logoImage=(ImageView) this.findViewById(R.id.activity_sign_in_iv_logo);
    }

    private void updateLogo(){
        // Logs the app name at error level on every creation.
        Log.e("LoginModule","setView app:"+app);
        // Names other than the two known ones fall back to the second app's logo.
        if (app.equals("会计播")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_kjb);
        } else if (app.equals("一周过会计")) {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }else {
            logoImage.setBackgroundResource(R.mipmap.logo_small_yzgkj);
        }
    }

    private void bindListeners(){
        loginButton.setOnClickListener(presenter);
        backImage.setOnClickListener(presenter);
        mobileEdit.addTextChangedListener(presenter.phoneWatcher);
        passwordEdit.addTextChangedListener(presenter.passwordWatcher);
        quickRegistrationText.setOnClickListener(presenter);
        toGoFirstText.setOnClickListener(presenter);
        // Only this screen has a forgot-password link; its click goes to the same presenter as the
        // others.
        forgetPasswordText.setOnClickListener(presenter);
        // Applied once at setup: the same LoginColorUtils colour list goes to the login button and
        // both links.
        changeBtnBck();
        changeToGoFirst();
        changeQuickRegistration();
    }

    public void changeBtnBck(){
        loginButton.setTextColor(LoginColorUtils.getLoginColorStateList(getResources())) ;
    }

    public void changeToGoFirst(){
        quickRegistrationText.setTextColor(LoginColorUtils.getLoginColorStateList(getResources()));
    }

    public void changeQuickRegistration(){
        toGoFirstText.setTextColor(LoginColorUtils.getLoginColorStateList(getResources()));
    }


    public String getPhoneNum(){
        return mobileEdit.getText() ;
    }

    public String getPassWord(){
        return passwordEdit.getText();
    }

    public void setRightNumberVisible(int visible){
        mobileEdit.setRightImageVisible(visible);
    }

    public void setLoginBtnEnable(boolean enable){
        loginButton.setEnabled(enable);
    }

    public void loginAccountWrongBck(){
        mobileEdit.setBackgroundResource(R.drawable.module_login_button_red_disable_bcg);
    }

    public void loginAccountBck(){
        mobileEdit.setBackgroundResource(R.drawable.module_login_button_disable_bcg);
    }

    public void setLoginAccountWrongBck(){
        mobileEdit.setRightImage( R.mipmap.wrong);
    }

    public void setLoginAccountBck(){
        mobileEdit.setRightImage( R.mipmap.correct);
    }

    public void setLeftAccountWrongBck(){
        mobileEdit.setLeftImage( R.mipmap.i_logphone_focus_wrong);
    }

    public void setLeftAccountBck(){
        mobileEdit.setLeftImage( R.mipmap.i_logphone_focus);
    }

    /**
     * An unknown app name leaves the screen open. The second app starts its sign-in service before
     * the jump. The jump itself goes through GotoHomeAction rather than startActivity.
     */
    public void gotoHomeActivity(){
        // Example: RegistrationActivity opens this screen for request 3 with from=3; success sets
        // result 1 and finishes, and RegistrationActivity relays that 1 to its own caller.
        if (from != 0) {
            this.setResult(1);
            this.finish();
        } else {
            Intent intent = null;
            if (app.equals("会计播")) {
                intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            } else if (app.equals("一周过会计")) {
                startService(new Intent("com.mivalix.yzgkj.service.SignInService").setPackage(getPackageName())
                        .putExtra("dbState", dbState).putExtra("subState", subState));
                intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
            } else {
                return;
            }
            // GotoHomeAction receives this activity both in its constructor and as the argument to
            // action.
            new GotoHomeAction(this, intent).action(this);
        }
    }

    public void gotoRegistration(){

        Intent intent = new Intent(this, RegistrationActivity.class);
        intent.putExtra("app", app);
        if (from != 0) {
            intent.putExtra("from", from);
            // FORWARD_RESULT passes registration's eventual result to whoever started this screen
            // for a result, because this screen finishes at once.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
        this.finish();
    }
    public void gotoFindPassWordActivity(){

        Intent intent = new Intent(this, FindPassWordActivity.class);
        intent.putExtra("app", app);
        if (from != 0) {
            intent.putExtra("from", from);
            // its result comes back to onActivityResult, which relays it
            startActivityForResult(intent, from);
        } else {
            // Here this screen stays open beneath the recovery screen; unlike gotoRegistration it
            // does not finish.
            startActivity(intent);
        }

    }

    public int getEditTextId(){
        return passwordEdit.getEditTextId();
    }

    /**
     * Passes the reply JSON to SaveUserInfoAction without inspecting its content.
     */
    public void insertUser(JSONObject object){
        new SaveUserInfoAction(this, object).action(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: recovery started with request 5 ends with result 1; 5 equals from, so 1 is set
        // here and this screen also finishes.
        if (requestCode == from) {
            this.setResult(resultCode);
            finish();
        }
    }
}
