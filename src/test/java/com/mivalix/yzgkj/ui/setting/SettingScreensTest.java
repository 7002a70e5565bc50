package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.MySinkingView;
import com.mivalix.yzgkj.network.AdActivity;
import com.mivalix.yzgkj.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings home, the about-us page and the ad page open with the extras their code reads and show their data. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingHomeShowsTheAppsAddressesAndGoesBack() {
        SettingHomeActivity activity = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        assertEquals(context.getString(R.string.about_us_weibo),
                ((TextView) activity.findViewById(R.id.tv_about_us_weibo)).getText().toString());
        assertEquals(context.getString(R.string.about_us_official),
                ((TextView) activity.findViewById(R.id.tv_about_us_official)).getText().toString());
        activity.findViewById(R.id.iv_setting_page_head_return_text).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsFillsItsCircleToTheRestingLevel() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        MySinkingView sinking = (MySinkingView) activity.findViewById(R.id.sinking);
        assertEquals(0.56f, sinking.getWaterLevelRatio(), 0.0001f);
    }

    @Test
    public void adPageLoadsTheAdsLink() {
        Intent intent = new Intent(context, AdActivity.class)
                .putExtra(Constant.KEY_AD_SITE_URL, "http://www.app-site.example/ad1.html");
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://www.app-site.example/ad1.html", shadowOf(page).getLastLoadedUrl());
    }
}
