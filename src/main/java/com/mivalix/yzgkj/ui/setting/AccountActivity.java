/*
 * Account settings screen, built through BaseActivity's setView and initView. It shows the
 * decrypted stored phone number, and its controls go back, log out or log in, or open password
 * reset. Logout runs a LogoutThread, whose result arrives on the AccountLogoutHandler held in the
 * handler field. The login and reset paths finish this screen after starting the next one.
 */
package com.mivalix.yzgkj.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import api.CryptoUtil;
import com.mivalix.yzgkj.ui.BaseActivity;
import com.tencent.stat.StatService;

import app.session.CommonUtil;
import app.session.UserSession;

import ui.WeiXueXiFindPassWordActivity;

public class AccountActivity extends BaseActivity implements
        View.OnClickListener {

    private RelativeLayout accountRow;

    private TextView backView;

    private TextView titleView;

    private TextView exitView;

    private TextView phoneView, mobileView;
    Context context;

    @Override
    public void setView() {
        setContentView(R.layout.activity_setting_account_home);
    }

    @Override
    public void initView() {
        context = this;
        mobileView = (TextView) findViewById(R.id.setting_tv_mobile);
        backView = (TextView) findViewById(R.id.tv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(),
                "ux_1452480808_9663575/iconfont.ttf");
        backView.setTypeface(typeface);
        backView.setOnClickListener(this);

        titleView.setText(getString(R.string.setting_title_account));

        exitView = (TextView) findViewById(R.id.setting_home_user_exit);
        accountRow = (RelativeLayout) findViewById(R.id.setting_account_activity_rl_myaccount);
        accountRow.setOnClickListener(this);
        exitView.setOnClickListener(this);
        findViewById(R.id.modify_password).setOnClickListener(this);
        phoneView = (TextView) findViewById(R.id.account_tv_phone);
        // Starts empty, so a failed decrypt leaves the phone text blank instead of showing null.
        String phone = "";
        try {
            phone = CryptoUtil.decrypt(UserSession.getPhoneNum(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        phoneView.setText(phone);
        boolean loginStatus = UserSession.getLoginStatus(this);
        // When the user is logged out, the exit button is relabelled as a login button, and its
        // click falls through to the login path in onClick.
        if (!loginStatus) {
            exitView.setText("登录");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.setting_home_user_exit:
                // The break sits inside this if. A logged-out click therefore falls through to the
                // account-row case, while a logged-in click sends the logout request off the main
                // thread.
                if (UserSession.getLoginStatus(this)) {
                    LogoutThread logoutThread = new LogoutThread(AccountActivity.this, handler);
                    logoutThread.start();
                    break;
                }
                // 未登录时按钮为“登录”：同账号行，去登录
            case R.id.setting_account_activity_rl_myaccount:
                // Login status is read again here, so the account row does nothing for a user who
                // is already logged in.
                boolean loginStatus = UserSession.getLoginStatus(this);
                if (!loginStatus) {
                    // The login screen is started by an action string rather than by a class, and
                    // it receives the app name as the "app" extra.
                    Intent iLogin = new Intent("com.yzgkj.ui.WeiXueXiLoginActivity");
                    iLogin.putExtra("app", getResources().getString(R.string.app_name));
                    startActivity(iLogin);
                    finish();
                }
                break;
            case R.id.modify_password:
                //跳转，重置密码
                if (UserSession.getLoginStatus(this)) {
                    // If decrypting throws, phone1 stays null and the reset screen gets a null
                    // "phone" extra.
                    String phone1 = null;
                    try {
                        phone1 = CryptoUtil.decrypt(UserSession.getPhoneNum(AccountActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(this, WeiXueXiFindPassWordActivity.class);
                    intent.putExtra("phone", phone1);
                    startActivity(intent);
                    finish();
                } else {
                    CommonUtil.snackbarToast(this, "如需修改密码，请先登录");
                }
                break;
            default:
                break;
        }
    }

    /**
     * This is a field initializer, so the handler exists before initView runs and any logout click
     * can pass it to LogoutThread.
     */
    public Handler handler = new AccountLogoutHandler(this);


    /**
     * StatService page timing, paired with onPause under the same page name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        StatService.trackBeginPage(this, "AccountActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.trackEndPage(this, "AccountActivity");
    }
}
