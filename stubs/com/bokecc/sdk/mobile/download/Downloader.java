// Stand-in for the CC (bokecc) video SDK's downloader: fetches a video from the stand-in video server into a file.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Status: 100 waiting, 200 downloading, 300 paused, 400 finished. The work runs on its own thread
 * and the listener is called there. A paused download goes on from the bytes already in the file.
 */
public class Downloader {
    static final int WAIT = 100;
    static final int DOWNLOAD = 200;
    static final int PAUSE = 300;
    static final int FINISH = 400;

    private final File file;
    private final String videoId;
    private DownloadListener listener;
    private volatile int status = WAIT;
    /** Bumped by every start and by cancel, so an older transfer thread stops. */
    private volatile int run;
    private Thread worker;

    /**
     * userId and apiKey are ignored here, while the CC SDK uses them to look the video up under
     * that account.
     */
    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    /** Starts or goes on with the download; does nothing while it runs or once it finished. */
    public synchronized void start() {
        if (status == DOWNLOAD || status == FINISH) {
            return;
        }
        final int myRun = ++run;
        final Thread previous = worker;
        changeStatus(DOWNLOAD);
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                if (previous != null) {
                    try {
                        previous.join();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                transfer(myRun);
            }
        }, "Downloader-" + videoId);
        worker.start();
    }

    public void resume() {
        start();
    }

    public synchronized void pause() {
        if (status == DOWNLOAD) {
            changeStatus(PAUSE);
        }
    }

    /** Stops the download for good; the caller removes the file. */
    public synchronized void cancel() {
        run++;
        status = WAIT;
        if (listener != null) {
            listener.handleCancel(videoId);
        }
    }

    private boolean going(int myRun) {
        return run == myRun && status == DOWNLOAD;
    }

    private void changeStatus(int newStatus) {
        status = newStatus;
        if (listener != null) {
            listener.handleStatus(videoId, newStatus);
        }
    }

    private void transfer(int myRun) {
        ErrorCode failure = ErrorCode.NETWORK_ERROR;
        HttpURLConnection connection = null;
        try {
            long done = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(DWMediaPlayer.VIDEO_URL + videoId + ".mp4").openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == 416 && done > 0) {
                finish(myRun, done); // the file is already whole
                return;
            }
            if (code != 200 && code != 206) {
                failure = code >= 400 && code < 500 ? ErrorCode.INVALID_REQUEST : ErrorCode.PROCESS_FAIL;
                throw new IOException("HTTP " + code + " for video " + videoId);
            }
            if (code == 200) {
                done = 0; // the server sent the whole file
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            InputStream in = connection.getInputStream();
            try {
                failure = ErrorCode.PROCESS_FAIL;
                OutputStream out = new FileOutputStream(file, done > 0);
                try {
                    byte[] buffer = new byte[64 * 1024];
                    int lastPercent = -1;
                    while (going(myRun)) {
                        failure = ErrorCode.NETWORK_ERROR;
                        int n = in.read(buffer);
                        if (n < 0) {
                            break;
                        }
                        failure = ErrorCode.PROCESS_FAIL;
                        out.write(buffer, 0, n);
                        done += n;
                        int percent = total > 0 ? (int) (done * 100 / total) : -1;
                        if (total > 0 && percent != lastPercent && listener != null && run == myRun) {
                            lastPercent = percent;
                            listener.handleProcess(done, total, videoId);
                        }
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            if (!going(myRun)) {
                return; // paused or cancelled: the file keeps what came so far
            }
            if (total > 0 && done < total) {
                failure = ErrorCode.NETWORK_ERROR;
                throw new IOException("connection closed at " + done + " of " + total);
            }
            finish(myRun, total > 0 ? -1 : done);
        } catch (IOException e) {
            synchronized (this) {
                if (run == myRun && status == DOWNLOAD) {
                    status = PAUSE;
                    if (listener != null) {
                        listener.handleException(new DreamwinException(failure, e.toString()), PAUSE);
                    }
                }
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Reports {@code size} as the whole progress first unless it is -1 (already reported). */
    private synchronized void finish(int myRun, long size) {
        if (run != myRun || status != DOWNLOAD) {
            return;
        }
        if (listener != null && size > 0) {
            listener.handleProcess(size, size, videoId);
        }
        changeStatus(FINISH);
    }
}
