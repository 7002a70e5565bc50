/*
 * Remembers how far the financial chapter list was scrolled. Whenever scrolling stops, it reads
 * the first visible row from the fragment's listView and stores it in the fragment's position
 * field. It also saves the row to the "financial_position" preference, which FinancialFragment
 * reads when it builds its view.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.AbsListView;

import com.mivalix.yzgkj.util.AppPreferences;

class FinancialScrollListener implements AbsListView.OnScrollListener {
    final FinancialFragment fragment;

    FinancialScrollListener(FinancialFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The position is saved once per stop, not on every scroll event.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.fragment.position = this.fragment.listView.getFirstVisiblePosition();
            AppPreferences.getInstance(this.fragment.getActivity()).saveInt("financial_position", this.fragment.position);
        }
    }

    /**
     * Nothing is done while the list is moving.
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
