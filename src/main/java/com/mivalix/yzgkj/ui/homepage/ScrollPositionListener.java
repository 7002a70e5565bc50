/*
 * Remembers where AccountBaseFragment's list was scrolled. When scrolling comes to rest, it stores
 * the first visible row both in the fragment's position field and under "account_position" in
 * AppPreferences.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.AbsListView;

import com.mivalix.yzgkj.util.AppPreferences;

class ScrollPositionListener implements AbsListView.OnScrollListener {
	final AccountBaseFragment owner;

	ScrollPositionListener(AccountBaseFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
		// The first visible row is saved once scrolling stops, not on every onScroll.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// Only the top row's index is kept, even if that row is partly scrolled off; the pixel
			// offset is lost.
			owner.position = owner.listView.getFirstVisiblePosition();
			AppPreferences.getInstance(owner.getActivity()).saveInt(
					"account_position", owner.position);
		}
	}

	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
