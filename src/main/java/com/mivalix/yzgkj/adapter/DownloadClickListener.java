/*
 * Starts a video download when a row title is tapped, or shows a login prompt when the session is
 * not logged in. Once logged in, it disables the title and asks the adapter for a target file. It
 * then marks the row at 1 so the progress bar appears, and registers the adapter as the
 * downloader's listener so that download callbacks update the shared progress map.
 */
package com.mivalix.yzgkj.adapter;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.LoginPromptDialog;

import app.session.UserSession;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
	final VideoListAdapter.ViewHolder holder;
	final String videoId;
	final VideoListAdapter parent;

	DownloadClickListener(VideoListAdapter parent, final VideoListAdapter.ViewHolder holder, final String videoId){
		this.parent = parent;
		this.holder = holder;
		this.videoId = videoId;
	}

	public void onClick(View v) {
		if(!UserSession.getLoginStatus(parent.activity)){
			LoginPromptDialog loginPromptDialog = new LoginPromptDialog(
			        parent.activity, R.style.MyDialogStyle);
			loginPromptDialog.show();
		}else{
			holder.titleView.setEnabled(false);
	        Log.e("duoduo", "videoId:" + videoId);
	        File file = parent.createVideoFile(videoId);
	        // createVideoFile returns null only when external storage is not mounted.
	        if (file == null) {
	            Toast.makeText(parent.activity, "未检测到SD卡", Toast.LENGTH_SHORT).show();
	        } else {
	            parent.progressMap.put(videoId, 1);
	            parent.notifyDataSetChanged();
	            Downloader downloader = new Downloader(file, videoId,
	                    "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
	            downloader.setDownloadListener(parent);
	            downloader.start();
	        }
		}
    }
}
