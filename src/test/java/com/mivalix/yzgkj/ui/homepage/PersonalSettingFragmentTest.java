/*
 * Hosts PersonalSettingFragment in a plain FragmentActivity and drives it through its views. The
 * tests cover the name and avatar for logged-out and logged-in users, the gender dialog and its
 * upload, the download login prompt, and the flow, night-mode and lesson-reminder switches. They
 * also cover the version check with its download and signature-checked install. External storage
 * is mounted before each test, StandInRule logs users in and serves the version file, and
 * TemporaryFolder gives each version test its own data folder. withText searches a view tree for
 * an exact label, because dialog buttons are found by their text.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.CourseTipEvent;
import com.mivalix.yzgkj.util.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.session.UserSession;
import standin.StandInRule;
import ui.WeiXueXiLoginActivity;

/** The Me tab, hosted in a plain FragmentActivity as HomePageActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalSettingFragmentTest {
    /**
     * Holds the version files a test serves. JUnit deletes it after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null until open runs, which is why close checks it.
     */
    private ActivityController<FragmentActivity> host;
    private PersonalSettingFragment fragment;

    @Before
    public void mountStorage() {
        // Mounted before any fragment exists, because the update download writes its APK to
        // external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void close() {
        // onDestroy takes the tab off the bus
        if (host != null) host.pause().stop().destroy();
    }

    private PersonalSettingFragment open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new PersonalSettingFragment();
        // commitNow attaches the fragment and creates its view immediately, so view() works right
        // after open returns.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private View view(int id) {
        // Only valid after open, because getView returns null until the fragment's view has been
        // created.
        return fragment.getView().findViewById(id);
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null if
     * there is none. Partial matches do not count.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(Dialog dialog, String button) {
        // Throws NullPointerException when no view in the dialog has exactly that text.
        withText(dialog.getWindow().getDecorView(), button).performClick();
    }

    @Test
    public void loggedOutTheAvatarOpensLogin() {
        open();
        // With no session, the name reads 未登录 and the avatar leads to the login screen.
        assertEquals("未登录", ((TextView) view(R.id.tv_username)).getText().toString());
        view(R.id.user_avatar).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(WeiXueXiLoginActivity.class.getName(), started.getComponent().getClassName());
        // For this tab the app extra carries the app_name string, unlike the home, which passes
        // app_name_yzgkj.
        assertEquals(app.getString(R.string.app_name), started.getStringExtra("app"));
    }

    @Test
    public void loggedInTheNameShowsAndAGenderReachesTheServer() throws Exception {
        standIn.logIn("13800000011");
        open();
        // For a logged-in user, the masked phone number is the default nickname.
        assertEquals("138****0011", ((TextView) view(R.id.tv_username)).getText().toString());
        view(R.id.tv_username).performClick();
        Intent rename = shadowOf(app).getNextStartedActivity();
        assertEquals(ModifyNameActivity.class.getName(), rename.getComponent().getClassName());
        assertEquals("138****0011", rename.getStringExtra("nickname"));
        // what ModifyNameActivity stores shows when the tab comes back
        UserSession.saveNickName(app, "小红");
        // Pausing and resuming makes the tab read the session again, as it does when coming back
        // from the editor.
        host.pause().resume();
        assertEquals("小红", ((TextView) view(R.id.tv_username)).getText().toString());

        view(R.id.user_avatar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // radio_button2 is the choice that the session later reports as gender 2.
        dialog.findViewById(R.id.radio_button2).performClick();
        click(dialog, "保存");
        assertFalse(dialog.isShowing());
        assertEquals(2, UserSession.getAccountGender(app));
        RoundedImageView avatar = (RoundedImageView) view(R.id.user_avatar);
        // Once a gender has been saved, the avatar border takes avatar_border_color.
        assertEquals(app.getResources().getColor(R.color.avatar_border_color), avatar.getBorderColor());
        // A one-slot array lets the lambda keep the last value it read, so the assert after the
        // wait can use it.
        String[] sex = new String[1];
        waitFor(() -> {
            try {
                // The upload is asynchronous. Until it lands, a failed read or a different value
                // both count as not yet.
                return "2".equals(sex[0] = standIn.account().getString("sex"));
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals("2", sex[0]);

        // logged out, 课程缓存 asks to log in: the prompt, not the gender dialog
        UserSession.saveLoginStatus(app, false);
        view(R.id.user_download).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(withText(prompt.getWindow().getDecorView(), "提示"));
        // Confirming the prompt closes it and opens the login screen.
        click(prompt, "好的");
        assertFalse(prompt.isShowing());
        assertEquals(WeiXueXiLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachSwitchStoresItsState() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(app);
        Context context = app;
        // Brightness mode starts at automatic (1), so the test can see night mode switch it to
        // manual (0) and then put it back.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        open();
        // Each tap flips has_flow_warn, starting from false: on after the first tap, off after the
        // second.
        view(R.id.tb_flow_warn).performClick();
        assertTrue(prefs.getBoolean("has_flow_warn", false));
        view(R.id.tb_flow_warn).performClick();
        assertFalse(prefs.getBoolean("has_flow_warn", true));

        view(R.id.tb_night_mode).performClick();
        assertEquals(1, prefs.getInt("night_mode", 0));
        // Night mode sets the brightness to 60 in manual mode. Turning it off restores the earlier
        // mode, which is 1 here.
        assertEquals(60, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(0, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        view(R.id.tb_night_mode).performClick();
        assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void nightModeOffBringsBackTheManualBrightness() {
        Context context = app;
        // Manual mode at brightness 200 is the state that turning night mode off must bring back.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        open();
        view(R.id.tb_night_mode).performClick();
        // The default of -1 makes a missing value fail the assert instead of reading as 0.
        assertEquals(60, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        view(R.id.tb_night_mode).performClick();
        assertEquals(200, Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
    }

    @Test
    public void theReminderSchedulesItsAlarmAndTheAlarmNotifies() throws Exception {
        AppPreferences prefs = AppPreferences.getInstance(app);
        // the next lesson as the live tab stores it
        prefs.saveString("direct_time", "2030-03-05 19:30:00");
        open();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // the live tab's subscription turns the switch on
        BusProvider.getInstance().post(new CourseTipEvent());
        assertTrue(prefs.getBoolean("personal_course_tip", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        long lesson = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-03-05 19:30:00").getTime();
        // The alarm is due 20 minutes before the lesson, which is 20 × 60 × 1000 = 1,200,000 ms
        // earlier, checked to within one second.
        assertEquals(lesson - 20 * 60 * 1000, alarm.triggerAtTime, 1000);
        // Firing the alarm and then idling the main looper lets the receiver's notification be
        // posted before it is read.
        alarms.fireAlarm(alarm);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // android.title is the extras key that holds a notification's title.
        assertEquals("直播间课程提醒：", shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString("android.title"));

        // Switching off clears the flag and cancels the scheduled alarm.
        view(R.id.tb_direct_warn).performClick();
        assertFalse(prefs.getBoolean("personal_course_tip", true));
        assertNull(alarms.peekNextScheduledAlarm());
        // an unknown lesson time sets no alarm
        prefs.saveString("direct_time", "");
        // Switching back on while direct_time is empty must schedule nothing.
        view(R.id.tb_direct_warn).performClick();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void theSameVersionIsUpToDate() throws Exception {
        open();
        // The served version file names version 2.4.5 and code 245 unless a test rewrites it, so
        // by default it matches the app.
        assertEquals("2.4.5", ((TextView) view(R.id.setting_activity_tv_version)).getText().toString());
        view(R.id.setting_activity_rl_version).performClick();
        // The check finishes asynchronously, so the test waits for its toast to appear.
        waitFor(() -> "已经是最新版本...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经是最新版本...", ShadowToast.getTextOfLatestToast());
        // isCheckingUpdate is cleared once the check ends, so a later tap can start a new one.
        assertFalse(fragment.isCheckingUpdate);
    }

    @Test
    public void aFailedCheckLetsTheNextOneRun() throws Exception {
        Path data = folder.newFolder("data").toPath();
        // The transform returns null, so no version file is served and the first check fails.
        standIn.serveVersionFile(data, xml -> null);
        open();
        view(R.id.setting_activity_rl_version).performClick();
        // A failed check must still clear isCheckingUpdate. Otherwise the second tap would be
        // ignored.
        waitFor(() -> !fragment.isCheckingUpdate);
        // Copying the file from stubs/server-data into the served folder lets the second check get
        // an answer.
        Files.copy(Paths.get("stubs", "server-data", "yzgkj_app_version.xml"), data.resolve("yzgkj_app_version.xml"));
        view(R.id.setting_activity_rl_version).performClick();
        waitFor(() -> "已经是最新版本...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已经是最新版本...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndDeletedWhenNotSignedAlike() throws Exception {
        // Raising both the version name and the code, 2.4.5 to 2.4.6 and 245 to 246, makes the
        // served file newer than the app.
        standIn.serveVersionFile(folder.newFolder("data").toPath(), xml -> xml.replace("2.4.5", "2.4.6").replace("245", "246"));
        open();
        view(R.id.setting_activity_rl_version).performClick();
        // the "checking" progress dialog comes first; the offer follows the server's answer
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "检测到新版本，立即更新？") != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        click(offer, "更新");
        // The path the update downloads to, which the test later checks has been deleted.
        File apk = new File(Environment.getExternalStorageDirectory() + "/download", "yzgkj.apk");
        // the stand-in's APK is no build of this app: once downloaded it is deleted, nothing installs
        waitFor(() -> fragment.updateProgressBar != null && fragment.updateProgressBar.getProgress() > 0
                && !fragment.updateProgressBar.isShown());
        assertTrue(fragment.updateProgressBar.getProgress() > 0);
        // The downloaded file is gone and no installer was started.
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onlyAnApkOfThisPackageWithItsSignaturesIsInstalled() throws Exception {
        open();
        File apk = new File(Environment.getExternalStorageDirectory() + "/download", "yzgkj.apk");
        apk.getParentFile().mkdirs();
        // The installed package and the archive are given different signatures, so the first
        // install check sees a mismatch.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[] {new Signature("0c0d")};
        // The package manager returns this info for the APK's path whatever bytes the file holds,
        // so one written byte is enough.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);

        Files.write(apk.toPath(), new byte[] {1});
        // Message 2 is sent straight to downloadHandler, and the idle below runs it without any
        // download.
        fragment.downloadHandler.sendEmptyMessage(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With mismatched signatures, the file is deleted and nothing is installed.
        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Same package name, now with a signature that matches the installed one.
        archive.signatures = new Signature[] {new Signature("0a0b")};
        Files.write(apk.toPath(), new byte[] {1});
        fragment.downloadHandler.sendEmptyMessage(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the APK MIME type and points at the downloaded file's path.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }
}
