/*
 * Runs Downloader against files placed in yzgkj_cache. Each test first clears the singleton
 * through reflection, so getInstance builds a new Downloader that reads the current cache. The
 * recommended apps are parsed from the cached file straight away. They are then replaced by the
 * server's copy, and the tag is saved in shared preferences. Only image files are removed from the
 * cache; the crash log, the apk and the ads file stay.
 */
package com.mivalix.yzgkj.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.StandInRule.waitFor;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInRule;

/** Downloader reads the cached recommended apps at once, then the server's, and limits only the cached images. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private final File cache = new File(Environment.getExternalStorageDirectory(), "yzgkj_cache");

    @Before
    public void freshDownloader() throws Exception {
        // Without this reset, an instance from an earlier test would keep what it read before this
        // test's files were copied.
        Field instance = Downloader.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Makes sure the cache folder exists before files are copied into it.
        cache.mkdirs();
    }

    @Test
    public void cachedRecommendedAppsAreParsed() throws Exception {
        Files.copy(Paths.get("stubs", "server-data", "yzgkj_recommended.xml"), new File(cache, Config.APP_RECOMMENDED).toPath());
        Files.copy(Paths.get("stubs", "server-data", "kjb.png"), new File(cache, "kjb.png").toPath());

        Downloader downloader = Downloader.getInstance(context);
        // The first result comes from the cache, before the server has answered.
        RecommendedApp.RecommendedApps apps = downloader.getRecommenedApps();
        // Waits until the server's copy replaces the object; apps still holds the parsed cached
        // copy.
        waitFor(() -> downloader.getRecommenedApps() != apps);
        assertEquals("1", apps.getTag());
        assertEquals(1, apps.getApps().size());
        RecommendedApp app = apps.getApps().get(0);
        assertEquals("会计播", app.getTitle());
        assertEquals("会计直播课，随时随地听老师讲课", app.getDesc());
        assertEquals("kjb.png", app.getImageUrl());
        assertEquals("http://www.app-site.example/kjb.apk", app.getLinkUrl());
        assertEquals("com.weixuexi.kuaijibo", app.getPackageName());
        // The tag read from the cached file is also stored under KEY_RECOMMENDED_APP_TAG.
        assertEquals("1", context.getSharedPreferences("share_pref_name", 0).getString("KEY_RECOMMENDED_APP_TAG", ""));
    }

    @Test
    public void onlyTheCachedImagesAreLimited() throws Exception {
        Files.copy(Paths.get("stubs", "server-data", Config.APP_ADS), new File(cache, Config.APP_ADS).toPath());
        // Non-image files, which must survive the cleanup.
        String[] kept = {"yzgkj_crash_2024-01-01-10-00-00.txt", "yzgkj.apk", Config.APP_ADS};
        assertTrue(new File(cache, kept[0]).createNewFile());
        assertTrue(new File(cache, kept[1]).createNewFile());
        String[] images = {"a.png", "b.png", "c.jpg"};
        for (String name : images) {
            assertTrue(new File(cache, name).createNewFile());
        }
        Downloader downloader = Downloader.getInstance(context);
        // The cache is checked only once recommended apps are available.
        waitFor(() -> downloader.getRecommenedApps() != null);
        for (String name : kept) {
            assertTrue(name, new File(cache, name).exists());
        }
        for (String name : images) {
            assertFalse(name, new File(cache, name).exists());
        }
    }
}
