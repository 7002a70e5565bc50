/*
 * Exercises the recommended-apps screen against the list that Downloader fetches from
 * StandInRule's server. Before each test the Downloader singleton is reset by reflection so a new
 * instance fetches again, and the test waits until the list has loaded; the fetched icon is then
 * removed from the cache. Each test opens the screen, lays the ListView out by hand so it creates
 * rows, and works with the first row. A missing app downloads and is refused install, an installed
 * one is launched, and a first open with nothing cached waits for the network list.
 */
package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.network.Config;
import com.mivalix.yzgkj.network.Downloader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

/** The recommended apps come from the stand-in server's yzgkj_recommended.xml. */
@RunWith(RobolectricTestRunner.class)
public class AppRefActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void fetch() throws Exception {
        // Clearing sInstance makes getInstance build a new Downloader, so no state left by an
        // earlier test is reused.
        noDownloader();
        Downloader downloader = Downloader.getInstance(context);
        // getRecommenedApps stays null until the fetch from the server has completed.
        waitFor(() -> downloader.getRecommenedApps() != null);
        // the rows go without the fetched icon: Robolectric's legacy graphics decode no image file
        new File(new File(Environment.getExternalStorageDirectory(), "yzgkj_cache"), "kjb.png").delete();
    }

    /**
     * Sets the private static field sInstance to null by reflection; a renamed field would fail
     * here with NoSuchFieldException.
     */
    private static void noDownloader() throws Exception {
        Field instance = Downloader.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private AppRefActivity open() {
        Intent intent = new Intent(context, AppRefActivity.class).putExtra("key_setting_title", R.string.settings_title);
        return Robolectric.buildActivity(AppRefActivity.class, intent).setup().get();
    }

    /**
     * A ListView makes no child rows until it is measured and laid out; 480 by 800 pixels gives
     * room for at least the first row, which is returned.
     */
    private static View row(AppRefActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(0);
    }

    @Test
    public void anAppNotInstalledDownloadsThroughUpdateManager() throws Exception {
        AppRefActivity activity = open();
        View row = row(activity);
        assertEquals("会计播", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("会计直播课，随时随地听老师讲课", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
        // The download marker shows because no package of that name is installed on the emulated
        // device.
        assertEquals(View.VISIBLE, row.findViewById(R.id.to_donwload).getVisibility());

        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Position 0 and id 0 reach the list's item click listener as a tap on the first row
        // would.
        list.performItemClick(row, 0, 0);
        // on a mobile connection the download is asked for first
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(context.getString(R.string.download_ask), shadowOf(ask).getTitle().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        String refused = context.getString(R.string.downloading_error);
        // The refusal toast marks the end of the attempt; the saved file is then compared byte for
        // byte with the server's kjb.apk.
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        File apk = new File(new File(Environment.getExternalStorageDirectory(), "yzgkj_cache"), "yzgkj.apk");
        // The file lands under the name yzgkj.apk in the cache folder although it holds the
        // recommended app's bytes.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs", "server-data", "kjb.apk")), Files.readAllBytes(apk.toPath()));
        // another app's package is not this app's: UpdateManager does not install it
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // Neither an installer nor any other activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theFirstOpenListsTheServersApps() throws Exception {
        // The server data is served from this test's temporary folder; the function passed returns
        // the XML unchanged.
        standIn.serveVersionFile(folder.getRoot().toPath(), xml -> xml);
        // no icon: Robolectric decodes no image file here
        Files.delete(folder.getRoot().toPath().resolve("kjb.png"));
        // Reset again after fetch(), so the screen's Downloader starts without the list loaded
        // there.
        noDownloader();
        // With the cached Config.APP_RECOMMENDED file gone, the screen can only get its list from
        // the network.
        new File(new File(Environment.getExternalStorageDirectory(), "yzgkj_cache"), Config.APP_RECOMMENDED).delete();
        AppRefActivity activity = open();
        // The adapter count turns positive once the list arrives; the empty text is hidden by
        // then.
        waitFor(() -> ((ListView) activity.findViewById(R.id.listview)).getCount() > 0);
        assertEquals("会计播", ((TextView) row(activity).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    /**
     * Registering the package and a launcher activity with the shadow PackageManager lets the
     * screen find the app installed and resolve an intent that launches it.
     */
    @Test
    public void anInstalledAppIsLaunched() {
        PackageInfo kjb = new PackageInfo();
        kjb.packageName = "com.weixuexi.kuaijibo";
        shadowOf(context.getPackageManager()).installPackage(kjb);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.weixuexi.kuaijibo");
        // An anonymous subclass with an instance initializer fills activityInfo within a single
        // expression.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.weixuexi.kuaijibo";
            activityInfo.name = "com.weixuexi.kuaijibo.Main";
        }});

        AppRefActivity activity = open();
        View row = row(activity);
        // The installed marker replaces the download marker for a package that is present.
        assertEquals(View.VISIBLE, row.findViewById(R.id.has_download).getVisibility());
        ((ListView) activity.findViewById(R.id.listview)).performItemClick(row, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        // Only the package of the started intent is compared.
        assertEquals("com.weixuexi.kuaijibo", started.getComponent().getPackageName());
    }
}
