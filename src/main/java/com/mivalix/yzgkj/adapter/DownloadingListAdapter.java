/*
 * Keeps the same per-row tick maps as the finished list, built once from videoList. Its edit mode
 * is private behind setIsEditMode, and ticks don't notify the fragment. Each bind reads the
 * download's progress and loadstart state. A row tap is routed by mode: in edit mode it ticks the
 * box, otherwise it passes the position to clickVideoCheckIsLoad.
 */
package com.mivalix.yzgkj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.homepage.DownloadingFragment;

import entity.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The queued and running downloads: name, progress and state. A tap starts, pauses or resumes the
 * download (in edit mode it ticks the row); the delete button asks before deleting.
 */
public class DownloadingListAdapter extends BaseAdapter {
	private final DownloadingFragment fragment;
	private final List<DownloadInfo> videoList;
	private boolean isEditMode;
	public boolean isSelectAll;
	/** One map per row: video name to ticked. */
	public List<Map<String, Boolean>> checkedList = new ArrayList<Map<String, Boolean>>();

	public DownloadingListAdapter(DownloadingFragment fragment, List<DownloadInfo> videoList) {
		this.fragment = fragment;
		this.videoList = videoList;
		for (DownloadInfo info : videoList) {
			Map<String, Boolean> checked = new HashMap<String, Boolean>();
			checked.put(info.getVideoName(), false);
			checkedList.add(checked);
		}
	}

	public void setIsEditMode(boolean isEditMode) {
		this.isEditMode = isEditMode;
	}

	@Override
	public int getCount() {
		return videoList.size();
	}

	@Override
	public Object getItem(int position) {
		return videoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_downloading_list_item, parent, false);
		}
		final DownloadInfo info = videoList.get(position);
		final String name = info.getVideoName();
		final CheckBox select = (CheckBox) convertView.findViewById(R.id.video_select);
		// Select-all ticks a row only as it is bound, so rows never shown keep false in
		// checkedList.
		if (isSelectAll) {
			checkedList.get(position).put(name, true);
		}
		select.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		select.setChecked(checkedList.get(position).get(name));
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkedList.get(position).put(name, select.isChecked());
				if (!select.isChecked()) {
					isSelectAll = false;
				}
			}
		});
		((TextView) convertView.findViewById(R.id.video_name)).setText(name);
		// A null progress shows an empty bar rather than failing to unbox.
		int progress = info.getProgress() == null ? 0 : info.getProgress();
		((ProgressBar) convertView.findViewById(R.id.downloading_progress)).setProgress(progress);
		((TextView) convertView.findViewById(R.id.video_progress_text)).setText(info.getSectionName());
		// A null state counts as 100. Then 200 gives the downloading label and the stop icon, and
		// 300 gives the paused label. Any other value, 100 included, gives the waiting label. Both
		// paused and waiting show the continue icon.
		int status = info.getLoadstart() == null ? 100 : info.getLoadstart();
		((TextView) convertView.findViewById(R.id.state_tv)).setText(status == 200 ? "下载中" : status == 300 ? "已暂停" : "等待中");
		((ImageView) convertView.findViewById(R.id.video_start)).setImageResource(status == 200 ? R.drawable.stop_download : R.drawable.continue_download);
		// Rebound on each bind so a recycled row passes its current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isEditMode) {
					// performClick toggles the box and runs its click listener, so a row tap
					// updates checkedList exactly as a tap on the box does.
					select.performClick();
				} else {
					fragment.clickVideoCheckIsLoad(position);
				}
			}
		});
		convertView.findViewById(R.id.action_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.showDeleteDialog(name);
			}
		});
		return convertView;
	}
}
