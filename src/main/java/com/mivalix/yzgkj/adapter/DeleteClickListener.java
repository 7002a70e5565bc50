/*
 * Delete-icon handler for a row: removes the video's file and progress entry through the adapter,
 * then sends the adapter's refresh message, 54.
 */
package com.mivalix.yzgkj.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final String videoID;
	final VideoListAdapter parent;

	DeleteClickListener(VideoListAdapter parent,String videoID) {
		this.parent = parent;
		this.videoID = videoID;
	}

	public void onClick(View v) {
		parent.deleteVideo(videoID);
		parent.handler.sendEmptyMessage(54);
	}
}
