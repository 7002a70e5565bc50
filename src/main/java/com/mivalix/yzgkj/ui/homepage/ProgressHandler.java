/*
 * Applies download progress messages to DownloadingFragment's list. Each message carries a video
 * name from ProgressTimerTask. The handler finds that video's index in videoList whenever the name
 * changes, then reads progress and text from the download binder. It replaces the entry in place,
 * saves it through downloadInfoUtil and redraws the list.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;

import entity.DownloadInfo;

import java.util.Iterator;

class ProgressHandler extends Handler {
    final DownloadingFragment fragment;
    /**
     * Last progress value applied. A reading equal to it is skipped, so no list refresh or storage
     * write happens.
     */
    private int lastProgress = 0;
    private String lastVideoName = null;
    /**
     * Stays -1 until selectItem finds the named video, and no update is made while it is -1.
     */
    private int selectedIndex = -1;

    ProgressHandler(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        String videoName = (String) msg.obj;
        if (videoName != null && !this.fragment.videoList.isEmpty()) {
            // The index is looked up on the first message and again whenever the name changes. If
            // the name is not in videoList, the previous name and index are kept.
            if (this.lastVideoName == null) {
                selectItem(videoName);
            }
            if (this.lastVideoName != null && !this.lastVideoName.equals(videoName)) {
                selectItem(videoName);
            }
            int progress = this.fragment.downloadBinder.getProgress();
            // A progress of 0 or less is ignored.
            if (progress > 0 && this.selectedIndex != -1) {
                if (this.lastProgress == progress) {
                    return;
                }
                this.lastProgress = progress;
                // The entry is removed and re-added at the same index, so list order and size are
                // unchanged; an entry at index 2 stays at 2.
                DownloadInfo loadInfo = this.fragment.videoList.remove(this.selectedIndex);
                // getProgress is called a second time here, so the stored value can differ from
                // the one compared above.
                loadInfo.setProgress(this.fragment.downloadBinder.getProgress());
                loadInfo.setSectionName(this.fragment.downloadBinder.getProgressText());
                this.fragment.downloadInfoUtil.replaceLoadInfo(loadInfo);
                this.fragment.videoList.add(this.selectedIndex, loadInfo);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.swipeMenuListView.invalidate();
            }
            super.handleMessage(msg);
        }
    }

    private void selectItem(String videoName) {
        Iterator iterator = this.fragment.videoList.iterator();
        while (iterator.hasNext()) {
            DownloadInfo info = (DownloadInfo) iterator.next();
            if (info.getVideoName().equals(videoName)) {
                this.lastVideoName = videoName;
                // indexOf returns the first entry equal to info, as decided by
                // DownloadInfo.equals.
                this.selectedIndex = this.fragment.videoList.indexOf(info);
                return;
            }
        }
    }
}
