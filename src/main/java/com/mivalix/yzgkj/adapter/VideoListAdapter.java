/*
 * Backs a sectioned list of chapters and their videos, and tracks each video's download state in
 * progressMap. The click listeners, the download callbacks and getItemView all share that map. At
 * construction the map is seeded with 100 for every video whose .mp4 already exists under yzgkj on
 * external storage. Download callbacks write new values and post refreshWhat to the supplied
 * Handler instead of touching views. getItemView turns each value into the progress bar, the
 * delete icon and the title's enabled state.
 */
package com.mivalix.yzgkj.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.SectionedListAdapter;
import com.mivalix.yzgkj.model.KnowledgeNode;
import com.mivalix.yzgkj.model.SubsessionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoListAdapter extends SectionedListAdapter implements
		DownloadListener {
	private ArrayList<KnowledgeNode> chapters;
	// video id -> download progress: 0 none, 1..99 downloading, 100 downloaded
	HashMap<String, Integer> progressMap;
	/**
	 * Keyed by section index: getCountForSection and getItemView call
	 * videosByChapter.get(section), so the keys must cover 0 to chapters.size()-1.
	 */
	private HashMap<Integer, ArrayList<SubsessionInfo>> videosByChapter;
	LayoutInflater inflater;

	Activity activity;
	Handler handler;
	/**
	 * The what value posted after progress changes; DeleteClickListener sends the same value, 54,
	 * directly.
	 */
	private final int refreshWhat = 54;

	public VideoListAdapter(ArrayList<KnowledgeNode> chapters,
			HashMap<Integer, ArrayList<SubsessionInfo>> videosByChapter,
			Handler handler, Activity activity) {
		super();

		this.chapters = chapters;
		this.videosByChapter = videosByChapter;
		this.activity = activity;
		this.handler = handler;
		initProgress();
	}

	/**
	 * Videos already on disk start at 100 so their rows show the delete icon; videos without a
	 * file get no entry, which getItemView reads as 0. Null items are skipped.
	 */
	private void initProgress() {
		progressMap = new HashMap<String, Integer>();
		Iterator<Map.Entry<Integer, ArrayList<SubsessionInfo>>> iter = videosByChapter
				.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			ArrayList<SubsessionInfo> videos = (ArrayList<SubsessionInfo>) entry
					.getValue();
			for (SubsessionInfo item : videos) {
				if (item != null) {
					String videoPath = findVideoPath(item.getVideoID());
					if (videoPath != null) {
						progressMap.put(item.getVideoID(), 100);
					}
				}
			}
		}
	}

	@Override
	public Object getItem(int section, int position) {
		return null;
	}

	@Override
	public long getItemId(int section, int position) {
		return 0;
	}

	@Override
	public int getSectionCount() {
		return chapters.size();
	}

	@Override
	public int getCountForSection(int section) {
		return videosByChapter.get(section).size();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {
		final String videoID = videosByChapter.get(section).get(position)
				.getVideoID();
		// Fetched lazily from the first parent's context and reused for every later row.
		if (inflater == null) {
			inflater = (LayoutInflater) parent.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		ViewHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.sub_title_list_item, null);

			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.sub_video_title_pb);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.sub_video_title_item);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.bt_sub_video_title_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.titleView.setText(videosByChapter.get(section).get(position)
				.getDesc());

		// A missing entry counts as 0. For example, 0 shows only an enabled title, 37 shows a 37%
		// bar with the title disabled, and 100 shows a full bar plus the delete icon.
		int progress = 0;
		if (progressMap != null && progressMap.containsKey(videoID)) {
			progress = progressMap.get(videoID);
		}

		if (progress == 0) {
			holder.progressBar.setVisibility(View.GONE);
			holder.statusIcon.setVisibility(View.INVISIBLE);
			holder.titleView.setEnabled(true);
		} else if (progress == 100) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(100);
			holder.statusIcon.setVisibility(View.VISIBLE);
			holder.titleView.setEnabled(false);
		} else {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(progress);
			holder.statusIcon.setVisibility(View.INVISIBLE);
			holder.titleView.setEnabled(false);
		}
		// Listeners are rebuilt on every bind so a recycled row acts on its current videoID, not
		// on the one it was first inflated for.
		holder.statusIcon.setOnClickListener(new DeleteClickListener(this,videoID));
		holder.titleView
				.setOnClickListener(new DownloadClickListener(this, holder,videoID));

		return convertView;
	}

	

	@Override
	public void handleException(DreamwinException ex, int tag) {
		// The failed video id is not reported, so every partial row returns to the clickable,
		// not-downloaded state. A download still running sets its progress again on its next update.
		for (Map.Entry<String, Integer> entry : progressMap.entrySet()) {
			int progress = entry.getValue();
			if (progress > 0 && progress < 100) {
				entry.setValue(0);
			}
		}
		handler.sendEmptyMessage(refreshWhat);
	}

	@Override
	public void handleProcess(long finished, long total, String vid) {
		Log.e("duoduo", "start:" + finished);
		Log.e("duoduo", "end:" + total);
		// Maps the download onto 1..100 using long arithmetic before the cast. For example, 50 of
		// 200 gives 50*99/200+1 = 25; 0 finished gives 1, matching the click's mark; finished ==
		// total gives 100, which switches the row to downloaded.
		int progress = (int) (finished * 99 / total + 1);
		progressMap.put(vid, progress);
		handler.sendEmptyMessage(refreshWhat);
		Log.e("duoduo", "handleProcess:" + progress);
	}

	@Override
	public void handleCancel(String vid) {
		// Sets 0 without posting refreshWhat, so the row changes only on the next redraw.
		progressMap.put(vid, 0);
	}

	@Override
	public void handleStatus(String vid, int status) {
	}

	/**
	 * Builds yzgkj/<videoID>.mp4 on external storage, creating the folder if needed, and returns
	 * null when storage is not mounted. An existing file is removed through deleteVideo and the
	 * entry is reset to 0, so a new download starts without an old file.
	 */
	final File createVideoFile(String videoID) {
		File f = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			final String videoDirPath = Environment.getExternalStorageDirectory()
					+ "/yzgkj";
			File videoDir = new File(videoDirPath);
			if (!videoDir.exists()) {
				videoDir.mkdir();
			}
			final String videoFilePath = videoDir + "/" + videoID + ".mp4";
			f = new File(videoFilePath);
			if (f.exists()) {
				this.deleteVideo(videoID);
			}
            if(progressMap != null){
            	this.progressMap.put(videoID, 0);
            }
		}

		return f;
	}
	
	/**
	 * Removing the entry makes getItemView show the row as not downloaded. The file path matches
	 * the one that createVideoFile and findVideoPath build; nothing on disk changes when storage
	 * is not mounted.
	 */
	final void deleteVideo(String videoID1){
		if (progressMap != null) {
			progressMap.remove(videoID1);
		}
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			File file = new File(Environment.getExternalStorageDirectory()+"/yzgkj/"+videoID1+".mp4");
			if (file.exists()) {
				file.delete();
			}
		}
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {
		RelativeLayout layout = null;
		if (convertView == null) {

			LayoutInflater inflator = (LayoutInflater) parent.getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (RelativeLayout) inflator.inflate(
					R.layout.sub_vedio_header_item, null);
		} else {
			layout = (RelativeLayout) convertView;
		}

		TextView text = (TextView) layout
				.findViewById(R.id.tv_sub_vedio_context_Item);
		text.setText(chapters.get(section).getDesc());
		return layout;
	}
	
	/**
	 * Returns the .mp4 path only if the file exists on mounted external storage, else null;
	 * initProgress relies on this for its 100 seed.
	 */
	private String findVideoPath(String videoID){
		String filePath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			filePath = Environment.getExternalStorageDirectory()
					+ "/yzgkj/" + videoID + ".mp4";
			File file = new File(filePath);
			if (!file.exists()) {
				filePath = null;
			}
		}
		return filePath;
	}
	
	/**
	 * Stored as the row view's tag; DownloadClickListener also keeps a reference to disable the
	 * title on tap.
	 */
	class ViewHolder {
		ProgressBar progressBar;
		TextView titleView;
		ImageView statusIcon;
	}
}
