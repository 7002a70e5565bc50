/*
 * Shows a three-page introduction pager unless the has_login preference is set; in that case
 * onCreate starts the home activity chosen by the app extra and calls finish. appName, taken from
 * the launching intent, picks one of two home intent actions by comparison with two string
 * resources, and both onCreate and navigateToHome use that choice. PageChangeListener tracks the
 * selected page and the scroll state, and a drag on the last page navigates to the home once.
 * onResume and onPause mark the page's start and end for StatService.
 */
package com.mivalix.yzgkj.ui.launchpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.SplashPageTransformer;
import com.tencent.stat.StatService;

import app.session.CommonUtil;
import com.mivalix.yzgkj.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    /**
     * Set to the current activity in onCreate, so it refers to the most recently created instance.
     */
    public static SplashActivity mInstance; //当前实例

    private String appName;
    private ViewPager viewPager;
    List<View> pageViews; //存放各页的View

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must be present whenever a home activity is chosen, because equals is called on it.
        appName = getIntent().getStringExtra("app"); //获取不同的app名

        //判断是否登录
        AppPreferences preferenceStore = AppPreferences.getInstance(this);
        boolean hasLogin = preferenceStore.getBoolean("has_login", false);
        if (hasLogin) {
            Intent intent = null;
            // The extra is compared with the two app-name string resources, and the one it matches
            // decides which home intent action is started.
            if (appName.equals(getResources().getString(R.string.app_name_kjb))) {
                //正常进入主页
                intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            }else if (appName.equals(getResources().getString(R.string.app_name_yzgkj))) {
                intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
            } else {
                return;
            }
            startActivity(intent);
            finish();
        }

        mInstance = this;

        setContentView(R.layout.activity_splash);
        initViewPager();  //初始化ViewPager数据
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All three pages inflate the same layout and differ only in their background drawable.
        View view = inflater.inflate(R.layout.aty_splash_bg, null);
        view.setBackgroundResource(R.drawable.splash_first_page_bg);
        View view1 = inflater.inflate(R.layout.aty_splash_bg, null);
        view1.setBackgroundResource(R.drawable.splash_second_page_bg);
        View view2 = inflater.inflate(R.layout.aty_splash_bg, null);
        view2.setBackgroundResource(R.drawable.splash_third_page_bg);


        viewPager = (ViewPager) findViewById(R.id.splash_pager);

        // 初始化要显示的View数组
        pageViews = new ArrayList<View>();
        // List order sets page order, which makes index 2 the last page for PageChangeListener.
        pageViews.add(view);
        pageViews.add(view1);
        pageViews.add(view2);

        // 设置ViewPager的动画效果
        viewPager.setPageTransformer(true, new SplashPageTransformer());

        // 为ViewPager初始化数据
        viewPager.setAdapter(new SplashPagerAdapter(this));
        // The listener is created after pageViews is filled, because its lastIndex field is
        // computed from the list size at construction.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }


    /**
     * Does nothing when appName matches neither resource, leaving the user on the last page.
     */
    private void navigateToHome() {

        if (appName.equals(getResources().getString(R.string.app_name_kjb))) {
            Intent intent = new Intent("com.weixuexi.kuaijibo.ui.home.HomeActivity");
            startActivity(intent);
            finish();
        }else if (appName.equals(getResources().getString(R.string.app_name_yzgkj))) {
            Intent intent = new Intent("com.yzgkj.ui.homepage.HomePageActivity");
            startActivity(intent);
            finish();
        }
    }

    /* 页面切换监听 */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int scrollState;
        /**
         * With three pages this is 2.
         */
        private int lastIndex = pageViews.size() - 1; //ArrayList最后一项的index值
        private int currentPosition;
        /**
         * Set before navigateToHome so that further onPageScrolled calls during the same drag
         * start the home activity only once.
         */
        private boolean hasNavigated;

        public void setCurrentPostion(int currentIndex) {
            currentPosition = currentIndex;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //判断是否是最后一页，并且是否滑动到最后一个item的最右端
            if (!hasNavigated && currentPosition == lastIndex && positionOffsetPixels == 0 && scrollState == ViewPager.SCROLL_STATE_DRAGGING) {

                hasNavigated = true;
                CommonUtil.snackbarToast(SplashActivity.this, "稍等片刻，正在进入");
                navigateToHome();
            }
        }

        @Override
        public void onPageSelected(int index) {
            // currentPosition starts at 0, matching the pager's first page, and changes only here.
            setCurrentPostion(index);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the calls in onPause so StatService can time this page.
        StatService.onResume(this);
        StatService.trackBeginPage(this, "SplashActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        StatService.trackEndPage(this, "SplashActivity");
    }
}
