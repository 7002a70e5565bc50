/*
 * Lets the user change their nickname. The setView and initView overrides supply the layout and
 * wire the views, and the current name comes in as the nickname intent extra. Save trims the
 * input. An empty result shakes the field and marks it in error; otherwise the new name is sent to
 * the server with the stored phone number and password. Clearing the field and watching typed text
 * are handled by separate listener classes that receive this activity.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.BaseActivity;
import com.mivalix.yzgkj.util.NetworkUtils;

import api.NetException;
import api.UserInfoApi;
import app.session.UserSession;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener {
    private TextView backText, saveText;
    private TextView titleText;
    EditText nameEditText;
    TextView clearText;
    View inputNameLine;

    @Override
    public void setView() {
        setContentView(R.layout.activity_modify_name);
    }

    @Override
    public void initView() {
        String nickname = getIntent().getStringExtra("nickname");
        inputNameLine = findViewById(R.id.input_name_line);
        backText = (TextView) findViewById(R.id.tv_back);
        Typeface iconTypeface = Typeface.createFromAsset(getAssets(), "ux_1452480808_9663575/iconfont.ttf");
        backText.setTypeface(iconTypeface);
        titleText = (TextView) findViewById(R.id.tv_title);
        saveText = (TextView) findViewById(R.id.tv_save);
        clearText = (TextView) findViewById(R.id.tv_clear);
        clearText.setTypeface(iconTypeface);
        nameEditText = (EditText) findViewById(R.id.et_user_name);
        nameEditText.setText(nickname);
        // Puts the cursor after the prefilled name.
        nameEditText.setSelection(nameEditText.length());
        backText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        clearText.setOnClickListener(new ClearNameClickListener(this));
        nameEditText.addTextChangedListener(new NickNameTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save:
                // Trimming makes a name of only spaces count as empty.
                saveNickname(nameEditText.getText().toString().trim());
                break;
        }
    }


    /**
     * Empty input runs a shake animation. It moves the views 15 px left over 100 ms and repeats
     * three times in reverse, giving four passes of about 400 ms that end back at the start. The
     * same animation object runs on both the field and its underline. Otherwise the request goes
     * out only when notNetwork returns false, and SaveNickNameCallback receives the new name. A
     * NetException is only printed.
     */
    private void saveNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -15, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            translateAnimation.setInterpolator(new OvershootInterpolator());
            translateAnimation.setDuration(100);
            translateAnimation.setRepeatCount(3);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            nameEditText.startAnimation(translateAnimation);
            inputNameLine.startAnimation(translateAnimation);
            inputNameLine.setBackgroundResource(R.drawable.shape_input_phone_border_error);
            NetworkUtils.toastInCenter(context, "修改昵称不可以为空");
        } else if (!notNetwork()){
        try {
            UserInfoApi.modifyUserNameAndSex(context, UserSession.getPhoneNum(context),
                    UserSession.getPwd(context), nickname, "", new SaveNickNameCallback(this, nickname));
        } catch (NetException e) {
            e.printStackTrace();
        }
        }
    }

}
