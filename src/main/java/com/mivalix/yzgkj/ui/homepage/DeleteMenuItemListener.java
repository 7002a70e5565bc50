/*
 * Handles a tap on a swipe-menu button by deleting the video on the tapped row, with no
 * confirmation step. It follows the same order as DeleteConfirmListener: file, stored record,
 * reload, list removal, redraw.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.customview.swip.SwipeMenu;
import com.mivalix.yzgkj.customview.swip.SwipeMenuListView;
import com.mivalix.yzgkj.util.FileUtil;
import entity.DownloadInfo;

class DeleteMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final DownloadingFragment fragment;

    DeleteMenuItemListener(DownloadingFragment downloadingFragment) {
        this.fragment = downloadingFragment;
    }

    @Override // com.mivalix.yzgkj.customview.swip.SwipeMenuListView.OnMenuItemClickListener
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // position indexes videoList directly, so that list must line up with the rows shown. The
        // index of the tapped menu button is not checked.
        DownloadInfo videoInfo = this.fragment.videoList.get(position);
        // The name is captured once and used for every later step, so the row index is read only
        // here.
        String videoName = videoInfo.getVideoName();
        FileUtil.deleteFile(videoName);
        this.fragment.downloadInfoUtil.deleteLoadInfo(videoName);
        this.fragment.loadData();
        this.fragment.removeVideo(videoName);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.swipeMenuListView.invalidate();
        return false;
    }
}
