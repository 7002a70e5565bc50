/*
 * Checks SettingActivity against StandInRule's server. The exit row follows the stored login
 * status, and logout clears it and starts the login module. The survey row round-trips a result
 * from the survey screen, and the version row offers an update when the server's version is newer.
 * Robolectric only records started activities, so the survey screen is built by hand from the
 * intent the settings screen started, and its result is handed back through receiveResult.
 */
package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;

import app.session.UserSession;
import standin.StandInRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** The other version's settings list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logoutEndsTheSessionAndOpensTheLoginModule() {
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The exit row is hidden while the login status is false.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.setting_home_user_exit).getVisibility());

        // Only the status flag is set, with no phone or token; that alone makes the exit row show.
        UserSession.saveLoginStatus(context, true);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.4.5", ((TextView) activity.findViewById(R.id.setting_activity_tv_version)).getText().toString());
        // Here logout completes within the click, so the checks follow with no wait.
        activity.findViewById(R.id.setting_home_user_exit).performClick();

        assertFalse(UserSession.getLoginStatus(context));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.yzgkj.ui.loginModule.LoginHomeActivity", started.getAction());
        assertEquals(context.getString(R.string.app_name_yzgkj), started.getStringExtra("app"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSurveyRowOpensTheSurveyAndShowsItsGrade() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertNull(activity.getActionBar());
        activity.findViewById(R.id.setting_activity_rl_survey).performClick();
        // The settings screen started the survey for a result; the recorded intent and request are
        // taken from it.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        SatisficationEstimateActivity survey = Robolectric.buildActivity(SatisficationEstimateActivity.class, opened.intent).setup().get();
        ListView list = (ListView) survey.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        // Position 3 picks the score 8 and position 12 submits, as in the survey's own test.
        list.performItemClick(list.getChildAt(3), 3, 0);
        list.performItemClick(list.getChildAt(12), 12, 0);
        waitFor(survey::isFinishing);
        // receiveResult matches the pending request by its intent and delivers the survey's result
        // code and data to the settings screen.
        shadowOf(activity).receiveResult(opened.intent, shadowOf(survey).getResultCode(), shadowOf(survey).getResultIntent());
        assertEquals("8 分", ((TextView) activity.findViewById(R.id.setting_activity_tv_survey_result)).getText().toString());
    }

    @Test
    public void aNewerVersionOnTheServerIsOffered() throws Exception {
        // The mutable PackageInfo is the one the app reads, so lowering versionName to 2.4.0 makes
        // the server's 2.4.5 the newer one.
        PackageInfo installed = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        installed.versionName = "2.4.0";
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.setting_activity_rl_version).performClick();

        // Polls the screen's checking flag until it reads false, then inspects the version info it
        // stored.
        waitFor(() -> !activity.checking);
        assertEquals("2.4.5", activity.versionInfo.getVersionName());
        assertEquals("http://www.app-site.example/yzgkj.apk", activity.versionInfo.getDownloadUrl());
        // The update offer is the most recent dialog shown, and it must be on screen.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("软件更新", shadowOf(dialog).getTitle().toString());
    }
}
