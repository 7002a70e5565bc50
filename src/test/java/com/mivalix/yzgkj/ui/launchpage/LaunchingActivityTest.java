/*
 * Drives LaunchingActivity through its start-up version check against the version file that
 * StandInRule serves, and checks where the launcher lands. It reaches the home page with the
 * app-name extra when the versions match, when the check fails or when the device is offline. It
 * stops on an update dialog when the served versionCode is higher. The launch helper builds the
 * activity and polls until it finishes or shows a plain AlertDialog, so each test can then assert
 * on the next started intent and on the dialogs. The first start also copies the question database
 * into place.
 */
package com.mivalix.yzgkj.ui.launchpage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.mivalix.yzgkj.ui.homepage.HomePageActivity;
import com.mivalix.yzgkj.util.AppPreferences;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

/** The launcher against the stand-in server's version file (the app is versionCode 245). */
@RunWith(RobolectricTestRunner.class)
public class LaunchingActivityTest {
    /**
     * Gives each served version file its own fresh directory, removed after each test.
     */
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public final StandInRule standIn = new StandInRule();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Serves the server's files with this version file (none for null). */
    private void serveVersionFile(String xml) throws Exception {
        // Each call uses a new folder, and the lambda ignores the old content and returns xml in
        // its place.
        standIn.serveVersionFile(folder.newFolder().toPath(), old -> xml);
    }

    /** Launches and runs until the launcher moves on; the screen it opened, or null. */
    private Intent launch(LaunchingActivity[] launcher) throws InterruptedException {
        // The one-element array lets the caller read the activity back even when this method
        // returns null.
        launcher[0] = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        // Polls with waitFor until the launcher finishes or a showing AlertDialog appears that is
        // not the check's ProgressDialog; ProgressDialog is itself an AlertDialog, hence the extra
        // instanceof test.
        waitFor(200, 100, () -> launcher[0].isFinishing() || ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        // Null when the launcher stayed on an update dialog instead of starting a screen.
        return shadowOf(launcher[0]).getNextStartedActivity();
    }

    private static void assertHome(Intent started) {
        assertEquals(HomePageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("一周过会计", started.getStringExtra("app"));
    }

    @Test
    public void theSameVersionGoesOnToTheHome() throws Exception {
        LaunchingActivity[] launcher = new LaunchingActivity[1];
        assertHome(launch(launcher));
        assertTrue(launcher[0].isFinishing());
        // the question database is copied at the first start
        assertTrue(AppPreferences.getInstance(app).getBoolean("has_copied1", false));
        assertTrue(app.getDatabasePath("yzgkj.db").length() > 0);
        // The checking dialog exists after the check, and it is dismissed once the launcher moves
        // on.
        assertFalse(launcher[0].checkingDialog.isShowing());
    }

    @Test
    public void offlineOrOnAnErrorTheLauncherStillReachesTheHome() throws Exception {
        LaunchingActivity[] launcher = new LaunchingActivity[1];
        // no version file on the server: the request fails
        serveVersionFile(null);
        assertHome(launch(launcher));
        // A failed request shows this generic error toast but still goes on to the home page.
        assertEquals("发生未知错误", ShadowToast.getTextOfLatestToast());
        assertFalse(launcher[0].checkingDialog.isShowing());
        // a version file with no <apk>
        serveVersionFile("<?xml version=\"1.0\" encoding=\"UTF-8\"?><versions/>");
        // The array is reused, so launcher[0] now holds the second launcher.
        assertHome(launch(launcher));
        assertEquals("出错了，请稍后再试", ShadowToast.getTextOfLatestToast());
        // offline: no check
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertHome(launch(launcher));
        assertNull(launcher[0].checkingDialog);
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // External storage is reported as mounted before the update branch runs and downloads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // versionCode 246 is one above the app's 245, which makes the launcher offer the update.
        serveVersionFile("<?xml version=\"1.0\" encoding=\"UTF-8\"?><apk version=\"2.4.6\" versionCode=\"246\""
                + " url=\"http://www.app-site.example/yzgkj.apk\" pkg=\"com.mivalix.yzgkj\"/>");
        LaunchingActivity[] launcher = new LaunchingActivity[1];
        // No screen starts: launch returned because the update dialog is showing.
        assertNull(launch(launcher));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("检测到新版本，立即更新？", shadowOf(update).getMessage().toString());
        // "取消更新" leaves
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(launcher[0].isFinishing());

        // A second launch against the same served file offers the update again.
        assertNull(launch(launcher));
        update = (AlertDialog) ShadowDialog.getLatestDialog();
        // The update choice sits on the negative button.
        assertEquals("更新", update.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent[] install = new Intent[1];
        // The download finishes asynchronously, so the test polls until the install intent is
        // started.
        waitFor(200, 100, () -> (install[0] = shadowOf(launcher[0]).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        // Byte-for-byte equality with the served yzgkj.apk shows that the whole file was written
        // before the installer was started.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "server-data", "yzgkj.apk")), Files.readAllBytes(apk.toPath()));
        // The download dialog is still showing after the installer intent is started.
        assertTrue(launcher[0].downloadDialog.isShowing());
    }
}
