/*
 * Runnable that attaches the given adapter to the activity's subsessionList and then sets the
 * yellow hide selector drawable, grouping both list view updates into one task for whichever
 * thread runs it.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.BaseAdapter;

import com.mivalix.yzgkj.R;

class SetAdapterRunnable implements Runnable {
    private final BaseAdapter listAdapter;
    private final SubSessionActivity activity;

    SetAdapterRunnable(SubSessionActivity listView,
            BaseAdapter listAdapter) {
      this.activity = listView;
      this.listAdapter = listAdapter;
    }

    @Override
    public void run() {
      activity.subsessionList.setAdapter(listAdapter);
      activity.subsessionList.setSelector(R.drawable.hide_listview_yellow_selector);
    }
  }
