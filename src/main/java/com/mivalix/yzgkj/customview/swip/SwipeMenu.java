/*
 * Holds a context and an ordered list of SwipeMenuItems that SwipeMenuListView reads when building
 * a row's buttons; addMenuItem appends and accepts duplicates.
 */
package com.mivalix.yzgkj.customview.swip;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The buttons a swipe reveals on one row, in order from left to right. */
public class SwipeMenu {
    final Context context;
    final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
