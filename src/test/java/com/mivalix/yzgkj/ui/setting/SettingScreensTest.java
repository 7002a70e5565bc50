/*
 * Opens four screens with Robolectric and checks what each shows from its resources or extras.
 * These are the settings home's address texts and its back control, the about-us page's water
 * circle and the ad page's WebView. A separate test covers logout from the settings home. It uses
 * the same steps as the account screen: wait until the screen finishes, then read the session and
 * the started login intent.
 */
package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.MySinkingView;
import com.mivalix.yzgkj.network.AdActivity;
import com.mivalix.yzgkj.util.Constant;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;
import standin.StandInRule;

/** The settings home, the about-us page and the ad page open with the extras their code reads and show their data. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingHomeShowsTheAppsAddressesAndGoesBack() {
        SettingHomeActivity activity = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        // The screen has no platform action bar attached.
        assertNull(activity.getActionBar());
        assertEquals(context.getString(R.string.about_us_weibo),
                ((TextView) activity.findViewById(R.id.tv_about_us_weibo)).getText().toString());
        assertEquals(context.getString(R.string.about_us_official),
                ((TextView) activity.findViewById(R.id.tv_about_us_official)).getText().toString());
        // The return text acts as the back control and finishes the screen.
        activity.findViewById(R.id.iv_setting_page_head_return_text).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingHomeLogsOutAsTheAccountScreenDoes() throws Exception {
        standIn.logIn("13800000031");
        SettingHomeActivity activity = Robolectric.buildActivity(SettingHomeActivity.class).setup().get();
        activity.findViewById(R.id.setting_home_user_exit).performClick();
        // Logout returns after the click, so the test polls until the screen finishes.
        waitFor(activity::isFinishing);
        assertFalse(UserSession.getLoginStatus(context));
        assertEquals("com.yzgkj.ui.WeiXueXiLoginActivity", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutUsFillsItsCircleToTheRestingLevel() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        MySinkingView sinking = (MySinkingView) activity.findViewById(R.id.sinking);
        // The level is read straight after setup; the 0.0001 tolerance absorbs float rounding.
        assertEquals(0.56f, sinking.getWaterLevelRatio(), 0.0001f);
    }

    @Test
    public void adPageLoadsTheAdsLink() {
        Intent intent = new Intent(context, AdActivity.class)
                .putExtra(Constant.KEY_AD_SITE_URL, "http://www.app-site.example/ad1.html");
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // The ad page's WebView is the first child of android.R.id.content, so it is the whole
        // content view.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The shadow WebView records the last URL given to it without fetching anything.
        assertEquals("http://www.app-site.example/ad1.html", shadowOf(page).getLastLoadedUrl());
    }
}
