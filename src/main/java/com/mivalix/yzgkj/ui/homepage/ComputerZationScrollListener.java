/*
 * Scroll listener for a fragment's list that records the first visible row. It writes the row both
 * to the fragment's position field and to app preferences, so the field and the stored value match
 * after each stop.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.AbsListView;

import com.mivalix.yzgkj.util.AppPreferences;

class ComputerZationScrollListener implements AbsListView.OnScrollListener {
	final ComputerZationFragment owner;

	ComputerZationScrollListener(ComputerZationFragment computerZationFragment) {
		this.owner = computerZationFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The first visible row is saved under "computerzation_position" only when scrolling
		// stops, not on every scroll frame.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// The field is assigned first and then saved, so both hold the same row index.
			owner.position = owner.listView.getFirstVisiblePosition();
			AppPreferences.getInstance(owner.getActivity()).saveInt("computerzation_position",
                    owner.position);
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
