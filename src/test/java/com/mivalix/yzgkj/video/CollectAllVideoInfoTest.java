/*
 * Runs CollectAllVideoInfo, which plays its 4 ids one after another and writes the ids that play
 * and those that fail to two GB2312 XML files in the yzgkj_cache folder. Each id in
 * Config.playVideoIds gets its URL registered with ShadowMediaPlayer, so it prepares as a
 * 60-second clip. The test then fires the surface callback and advances the main looper so the
 * screen moves through every id. The one id without registered media is expected in the error
 * file.
 */
package com.mivalix.yzgkj.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.mivalix.yzgkj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CollectAllVideoInfoTest {

    @Test
    public void playsEachIdOfTheAssetAndReportsWhichOnesPlay() throws Exception {
        // External storage must read as mounted for the screen to write its files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new File(Environment.getExternalStorageDirectory(), "yzgkj_cache");
        cache.mkdirs();
        // the ids the stand-in video server holds
        for (String id : Config.playVideoIds) {
            // MediaInfo takes a 60000 ms duration and a 0 ms preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DWMediaPlayer.VIDEO_URL + id + ".mp4"),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        CollectAllVideoInfo activity = Robolectric.buildActivity(CollectAllVideoInfo.class).setup().get();
        assertEquals("total ids = 4", ShadowToast.getTextOfLatestToast());
        SdVideoSurfaceView video = (SdVideoSurfaceView) activity.findViewById(R.id.videoview);
        // Robolectric creates no real surface, so surfaceCreated is called directly.
        video.surfaceCreated(null);

        // Five 20-second steps give 100 seconds of looper time for the screen to get through every
        // id.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        }
        // Both files are decoded as GB2312, the charset the code writes them in.
        String ok = new String(Files.readAllBytes(new File(cache, "vids_out_2.xml").toPath()), Charset.forName("GB2312"));
        String error = new String(Files.readAllBytes(new File(cache, "vids_out_error_2.xml").toPath()), Charset.forName("GB2312"));
        for (String id : Config.playVideoIds) {
            assertTrue(ok.contains("id=\"" + id + "\""));
            assertFalse(error.contains(id));
        }
        assertTrue(error.contains("id=\"0000000000000000DEADBEEF00000000\" title=\"error\""));
    }
}
