/*
 * Plays MyVideoCourseActivity against ShadowMediaPlayer. playing registers a one-minute media
 * entry under the URL the player builds from a video id. surfaceAppears hands the activity a fake
 * surface, as a device would after layout. The tests check that the first lesson plays with its
 * title, and that tapping the first lesson in a chapter tab switches the video and both titles.
 * They also check that playback starts whether the media is prepared before or after the surface
 * appears. A download queued after a tap, even across a pause, must record the tapped lesson under
 * its chapter.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.DBUtil;

import dao.DownloadInfoUtil;
import entity.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/** "My videos": the player on the first lesson, and the chapter tabs below it. */
@RunWith(RobolectricTestRunner.class)
public class MyVideoCourseActivityTest {

    /** The player's surface comes up, as on a device after the layout. */
    static void surfaceAppears(MyVideoCourseActivity player) {
        SurfaceView view = (SurfaceView) player.findViewById(R.id.playerSurfaceView);
        SurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The surface callback is called directly with the shadow's fake holder, so the activity's
        // surface-dependent start runs in the test.
        player.surfaceCreated(holder);
        // Advancing 200 ms of simulated time lets work the callback posted with a delay of up to
        // that long run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static String playing(String videoId) {
        // The URL must match exactly what the player passes to setDataSource, or the shadow has no
        // media info for it.
        String url = DWMediaPlayer.VIDEO_URL + videoId + ".mp4";
        // MediaInfo(60000, 50) gives a 60,000 ms duration and a 50 ms preparation delay, so
        // preparing finishes only after the looper advances.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new MediaInfo(60000, 50));
        return url;
    }

    @Test
    public void playsTheFirstLessonFromTheServerAndAChapterTapSwitchesTheVideo() {
        // The course and lesson rows come from the copied database, so the copy must come before
        // the activity is built.
        new DBUtil().copyDBFile(RuntimeEnvironment.getApplication());
        String first = playing("0B014416920008289C33DC5901307461");
        // Both ids are registered before setup, so whichever one the activity loads already has
        // media info.
        String tapped = playing("A4740CB7DB9B86979C33DC5901307461");
        ActivityController<MyVideoCourseActivity> controller = Robolectric.buildActivity(MyVideoCourseActivity.class).setup();
        MyVideoCourseActivity player = controller.get();
        surfaceAppears(player);

        assertEquals(DataSource.toDataSource(first), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("资产、负债与所有者权益", player.titleText.getText().toString());

        // Every chapter tab is an AccountBaseFragment. The loop keeps the last one the fragment
        // manager lists.
        AccountBaseFragment tab = null;
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountBaseFragment) tab = (AccountBaseFragment) fragment;
        }
        // The first row of the tab's list holds a chapter, and that row contains a nested list of
        // lesson names. Item 0 of the nested list is the lesson tapped here.
        ListView lessons = (ListView) tab.listView.getChildAt(0).findViewById(R.id.lv_chapter_names);
        // performItemClick needs a row view, so the adapter builds one just for the click.
        lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        assertEquals(DataSource.toDataSource(tapped), shadowOf(player.mediaPlayer).getDataSource());
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals("会计的概念与特征", player.titleText.getText().toString());
        // The title on the control overlay must follow the switch as well as the main title.
        assertEquals("会计的概念与特征", player.controlFragment.titleText.getText().toString());
        // a download queued now is the tapped lesson's, under its own chapter
        AppPreferences.getInstance(player).saveBoolean("has_login", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        player.findViewById(R.id.download_video).performClick();
        DownloadInfo row = new DownloadInfoUtil(player).getDownloadInfoByVideoName("会计的概念与特征");
        assertEquals("第一章 总论", row.getChapterName());
        assertEquals(1, (int) row.getLoadend());
        controller.pause().stop().destroy();
    }

    @Test
    public void aLessonPreparedBeforeItsSurfaceAppearsStillPlays() {
        new DBUtil().copyDBFile(RuntimeEnvironment.getApplication());
        playing("0B014416920008289C33DC5901307461");
        MyVideoCourseActivity player = Robolectric.buildActivity(MyVideoCourseActivity.class).setup().get();
        // Idling before the surface exists lets preparation finish first, which reverses the order
        // used in the other tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        surfaceAppears(player);

        // Playback must still start once the surface arrives after preparation has finished.
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void aDownloadAfterAChapterTapAndAPauseIsOfTheTappedLesson() {
        new DBUtil().copyDBFile(RuntimeEnvironment.getApplication());
        playing("0B014416920008289C33DC5901307461");
        playing("A4740CB7DB9B86979C33DC5901307461");
        ActivityController<MyVideoCourseActivity> controller = Robolectric.buildActivity(MyVideoCourseActivity.class).setup();
        MyVideoCourseActivity player = controller.get();
        surfaceAppears(player);
        // The first lesson row of every chapter tab gets a tap.
        for (Fragment fragment : player.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountBaseFragment) {
                ListView lessons = (ListView) ((AccountBaseFragment) fragment).listView.getChildAt(0).findViewById(R.id.lv_chapter_names);
                lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
            }
        }
        // Pausing and resuming must not make the first lesson the download target again.
        controller.pause().resume();

        AppPreferences.getInstance(player).saveBoolean("has_login", true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        player.findViewById(R.id.download_video).performClick();
        DownloadInfo row = new DownloadInfoUtil(player).getDownloadInfoByVideoName("会计的概念与特征");
        // The video id shows the queued row belongs to the tapped lesson, not the one that played
        // first.
        assertEquals("A4740CB7DB9B86979C33DC5901307461", row.getVideoid());
        assertEquals("第一章 总论", row.getChapterName());
    }
}
