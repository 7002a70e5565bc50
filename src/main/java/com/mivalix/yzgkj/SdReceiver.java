/*
 * Broadcast receiver whose onReceive does nothing with any intent it gets.
 */
package com.mivalix.yzgkj;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SdReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
