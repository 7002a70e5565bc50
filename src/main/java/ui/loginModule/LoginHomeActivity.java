/*
 * Entry screen of the login flow. When the saved "has_login" flag is true it jumps straight to the
 * app's home screen; otherwise it shows a view pager of pages from LoginPagerAdapter plus register
 * and sign-in buttons. Both buttons pass the "app" extra on and finish this screen, so back
 * navigation does not return here.
 */
package ui.loginModule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.login.module.res.R;

import com.mivalix.yzgkj.util.AppPreferences;
import ui.account.AccountStore;

public class LoginHomeActivity extends FragmentActivity implements View.OnClickListener {

    String app;

    /**
     * Static reference to the latest instance, set in onCreate; nothing in this class clears it.
     */
    static public LoginHomeActivity mInstance;

    private ViewPager viewPager;

    private LinearLayout bottomLayout;

    /**
     * Built in a field initializer, so getSupportFragmentManager is called while the activity is
     * being constructed, before onCreate runs.
     */
    android.support.v4.app.FragmentPagerAdapter pagerAdapter =
            new LoginPagerAdapter(this, getSupportFragmentManager());

    AccountStore accountStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = getIntent().getStringExtra("app");

        // The name checks below compare against string resources rather than the literal names the
        // other login screens use.
        boolean isLogin = AppPreferences.getInstance(this).getBoolean("has_login", false);
        if (isLogin) {
            Intent intent = null;
            if (app.equals(getResources().getString(R.string.app_name_kjb))) {
                intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            } else if (app.equals(getResources().getString(R.string.app_name_yzgkj))) {
                intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
            }else {
                return ;
            }
            startActivity(intent);
            finish();
        }

        LoginHomeActivity.mInstance = this;
        this.setContentView(R.layout.activity_login_home_page);

        this.initViews();
    }

    private void initViews() {
        viewPager = (ViewPager) this.findViewById(R.id.activity_login_home_viewPager);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        bottomLayout = (LinearLayout) this
                .findViewById(R.id.activity_login_home_ll_down);

        // 登陆  注册 控件 设置事件
        this.findViewById(R.id.activity_login_home_bt_sign_on).setOnClickListener(this);
        this.findViewById(R.id.activity_login_home_bt_sign_in).setOnClickListener(this);

    }




    @Override
    public void onClick(View view) {
        // sign_on opens registration and sign_in opens sign-in; each branch finishes this screen
        // after starting the next one.
        if (view.getId() == R.id.activity_login_home_bt_sign_on) {

            Intent intent = new Intent(LoginHomeActivity.this, RegistrationActivity.class);
            intent.putExtra("app",app);
            this.startActivity(intent);
            this.finish();

        } else if (view.getId() == R.id.activity_login_home_bt_sign_in) {

            Intent intent = new Intent(LoginHomeActivity.this, SignInActivity.class);
            intent.putExtra("app",app);
            this.startActivity(intent);
            this.finish();
        }
    }





}
