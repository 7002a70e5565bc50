/*
 * Confirms the warning: it dismisses the dialog, then starts UnitTestActivity through the
 * adapter's context. It passes the chapter ID of the row at the stored position under
 * subsessionIds, the same as openUnitTest's direct path.
 */
package com.mivalix.yzgkj.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.mivalix.yzgkj.ui.homepage.UnitTestActivity;

class	LandWarnConfirmListener implements View.OnClickListener {

	final HomeListAdapter owner;
	
	final AlertDialog	dialog;
	final int 			position;

	LandWarnConfirmListener(HomeListAdapter aOwner, AlertDialog  aDialog, int  aPosition) {
		this.owner = aOwner;
		this.dialog = aDialog;
		this.position = aPosition;
	}
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(owner.context, UnitTestActivity.class);
		intent.putExtra("subsessionIds",
				owner.homeList.get(position).getChapterID());
		owner.context.startActivity(intent);					
	
	}
}
