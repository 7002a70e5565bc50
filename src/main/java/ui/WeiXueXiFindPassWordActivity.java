/*
 * Password-reset screen: it first asks for the SMS code sent to the phone, then swaps to a layout
 * for entering the new password twice. WeiXueXiFindPassWordPresenter receives the clicks and uses
 * the getters and validation methods here to decide whether to advance, shake the input or submit.
 * The count-down is driven from outside through startCountDown and the setCountDown overloads,
 * which hand the work to action objects. Each password field has a checkbox: a long press shows
 * the text plain, and hidePassword and hidePasswordAgain are the masking steps open to the
 * separate check-listener classes given this activity.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobile.sunland.com.common.R;

public class WeiXueXiFindPassWordActivity extends Activity {
    /**
     * Views left package-private, like the ones below, are open to the helper classes in this
     * package that receive the activity.
     */
    LinearLayout validationLayout;
    private LinearLayout phoneLayout, resetLayout;
    private WeiXueXiFindPassWordPresenter presenter;
    EditText verifyEdit;
    CheckBox hidePasswordBox;
    CheckBox hidePasswordAgainBox;
    RelativeLayout sendLayout;
    TextView countDownText;
    Button resetButton;
    private TextView phoneText, hintText;
    Button accessButton;
    ImageView lineImage;
    private ImageView backImage;
    EditText passwordEdit, passwordAgainEdit;

    View passwordLine;
    View passwordAgainLine;
    private TextView resendText;
    /**
     * These are created by the field initialisers before onCreate, so they hold the activity
     * before any view exists; findViews attaches them.
     */
    TextWatcher verifyWatcher = new FindPasswordTextWatcher(this);
    TextWatcher passwordWatcher = new FindPassTextWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views come first, then the presenter, whose constructor already calls showPhone and
        // startCountDown on this activity, and then the click bindings.
        setContentView(R.layout.pass_word_activity_new);
        findViews();
        presenter = new WeiXueXiFindPassWordPresenter(this);
        bindClickListeners();
    }


    public void findViews() {
        phoneLayout = (LinearLayout) findViewById(R.id.activity_pass_word_layout);
        sendLayout = (RelativeLayout) findViewById(R.id.activity_find_pw_send);

        validationLayout = (LinearLayout) findViewById(R.id.activity_find_pw_validation);

        resetLayout = (LinearLayout) findViewById(R.id.activity_get_pass_word);
        resetButton = (Button) findViewById(R.id.activity_reset_and_login);
        passwordLine = findViewById(R.id.input_pwd_line);
        passwordAgainLine = findViewById(R.id.input_pwd_again_line);
        lineImage = (ImageView) findViewById(R.id.text_line);
        accessButton = (Button) findViewById(R.id.activity_verify_captcha_button_access);
        verifyEdit = (EditText) findViewById(R.id.activity_verify_captcha_customview_verify);
        // Only the code field and the second password field get text watchers; the first password
        // field gets a click listener instead.
        verifyEdit.addTextChangedListener(verifyWatcher);
        phoneText = (TextView) findViewById(R.id.activity_verify_captcha_tv_phone);
        hintText = (TextView) findViewById(R.id.activity_verify_captcha_tv_text);
        resendText = (TextView) findViewById(R.id.acctivity_pw_resend);

        countDownText = (TextView) findViewById(R.id.activity_verify_captcha_tv_countdown);
        backImage = (ImageView) findViewById(R.id.activity_verify_captcha_iv_back);

        passwordEdit = (EditText) findViewById(R.id.et_pwd_input);
        passwordEdit.setOnClickListener(new InputBorderClickListener(this));
        hidePasswordBox = (CheckBox) findViewById(R.id.cb_hide_number);
        passwordAgainEdit = (EditText) findViewById(R.id.et_pwd_input_again);
        passwordAgainEdit.addTextChangedListener(passwordWatcher);
        hidePasswordAgainBox = (CheckBox) findViewById(R.id.cb_hide_number_again);
        // These listeners are fields declared further down, and they are already set because field
        // initialisers run before onCreate.
        hidePasswordBox.setOnLongClickListener(hidePasswordLongClick);
        hidePasswordBox.setOnCheckedChangeListener(hidePasswordListener);
        hidePasswordAgainBox.setOnLongClickListener(hidePasswordAgainLongClick);
        hidePasswordAgainBox.setOnCheckedChangeListener(hidePasswordAgainListener);

    }

    public void showPhone(String phone) {
        // A null phone keeps whatever text the layout had.
        if (phone != null) {
            phoneText.setText(phone);
        }
    }

    public View getVerifyCodeView() {
        return verifyEdit;
    }

    public ImageView getVerifyCodeLine() {
        return lineImage;
    }

    private void bindClickListeners() {
        resendText.setOnClickListener(presenter);
        resetButton.setOnClickListener(presenter);
        accessButton.setOnClickListener(presenter);
        backImage.setOnClickListener(presenter);
    }


    public String getVerifyCode() {
        return verifyEdit.getText().toString();
    }

    public String getPassWordString() {

        return passwordEdit.getText().toString();
    }

    public String getPassWordAgainString() {

        return passwordAgainEdit.getText().toString();
    }

    /**
     * true moves to the new-password step with its hint, and false returns to the code step. GONE
     * removes the hidden layout's space so the visible one takes its place.
     */
    public void findPwSendVisibility(boolean Visibility) {
        if (Visibility == true) {
            resetLayout.setVisibility(View.VISIBLE);
            phoneLayout.setVisibility(View.GONE);
            hintText.setText("为以下账户设置新密码");
        } else {
            resetLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.VISIBLE);
            hintText.setText("已发送验证码短信到");
        }

    }

    public void startCountDown(String phoneNum) {
        new FindPassCountDownAction(this, phoneNum).action(this);
    }
    public void setCountDown(String text){
        new SetCountDownAction(this, text).action(this);
    }

    View.OnLongClickListener hidePasswordLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Shows the password as plain text and puts the cursor back at the end; returning true
            // consumes the long press so no plain click follows it.
            hidePasswordBox.setBackgroundResource(R.mipmap.icon_login_not_pwd);
            passwordEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            passwordEdit.setSelection(passwordEdit.getText().length());
            return true;
        }
    };
    CompoundButton.OnCheckedChangeListener hidePasswordListener = new PrimaryToggleListener(this);

    View.OnLongClickListener hidePasswordAgainLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // Same as the first field's long press, for the repeat field.
            hidePasswordAgainBox.setBackgroundResource(R.mipmap.icon_login_not_pwd);
            passwordAgainEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
            passwordAgainEdit.setSelection(passwordAgainEdit.getText().length());
            return true;
        }
    };
    CompoundButton.OnCheckedChangeListener hidePasswordAgainListener = new SecondaryToggleListener(this);

    /**
     * Masks the password again and moves the cursor back to the end of the text.
     */
    final void hidePassword() {
        hidePasswordBox.setBackgroundResource(R.mipmap.icon_login_allow_pwd);
        passwordEdit
                .setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    final void hidePasswordAgain() {
        hidePasswordAgainBox.setBackgroundResource(R.mipmap.icon_login_allow_pwd);
        passwordAgainEdit
                .setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
        passwordAgainEdit.setSelection(passwordAgainEdit.getText().length());
    }

    public void setCountDown(boolean visibility) {
        new VisibilityAction(this, visibility).action(this);
    }


    public void inputShake(View sendEdit) {
        // Shifts 15 pixels left for 100 ms, repeated 3 times in reverse: four runs and 400 ms in
        // all, ending back at the start position.
        TranslateAnimation animation = new TranslateAnimation(0, -15, 0, 0);
        animation.setInterpolator(new OvershootInterpolator());
        animation.setDuration(100);
        animation.setRepeatCount(3);
        animation.setRepeatMode(Animation.REVERSE);
        sendEdit.startAnimation(animation);
    }

    public boolean validationCode(String verufyCode) {
        // Requires an exact match against the typed code; a null expected code always fails.
        if (verufyCode != null && verufyCode.equals(getVerifyCode())) {
            return true;
        }
        return false;
    }

    public boolean validationPassWord() {
        boolean isequle = false;
        String pd = getPassWordString();
        String pdagain = getPassWordAgainString();
        if (pdagain == null || pd == null) {
            return isequle;
        }
        // Both entries need at least 6 characters and must be equal. For example, entries of 6 and
        // 7 characters that differ return false with no toast, while entries of 8 and 5 characters
        // show the length toast and return false.
        if (pd.length() >= 6 && pdagain.length() >= 6) {
            //　判断两次是否一样
            if (pd.equals(pdagain)) {
                return true;
            }
        } else {
            Toast.makeText(this, "密码不能小于6位", Toast.LENGTH_SHORT).show();
        }
        return isequle;
    }

    public void gotoHomeActivity() {

        Intent gotoHome = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
        // Starts the home page by action string; this screen is not finished here.
        startActivity(gotoHome);
    }

}
