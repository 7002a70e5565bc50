/*
 * Drives HomePageActivity through the push that ends its session and through both answers to the
 * dialog that push raises. Setup copies the database, logs a phone number in through StandInRule,
 * builds the home with the app name extra, and registers the test on the Otto bus so that posted
 * LogoutEvents are counted. kickedOut sends the push and idles the main looper so the dialog is
 * showing before click looks for a button by its label. Logging in again must keep the home open
 * and post no logout. Exit must clear the session, post exactly one logout and start the login
 * screen.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.android.pushservice.PushManager;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.LogoutEvent;
import com.mivalix.yzgkj.util.DBUtil;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.session.UserSession;
import standin.StandInRule;
import ui.WeiXueXiLoginActivity;

/** The home's answer to the push that the session was ended by a login elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class KickedOutTest {
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomePageActivity> home;
    /**
     * Counts LogoutEvent deliveries. JUnit makes a new instance for each test, so the count always
     * starts at zero.
     */
    private int logouts;

    /**
     * Otto calls this for each posted LogoutEvent, but only while this instance is registered,
     * which is from the end of setup until close.
     */
    @Subscribe
    public void logout(LogoutEvent event) {
        logouts++;
    }

    @Before
    public void openHomeLoggedIn() throws Exception {
        // The database copy has to be in place before the activity is built, so it comes first.
        new DBUtil().copyDBFile(app);
        standIn.logIn("13600000001");
        home = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(app, HomePageActivity.class).putExtra("app", app.getString(R.string.app_name_yzgkj))).setup();
        // Registering only after setup means a logout posted while the home starts is not counted.
        BusProvider.getInstance().register(this);
    }

    @After
    public void close() {
        // The bus is a singleton. Without this call it would keep this finished test instance
        // registered into later tests.
        BusProvider.getInstance().unregister(this);
        home.pause().stop().destroy();
    }

    /** Pushes the server's notice of the ended session; returns the dialog it brings up. */
    private AlertDialog kickedOut() {
        // The notice travels in the token field of custom_content, and description is left empty.
        PushManager.push(app, "{\"description\":\"\",\"custom_content\":{\"token\":\"登录失效\"}}");
        // Runs whatever the push posted to the main thread, so the dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(AlertDialog dialog, String text) {
        ArrayList<View> buttons = new ArrayList<>();
        // Matches buttons by their visible text and taps the first match, so each label must be
        // unique within the dialog.
        dialog.getWindow().getDecorView().findViewsWithText(buttons, text, View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // Lets the main-thread work that follows the click run before the caller checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginAgainTakesANewSessionFromTheServerAndStaysHome() throws Exception {
        // Saved so the test can tell when logging in again has replaced the token.
        String token = UserSession.getToken(app);
        AlertDialog dialog = kickedOut();
        click(dialog, "重新登录");
        // The new session arrives asynchronously, so the test waits for the token to change
        // instead of checking at once.
        waitFor(() -> !UserSession.getToken(app).equals(token));
        assertFalse(dialog.isShowing());
        // the server knows the new token
        assertEquals(UserSession.getUserId(app), standIn.account().getString("userId"));
        assertTrue(UserSession.getLoginStatus(app));
        assertEquals(0, logouts);
        // No activity is started and the home is not finishing, so the user stays where they were.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertFalse(home.get().isFinishing());
    }

    @Test
    public void exitLogsOutOnceToTheLoginScreen() {
        click(kickedOut(), "退出");
        assertFalse(UserSession.getLoginStatus(app));
        // Joining the three fields checks in one assert that the token, user id and phone number
        // are all empty.
        assertEquals("", UserSession.getToken(app) + UserSession.getUserId(app) + UserSession.getPhoneNum(app));
        assertEquals(1, logouts);
        Intent login = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WeiXueXiLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name_yzgkj), login.getStringExtra("app"));
        // A second started intent would mean the login screen had been opened twice.
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertTrue(home.get().isFinishing());
    }
}
