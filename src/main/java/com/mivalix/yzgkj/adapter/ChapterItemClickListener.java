/*
 * Handles taps in a chapter's subsession list. It records the tapped position in the
 * ChapterNameAdapter and redraws, so the playing state moves to that row. It then posts the tapped
 * SubsessionInfo, wrapped in a SubsessionWrapper, on the shared bus.
 */
package com.mivalix.yzgkj.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.SubsessionWrapper;
import com.mivalix.yzgkj.model.SubsessionInfo;

class	ChapterItemClickListener implements AdapterView.OnItemClickListener {

	final ChapterAdapter owner;
	final ChapterNameAdapter adapter;

	ChapterItemClickListener(ChapterAdapter aOwner, ChapterNameAdapter anAdapter) {
		owner = aOwner;
		this.adapter = anAdapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		adapter.setCurrentItem(position);
		adapter.notifyDataSetChanged();
		BusProvider.getInstance().post(
				new SubsessionWrapper((SubsessionInfo)adapter.getItem(position)));	
	}
}
