/*
 * Drives the account screen under Robolectric, with StandInRule supplying the server and the
 * stored session. The open helper builds a fresh screen each time with the same title extra, and
 * the tests reopen it after changing the session so the new screen reflects that change. The test
 * instance is registered on the Otto bus only around the logout click, so its subscriber collects
 * exactly the logout events raised by that click. One test walks the logged-out, logged-in and
 * logout paths in order; the other cuts the network before logging out.
 */
package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.LogoutEvent;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;
import standin.StandInRule;
import ui.WeiXueXiFindPassWordActivity;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by loggedOut while this instance is on the bus and never cleared; JUnit makes a new
     * instance per test, so each test starts with it empty.
     */
    final List<LogoutEvent> logouts = new ArrayList<>();

    /**
     * Otto finds this method by the annotation and its parameter type once the instance is
     * registered.
     */
    @Subscribe
    public void loggedOut(LogoutEvent event) {
        logouts.add(event);
    }

    /**
     * setup() creates, starts and resumes a new AccountActivity; the title extra is a string
     * resource id, so it travels as an int.
     */
    private AccountActivity open() {
        // as the Me tab starts it
        return Robolectric.buildActivity(AccountActivity.class,
                new Intent().putExtra("key_setting_title", R.string.setting_item_my_account)).setup().get();
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndOpensLogin() throws Exception {
        // logged out, the button reads 登录 and opens the login screen
        AccountActivity activity = open();
        assertNull(activity.getActionBar());
        assertEquals("登录", ((TextView) activity.findViewById(R.id.setting_home_user_exit)).getText().toString());
        activity.findViewById(R.id.setting_home_user_exit).performClick();
        // Before any login the button starts an implicit intent named by action, so the action
        // string is what is compared.
        assertEquals("com.yzgkj.ui.WeiXueXiLoginActivity", shadowOf(app).getNextStartedActivity().getAction());

        // logIn stores a session for this number; only a screen opened after it shows the number
        // and hands it to the reset screen.
        standIn.logIn("13800000021");
        activity = open();
        assertEquals("13800000021", ((TextView) activity.findViewById(R.id.account_tv_phone)).getText().toString());
        activity.findViewById(R.id.modify_password).performClick();
        // getNextStartedActivity hands out recorded intents oldest first and removes each, so
        // later calls see only newer starts.
        Intent reset = shadowOf(app).getNextStartedActivity();
        assertEquals(WeiXueXiFindPassWordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("13800000021", reset.getStringExtra("phone"));

        activity = open();
        // The id and token are read before the click because logout clears them from the session;
        // they are put back after the checks.
        String userId = UserSession.getUserId(app), token = UserSession.getToken(app);
        BusProvider.getInstance().register(this);
        // Unregistering in finally keeps a failed wait from leaving this instance on the shared
        // bus.
        try {
            activity.findViewById(R.id.setting_home_user_exit).performClick();
            // Logout answers from the server after the click returns, so the test polls until the
            // screen finishes.
            waitFor(activity::isFinishing);
        } finally {
            BusProvider.getInstance().unregister(this);
        }
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.yzgkj.ui.WeiXueXiLoginActivity", login.getAction());
        assertEquals(app.getString(R.string.app_name), login.getStringExtra("app"));
        assertEquals(1, logouts.size());
        assertFalse(UserSession.getLoginStatus(app));
        // Joining the five values checks in one assertion that logout emptied each of them; a null
        // would appear as the text null and fail.
        assertEquals("", UserSession.getPhoneNum(app) + UserSession.getPwd(app) + UserSession.getToken(app)
                + UserSession.getNickName(app) + UserSession.getUserId(app));
        // the server ended the token
        UserSession.saveUserId(app, userId);
        UserSession.saveToken(app, token);
        assertEquals("4", standIn.edit());
    }

    @Test
    public void offlineTheSessionStays() throws Exception {
        standIn.logIn("13800000022");
        AccountActivity activity = open();
        // A null active network makes the app see no connection at all.
        shadowOf((ConnectivityManager) app.getSystemService(app.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.setting_home_user_exit).performClick();
        // The condition is never true, so the call runs its full wait and gives any late logout
        // work time to show before the checks.
        waitFor(() -> false);
        assertFalse(activity.isFinishing());
        assertTrue(UserSession.getLoginStatus(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
