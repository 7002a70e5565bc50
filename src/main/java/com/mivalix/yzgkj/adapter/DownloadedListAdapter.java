/*
 * checkedList runs parallel to videoList, one single-entry map per row keyed by the video name,
 * built once here. The fragment flips isEditMode and isSelectAll, and getView applies both as rows
 * are bound. Ticking a box writes its state back and has the fragment refresh its select-all box;
 * clearing a tick also clears isSelectAll.
 */
package com.mivalix.yzgkj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.homepage.DownloadFinishFragment;

import entity.DownloadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The finished downloads: name, chapter and size. In edit mode each row has a tick box, kept in
 * checkedList; the delete button asks before deleting.
 */
public class DownloadedListAdapter extends BaseAdapter {
	private final DownloadFinishFragment fragment;
	private final List<DownloadInfo> videoList;
	public boolean isEditMode;
	public boolean isSelectAll;
	/** One map per row: video name to ticked. */
	public List<Map<String, Boolean>> checkedList = new ArrayList<Map<String, Boolean>>();

	public DownloadedListAdapter(DownloadFinishFragment fragment, List<DownloadInfo> videoList) {
		this.fragment = fragment;
		this.videoList = videoList;
		// videoList must not grow after construction, since each row's tick is looked up by
		// position in checkedList.
		for (DownloadInfo info : videoList) {
			Map<String, Boolean> checked = new HashMap<String, Boolean>();
			checked.put(info.getVideoName(), false);
			checkedList.add(checked);
		}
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_download_list_item, parent, false);
		}
		DownloadInfo info = videoList.get(position);
		final String name = info.getVideoName();
		final CheckBox select = (CheckBox) convertView.findViewById(R.id.video_select);
		// Select-all ticks a row only when it is bound, so rows not yet scrolled into view stay
		// false in checkedList until shown.
		if (isSelectAll) {
			checkedList.get(position).put(name, true);
		}
		select.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
		// get(name) relies on the name the map was built with, so the row's name must still match
		// it.
		select.setChecked(checkedList.get(position).get(name));
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// By the time the listener runs the box has already toggled, so isChecked() is the
				// new state.
				checkedList.get(position).put(name, select.isChecked());
				if (!select.isChecked()) {
					isSelectAll = false;
				}
				fragment.updateSelectAllCheckBox();
			}
		});
		((TextView) convertView.findViewById(R.id.video_name)).setText(name);
		((TextView) convertView.findViewById(R.id.video_title)).setText(info.getChapterName());
		((TextView) convertView.findViewById(R.id.video_progress_text)).setText(info.getSectionName());
		convertView.findViewById(R.id.action_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fragment.showDeleteDialog(name);
			}
		});
		return convertView;
	}
}
