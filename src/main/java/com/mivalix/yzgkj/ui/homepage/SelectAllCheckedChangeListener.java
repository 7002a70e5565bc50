/*
 * Change listener for DownloadFinishFragment's select-all checkbox. It ignores every change, so
 * ticking the box does not alter the list by itself.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.CompoundButton;

class SelectAllCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	private final DownloadFinishFragment fragment;

	SelectAllCheckedChangeListener(DownloadFinishFragment downloadFinishFragment) {
		this.fragment = downloadFinishFragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Intentionally does nothing.
	}
}
