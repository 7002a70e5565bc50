/*
 * Passes a tap on a row of DownloadFinishFragment's list to playVideo with the row position, which
 * indexes the fragment's current videoList.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.widget.AdapterView;

class VideoItemClickListener implements AdapterView.OnItemClickListener {
	private final DownloadFinishFragment fragment;

	VideoItemClickListener(DownloadFinishFragment downloadFinishFragment) {
		this.fragment = downloadFinishFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.playVideo(position);
	}
}
