/*
 * Runs when a row's swipe delete action is tapped in DownloadFinishFragment. It removes the
 * video's file and its stored record by name, then reloads the list.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.customview.swip.SwipeMenu;
import com.mivalix.yzgkj.customview.swip.SwipeMenuListView;
import com.mivalix.yzgkj.util.FileUtil;

class DeleteMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	private final DownloadFinishFragment fragment;

	DeleteMenuItemClickListener(DownloadFinishFragment downloadFinishFragment) {
		this.fragment = downloadFinishFragment;
	}
	
	@Override
	public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

		// position indexes the videoList built by the latest loadData, so it always matches the
		// rows currently shown.
		String videoName = fragment.videoList.get(position).getVideoName();
		FileUtil.deleteFile(videoName);
		fragment.downloadInfoUtil.deleteLoadInfo(videoName);
		fragment.loadData();

		fragment.adapter.notifyDataSetChanged();
		fragment.listView.invalidate();
		return false;
	}
}
