/*
 * Runs on the Timer's thread and hands the list update to the fragment's handler. While the
 * fragment has a binder whose download is not stopped and videoList is not empty, it sends the
 * current video name as a message.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final DownloadingFragment fragment;

    ProgressTimerTask(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.TimerTask
    public void run() {
        if (this.fragment.downloadBinder != null && !this.fragment.downloadBinder.isStop()) {
            if (this.fragment.currentVideoName == null) {
                // The title is fetched once and kept, so later titles from the binder are not read
                // while currentVideoName is set.
                this.fragment.currentVideoName = this.fragment.downloadBinder.getTitle();
            }
            if (this.fragment.currentVideoName != null && !this.fragment.videoList.isEmpty()) {
                Message msg = new Message();
                msg.obj = this.fragment.currentVideoName;
                this.fragment.handler.sendMessage(msg);
            }
        }
    }
}
