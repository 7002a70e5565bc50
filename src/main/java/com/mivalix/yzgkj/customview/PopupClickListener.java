/*
 * Handles the popup's add-task row by posting an event on the shared bus and then dismissing the
 * popup. It posts SelectItem(true) when the visible fragment is a DownloadingFragment and
 * SelectFlag(true) otherwise.
 */
package com.mivalix.yzgkj.customview;

import android.app.Activity;
import android.view.View;

import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.SelectFlag;
import com.mivalix.yzgkj.bus.model.SelectItem;
import com.mivalix.yzgkj.ui.homepage.DownloadVideoActivity;
import com.mivalix.yzgkj.ui.homepage.DownloadingFragment;

class PopupClickListener implements View.OnClickListener {
	final AddPopupWindow popup;
	final Activity activity;
	
	PopupClickListener(AddPopupWindow popup,Activity activity){
		this.popup = popup;
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		
		// The activity must be a DownloadVideoActivity, or this cast throws.
		if(((DownloadVideoActivity)activity).getVisibleFragment() instanceof DownloadingFragment){
			
			BusProvider.getInstance().post(new SelectItem(true));
			
		}else{
			BusProvider.getInstance().post(new SelectFlag(true));
		}
		
		popup.dismiss();

	}
}
