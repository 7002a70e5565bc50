/*
 * Ends a load-more gesture. DirectRoomFragment.onLoadMore posts this runnable after 2000 ms, and
 * run calls refreshFinish(3) on the stored layout when it is not null.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.mivalix.yzgkj.customview.PullToRefreshLayout;

class RefreshFinishRunnable implements Runnable {
    private final DirectRoomFragment fragment;
    private final PullToRefreshLayout pullToRefreshLayout;

    RefreshFinishRunnable(DirectRoomFragment fragment, PullToRefreshLayout pullToRefreshLayout) {
        this.fragment = fragment;
        this.pullToRefreshLayout = pullToRefreshLayout;
    }

    @Override
    public void run() {

        if (pullToRefreshLayout != null)
            pullToRefreshLayout.refreshFinish(3);

    }
}
