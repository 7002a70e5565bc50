/*
 * Wraps notifyDataSetChanged on the given adapter in a MainThreadAction, so code that changed the
 * lesson entries off the UI thread can have the list redrawn.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.BaseAdapter;

import app.session.MainThreadAction;

/**
 * Redraws the lesson list after its entries changed.
 */
class RefreshListAction extends MainThreadAction {
    final CompletedCourseListActivity activity;
    final BaseAdapter adapter;

    RefreshListAction(CompletedCourseListActivity activity, BaseAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onAction() {
        adapter.notifyDataSetChanged();
    }
}
