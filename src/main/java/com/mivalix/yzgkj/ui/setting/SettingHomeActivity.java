/*
 * Settings home screen that fills two about-us labels and wires the return and exit views to a
 * SettingHomeClickListener. The exit view logs out through a LogoutThread and the
 * AccountLogoutHandler kept in the handler field.
 */
package com.mivalix.yzgkj.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.NetworkUtils;

public class SettingHomeActivity extends Activity {
    private Integer[] titleIds;
    private String[] subtitles;
    private Integer[] iconIds;

    View.OnClickListener clickListener = new SettingHomeClickListener(this);
    /**
     * Created together with the activity, so it already exists when the exit click hands it to
     * LogoutThread.
     */
    Handler handler = new AccountLogoutHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.segment_setting_home);

        new NetworkUtils();
        String appVersionName = NetworkUtils.getAppVersionName(this);
        Log.d("dd", appVersionName);
        titleIds = new Integer[]{R.string.setting_item_my_account, R.string.setting_item_myddc,
                R.string.setting_item_wwmdf, R.string.setting_item_yjfk, R.string.setting_item_bbgx};
        // Only the last entry has text, the current version name, and it lines up with the last
        // title id.
        subtitles = new String[]{"","","","","当前版本"+appVersionName};
        iconIds = new Integer[]{-1,0,-1,1,2,-1,3,4,-1};

        ((TextView) findViewById(R.id.tv_about_us_weibo)).setText(R.string.about_us_weibo);
        ((TextView) findViewById(R.id.tv_about_us_official)).setText(R.string.about_us_official);

        findViewById(R.id.feedback_activity_btn_return).setOnClickListener(clickListener);
        findViewById(R.id.iv_setting_page_head_return_text).setOnClickListener(clickListener);
        findViewById(R.id.setting_home_user_exit).setOnClickListener(clickListener);
    }
}
