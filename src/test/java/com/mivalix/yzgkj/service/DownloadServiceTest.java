/*
 * Drives DownloadService through two queued downloads on one service instance. It checks what the
 * service broadcasts, what it writes back to each download row and what its binder reports. Each
 * download inserts a row and starts the service with that row's name as title. It then polls the
 * application's sent broadcasts until the last one ends the run. The first download succeeds; the
 * second, for an unknown video id, fails, and the binder's state is read after each.
 */
package com.mivalix.yzgkj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.mivalix.yzgkj.util.FileUtil;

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
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.StandInRule;

/** The download service runs a queued video from the stand-in server and reports its status. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built and created once per test instance, so both downloads in the test go through the same
     * service and the same binder.
     */
    private final ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
    private final DownloadInfoUtil rows = new DownloadInfoUtil(app);

    @Before
    public void mountStorage() {
        // External storage is reported as mounted before each test, ahead of the file that each
        // download creates for its row.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Queues a row for the video as the player does and runs the service until it stops on it. */
    private Intent download(String videoId, String name) throws InterruptedException {
        rows.insertLoadInfo(new DownloadInfo(videoId, "第一章 总论", null, name, FileUtil.createFile(name).getPath(), 0, 100, 1));
        service.withIntent(new Intent(app, DownloadService.class).putExtra("title", name)).startCommand(0, 1);
        // A one-element array lets the polling lambda hand back the last broadcast, since the
        // lambda may only capture effectively final locals.
        Intent[] last = new Intent[1];
        assertTrue("no end of the download of " + name, waitFor(500, 0, () -> {
            List<Intent> sent = shadowOf(app).getBroadcastIntents();
            last[0] = sent.isEmpty() ? null : sent.get(sent.size() - 1);
            // A last broadcast for this title with status 200 keeps the wait going. Any other
            // status, or a last broadcast for a different title, ends it.
            return last[0] != null && (!name.equals(last[0].getStringExtra("title")) || last[0].getIntExtra("status", 0) != 200);
        }));
        return last[0];
    }

    @Test
    public void reportsEachStatusAndMarksTheRowFinishedOrFailed() throws Exception {
        // Taken before any download starts, so the same binder's state can be read after the
        // success and again after the failure.
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.get().onBind(null);

        assertEquals("demo.service.downloaded", download("A4740CB7DB9B86979C33DC5901307461", "会计的概念与特征").getAction());
        List<Integer> statuses = new ArrayList<Integer>();
        // Only the downloading broadcasts are collected, in the order they were sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().equals("demo.service.downloading")) statuses.add(sent.getIntExtra("status", 0));
        }
        assertEquals("[200, 400]", statuses.toString());
        // The row's loadstart holds the last status broadcast: 400 here, and 300 for the failed
        // download below.
        assertEquals(400, (int) rows.getDownloadInfoByVideoName("会计的概念与特征").getLoadstart());
        assertTrue(binder.isStop());
        assertEquals(100, binder.getProgress());

        // Its broadcasts are appended to the same list the first download filled, so download
        // reads the last one, which carries the failure.
        Intent failed = download("NO_SUCH_VIDEO", "缺少的视频");
        assertEquals(ErrorCode.INVALID_REQUEST.Value(), failed.getIntExtra("errorCode", -1));
        assertEquals(300, failed.getIntExtra("status", 0));
        assertEquals(300, (int) rows.getDownloadInfoByVideoName("缺少的视频").getLoadstart());
        assertFalse(binder.isStop());
    }
}
