/*
 * Builds one swipe action for each row of DownloadFinishFragment's list. The action is a
 * red-orange item with a white delete title of size 18, and it is 90 dp wide.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.mivalix.yzgkj.customview.swip.SwipeMenu;
import com.mivalix.yzgkj.customview.swip.SwipeMenuCreator;
import com.mivalix.yzgkj.customview.swip.SwipeMenuItem;

class DeleteMenuCreator implements SwipeMenuCreator {
	private final DownloadFinishFragment fragment;

	DeleteMenuCreator(DownloadFinishFragment downloadFinishFragment) {
		this.fragment = downloadFinishFragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		// Uses getActivity(), so the fragment must be attached whenever the list asks for a menu.
		SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity()
				.getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		deleteItem.setTitle("删除");
		deleteItem.setTitleSize(18);
		deleteItem.setTitleColor(Color.WHITE);
		// Goes through dpToPx, so the width scales with screen density; for example, 90 dp at
		// density 2 gives 180 px.
		deleteItem.setWidth(fragment.dpToPx(90));
		menu.addMenuItem(deleteItem);
	}
}
