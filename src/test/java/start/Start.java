/*
 * Runs the app's launch under Robolectric against the StandInServer and saves screenshots; it
 * checks nothing. It builds LaunchingActivity and waits, moving the looper's clock, until the
 * launcher finishes or shows an update dialog. With no dialog it builds the home screen from the
 * launcher's started intent. With a dialog it taps the negative button and waits for the intent
 * that follows the download. The start.newer property makes serveNewer swap in server data whose
 * versionCode is one higher, and each shot draws the window and any showing dialogs to a numbered
 * PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.mivalix.yzgkj.ui.homepage.HomePageActivity;
import com.mivalix.yzgkj.ui.launchpage.LaunchingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.StandInRule;

/**
 * The app's start (README, "Start"), not a test: it asserts nothing. It starts the stand-in server
 * on loopback, points the app's hosts at it, launches LaunchingActivity, runs its handlers, threads
 * and timers until the next screen is up and writes a PNG of each screen under target/start/.
 * -Dstart.newer=true serves a copy of the server's files whose version file is one versionCode newer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    /**
     * Relative to the working directory; the screenshots and the folder for the newer server data
     * both go under it.
     */
    private static final File OUT = new File("target", "start");
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Numbers the shots in the order they are taken, so the file names sort that way.
     */
    private int shots;

    @Test
    public void start() throws Exception {
        // Runs before the launcher is built, so every launcher request already goes to the swapped
        // server.
        if (Boolean.getBoolean("start.newer")) serveNewer();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LaunchingActivity launcher = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
        shot(launcher, "launching");
        // 100 rounds that each move the clock 100 ms: about 10 s of looper time for the launcher's
        // timers and about 2 s of real sleep.
        waitFor(100, 100, () -> launcher.isFinishing() || updateDialog() != null);
        AlertDialog update = updateDialog();
        if (update == null) {
            // Robolectric only records the intent the launcher started, so it is replayed here to
            // build HomePageActivity.
            Intent next = shadowOf(launcher).getNextStartedActivity();
            System.out.println("start: the launcher opened " + next);
            Activity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
            // This condition never holds, so all 100 rounds run, giving the home screen about 10 s
            // of looper time for its requests before the shot.
            waitFor(100, 100, () -> false);
            shot(home, "home");
            return;
        }
        shot(launcher, "update-dialog");
        // The negative button is the one that leads on to the download and the installer intent
        // waited for below.
        update.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // A one-element array lets the lambda keep the intent it found, because a local variable
        // captured by a lambda must be effectively final.
        Intent[] install = new Intent[1];
        waitFor(100, 100, () -> (install[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        shot(launcher, "update-downloaded");
        // If no intent arrived within the rounds, install[0] stays null and "nothing" is printed;
        // otherwise the path of the intent's data URI names the file.
        File apk = install[0] == null ? null : new File(install[0].getData().getPath());
        System.out.println("start: \"更新\" downloaded " + (apk == null ? "nothing" : apk + " (" + apk.length()
                + " bytes) and opened the installer: " + install[0]));
    }

    /** Serves the server's files with the version file's versionCode raised by one. */
    private void serveNewer() throws Exception {
        standIn.serveVersionFile(Files.createDirectories(new File(OUT, "server-data-newer").toPath()), xml -> {
            // Raises only the first versionCode attribute, whose digits are group 1: for example
            // 245 becomes 246. A version file without that attribute makes group(1) throw
            // IllegalStateException.
            Matcher code = Pattern.compile("versionCode=\"(\\d+)\"").matcher(xml);
            code.find();
            return code.replaceFirst("versionCode=\"" + (Integer.parseInt(code.group(1)) + 1) + "\"");
        });
    }

    /** The update dialog once it shows. */
    private static AlertDialog updateDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ProgressDialog extends AlertDialog, so it has to be excluded explicitly; only the latest
        // dialog is looked at, and only while it is showing.
        return dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /** The activity's window with its showing dialogs drawn over it, dimmed, centred. */
    private void shot(Activity activity, String name) throws IOException {
        // Runs pending layout work so that the decor view has its size before a bitmap of that
        // size is made.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            View window = dialog.getWindow().getDecorView();
            // Each showing dialog first dims everything drawn so far with 60% black (alpha 0x99 =
            // 153 of 255), so a later dialog also dims the earlier ones.
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.save();
            // Centres the dialog: with this config the screen is 720x1280 px, so a 600x400 dialog
            // is drawn at (60, 440).
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            // Undoing the translate makes the next dialog centre itself from the origin again.
            canvas.restore();
        }
        OUT.mkdirs();
        // Produces names such as 1-launching.png and then 2-update-dialog.png.
        File png = new File(OUT, ++shots + "-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: " + png);
    }
}
