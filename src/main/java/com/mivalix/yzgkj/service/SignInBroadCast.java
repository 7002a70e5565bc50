/*
 * Starts SignInService with a new Intent whenever this receiver gets a broadcast, so the database
 * update runs on the service's worker thread.
 */
package com.mivalix.yzgkj.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SignInBroadCast extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent intentT = new Intent(context,SignInService.class);
		context.startService(intentT);
	}

}
