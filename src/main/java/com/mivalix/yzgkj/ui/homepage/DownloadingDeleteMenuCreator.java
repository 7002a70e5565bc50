/*
 * Builds the single swipe item of the downloading list: a red delete button with white text.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.mivalix.yzgkj.customview.swip.SwipeMenu;
import com.mivalix.yzgkj.customview.swip.SwipeMenuCreator;
import com.mivalix.yzgkj.customview.swip.SwipeMenuItem;

class DownloadingDeleteMenuCreator implements SwipeMenuCreator {

    final DownloadingFragment fragment;

    DownloadingDeleteMenuCreator(final DownloadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void create(final SwipeMenu menu) {
        // Application context, so the item keeps no reference to the activity; getActivity must
        // not be null, so menus are built only while the fragment is attached.
        final SwipeMenuItem item = new SwipeMenuItem(fragment.getActivity().getApplicationContext());
        item.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
        item.setTitle("删除");
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        // 90 dp goes through the fragment's own conversion, so the item keeps the same physical
        // width on every screen density.
        item.setWidth(fragment.dpToPx(90));
        menu.addMenuItem(item);
    }
}
