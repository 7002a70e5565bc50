/*
 * Tests lesson-video downloading. The player's download button adds a DownloadInfo row and starts
 * DownloadService with a "title" extra. The test feeds that intent to a DownloadService it built
 * itself, waits for the status broadcast that ends it, and then checks the saved file, plus
 * playback and deletion from the finished tab of DownloadVideoActivity. Setup mounts external
 * storage, copies the database, creates the service and registers its binder, so that bindService
 * calls from the activities reach this same instance. Login is only the "has_login" preference
 * flag.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.service.DownloadService;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.DBUtil;

import dao.DownloadInfoUtil;
import entity.DownloadInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInRule;

/** Queueing a lesson video from the player, the download service, and the download manager. */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {
    /**
     * Used both as the row's video name and as the title the service broadcasts.
     */
    private static final String LESSON = "资产、负债与所有者权益"; // the first lesson the player opens on
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created in setup and started by hand in runService, because Robolectric does not run a
     * service that an activity starts.
     */
    private ServiceController<DownloadService> service;

    @Before
    public void start() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new DBUtil().copyDBFile(app);
        service = Robolectric.buildService(DownloadService.class).create();
        // Without this binding, bindService from the screens would not reach the created service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.get().onBind(null));
    }

    private MyVideoCourseActivity player() {
        // Uses MyVideoCourseActivityTest's helpers to give the player a source for this id and a
        // ready surface before it is used.
        MyVideoCourseActivityTest.playing("0B014416920008289C33DC5901307461");
        MyVideoCourseActivity player = Robolectric.buildActivity(MyVideoCourseActivity.class).setup().get();
        MyVideoCourseActivityTest.surfaceAppears(player);
        return player;
    }

    private void runService(Intent start, String name) throws InterruptedException {
        // Delivers the queued intent as start id 1, then waits through StandInRule.waitFor until
        // finished reports the end.
        service.withIntent(start).startCommand(0, 1);
        waitFor(500, 0, () -> finished(name));
    }

    private boolean finished(String name) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            // Any broadcast for this title whose status is not 200 counts as the end; a missing
            // status reads as 0 and counts too.
            if (name.equals(sent.getStringExtra("title")) && sent.getIntExtra("status", 0) != 200) return true;
        }
        return false;
    }

    /** The next start of the download service with a video (binding it shows up there too). */
    private Intent queued() {
        Intent started;
        do {
            // Binding also records a started-service intent, so entries without a "title" are
            // skipped; null means nothing more was queued.
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !started.hasExtra("title"));
        return started;
    }

    private DownloadInfo row(String name) {
        // Null once no row exists for the name, which the login and delete checks rely on.
        return new DownloadInfoUtil(app).getDownloadInfoByVideoName(name);
    }

    @Test
    public void aQueuedVideoDownloadsThroughTheServiceAndTheFinishedTabPlaysAndDeletesIt() throws Exception {
        // Without this flag the button shows the login prompt and queues nothing.
        AppPreferences.getInstance(app).saveBoolean("has_login", true);
        player().findViewById(R.id.download_video).performClick();
        DownloadInfo queued = row(LESSON);
        // The values the row holds straight after queueing; after the service has run, loadstart
        // reads 400.
        assertEquals(100, (int) queued.getLoadstart());
        assertEquals(8, (int) queued.getLoadend());

        runService(queued(), LESSON);
        File file = new File(row(LESSON).getVideoPath());
        assertEquals(400, (int) row(LESSON).getLoadstart());
        // The saved file must match the server's video byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server-data/video/0B014416920008289C33DC5901307461.mp4")), Files.readAllBytes(file.toPath()));

        DownloadVideoActivity downloads = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        downloads.findViewById(R.id.ll_right_load_finish).performClick();
        // Idling lets the finished tab's fragment become visible before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        DownloadFinishFragment finished = (DownloadFinishFragment) downloads.getVisibleFragment();
        ListView list = finished.listView;
        assertEquals(1, list.getCount());
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(MyVideoCourseActivity.class.getName(), play.getComponent().getClassName());
        // ShadowMediaPlayer needs media info registered for a data source before it can be
        // prepared, so the file's path is registered with a 60-second duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MyVideoCourseActivity fromDisk = Robolectric.buildActivity(MyVideoCourseActivity.class, play).setup().get();
        assertEquals(DataSource.toDataSource(file.getPath()), shadowOf(fromDisk.mediaPlayer).getDataSource());
        assertTrue(fromDisk.mediaPlayer.isPlaying());
        assertEquals(LESSON, fromDisk.titleText.getText().toString());

        list.getChildAt(0).findViewById(R.id.action_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.bt_confirm).performClick();
        assertNull(row(LESSON));
        assertFalse(file.exists());
        assertEquals(0, list.getCount());
    }

    @Test
    public void queueingNeedsALoginAndTakesAVideoOnce() {
        MyVideoCourseActivity player = player();
        player.findViewById(R.id.download_video).performClick();
        // Logged out, the button only prompts for login and adds no row.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        assertNull(row(LESSON));

        AppPreferences.getInstance(app).saveBoolean("has_login", true);
        player.findViewById(R.id.download_video).performClick();
        // A second tap on the same video only shows a toast and keeps the single row.
        player.findViewById(R.id.download_video).performClick();
        assertEquals("视频已下载", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new DownloadInfoUtil(app).getAllListloadInfo().size());
        assertEquals(LESSON, queued().getStringExtra("title"));
        // Only one service start carries a title, so the video was handed to the service once.
        assertNull(queued());
    }

    @Test
    public void aClosedDownloadScreenNoLongerAnswersTheEditButtons() {
        // A first screen is opened and fully destroyed, so any second toast below would have to
        // come from the closed screen.
        Robolectric.buildActivity(DownloadVideoActivity.class).setup().pause().stop().destroy();
        DownloadVideoActivity downloads = Robolectric.buildActivity(DownloadVideoActivity.class).setup().get();
        View edit = downloads.getActionBar().getCustomView().findViewById(R.id.tv_more);
        edit.performClick();
        // done with nothing chosen: one request to choose a video, from the open screen only
        edit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
