/*
 * Runs a single video download in the service and keeps its state in volatile fields that the
 * binder reads for the screens. onStartCommand is ignored while a download is active, so a second
 * start never replaces it; it reuses a Downloader a screen already queued or builds one from the
 * stored row. The SDK listener updates the progress fields on its own thread and hands status
 * changes to the main thread, where the row is saved before the broadcast goes out.
 */
package com.mivalix.yzgkj.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.mivalix.yzgkj.ui.homepage.VideoControlFragment;

import dao.DownloadInfoUtil;
import entity.DownloadInfo;

import java.io.File;

/**
 * Downloads one queued video at a time. Started with "title" (the video's name, the key of its
 * DOWNLOAD_INFO row); it runs the Downloader queued for that name, or one made from the row. The
 * status goes to the row's LOADSTART and out as "demo.service.downloading" (title, status,
 * errorCode); a finished video (400) also sends "demo.service.downloaded".
 */
public class DownloadService extends Service {
    /**
     * Downloader status of a completed video; it frees the service for the next start and adds the
     * downloaded broadcast.
     */
    private static final int FINISH = 400;

    private final DownloadBinder binder = new DownloadBinder();
    /** The listener is called on the download thread; rows and broadcasts are handled here. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Downloader downloader;
    private volatile String title;
    /**
     * Starts true so the first onStartCommand is accepted; it turns false when a download begins
     * and back to true on finish or cancel.
     */
    private volatile boolean stop = true;
    /**
     * Written by the listener thread and read through the binder, hence volatile; seeded from the
     * stored row so a resumed download shows its last values at once.
     */
    private volatile int progress;
    private volatile String progressText = "";

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = intent == null ? null : intent.getStringExtra("title");
        DownloadInfo info = name == null ? null : new DownloadInfoUtil(this).getDownloadInfoByVideoName(name);
        // A null intent, a missing title or an unknown row leaves any running download alone;
        // START_NOT_STICKY keeps the system from restarting the service later with a null intent.
        if (!stop || info == null) {
            return START_NOT_STICKY;
        }
        title = name;
        progress = info.getProgress() == null ? 0 : info.getProgress();
        progressText = info.getSectionName() == null ? "" : info.getSectionName();
        // remove rather than get: the queued Downloader is taken out of the shared map so it is
        // started here only once.
        downloader = VideoControlFragment.downloaderHashMap.remove(name);
        if (downloader == null) {
            downloader = new Downloader(new File(info.getVideoPath()), info.getVideoid(), "YOUR_USER_ID", "YOUR_API_KEY");
        }
        // The listener keeps the name it was started with, so its events are saved to that row
        // even after title changes.
        downloader.setDownloadListener(new Listener(name));
        stop = false;
        downloader.start();
        return START_NOT_STICKY;
    }

    private void sendStatus(String name, int status, int errorCode) {
        Intent intent = new Intent("demo.service.downloading");
        intent.putExtra("title", name);
        intent.putExtra("status", status);
        if (errorCode != 0) {
            intent.putExtra("errorCode", errorCode);
        }
        sendBroadcast(intent);
    }

    /**
     * Reads the row fresh each time and writes the current progress fields with the status, so the
     * row matches what the binder reports.
     */
    private void saveStatus(String name, int status) {
        DownloadInfoUtil util = new DownloadInfoUtil(this);
        DownloadInfo info = util.getDownloadInfoByVideoName(name);
        if (info != null) { // deleted while it downloaded
            info.setLoadstart(status);
            info.setProgress(progress);
            info.setSectionName(progressText);
            util.replaceLoadInfo(info);
        }
    }

    private class Listener implements DownloadListener {
        private final String name;

        Listener(String name) {
            this.name = name;
        }

        @Override
        public void handleProcess(long finished, long total, String videoId) {
            // Multiplying first in long arithmetic keeps the percent exact: 5242880 of 20971520
            // bytes gives 524288000 / 20971520 = 25.
            progress = (int) (finished * 100 / total);
            // 1048576 bytes per MiB, so 5242880 of 20971520 bytes shows as 5.0M/20.0M.
            progressText = String.format("%.1fM/%.1fM", finished / 1048576.0, total / 1048576.0);
        }

        @Override
        public void handleStatus(String videoId, final int status) {
            if (status == FINISH) {
                stop = true; // no progress tick of this video after it is marked finished
            }
            // Posting keeps the database write and the broadcasts on the main thread; the row is
            // saved first so a receiver that reads it sees the new status.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    saveStatus(name, status);
                    sendStatus(name, status, 0);
                    if (status == FINISH) {
                        sendBroadcast(new Intent("demo.service.downloaded"));
                    }
                }
            });
        }

        @Override
        public void handleCancel(String videoId) {
            // Only frees the service for the next start; the row and the broadcasts are left
            // untouched.
            stop = true;
        }

        @Override
        public void handleException(final DreamwinException exception, final int status) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    saveStatus(name, status);
                    // The SDK's error code travels in the broadcast; sendStatus adds the extra
                    // only when the code is non-zero.
                    sendStatus(name, status, exception.getErrorCode().Value());
                }
            });
        }
    }

    /** What the download screens ask and tell the running download. */
    public class DownloadBinder extends Binder {
        /** True when no video is downloading or paused: none started yet, finished or cancelled. */
        public boolean isStop() {
            return stop;
        }

        public String getTitle() {
            return title;
        }

        /** Percent done. */
        public int getProgress() {
            return progress;
        }

        public String getProgressText() {
            return progressText;
        }

        public int getDownloadStatus() {
            // Before any start there is no Downloader, and 100 is reported in its place.
            return downloader == null ? 100 : downloader.getStatus();
        }

        /**
         * pause, download and cancel act on the last Downloader started, so a download must have
         * been started before any of them is called.
         */
        public void pause() {
            downloader.pause();
        }

        public void download() {
            downloader.resume();
        }

        public void cancel() {
            downloader.cancel();
        }
    }
}
