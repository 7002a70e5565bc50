/*
 * Sorts the push service's broadcasts by action. A bind answer has its channel id stored through
 * UserSession, and any other action is treated as a message, wrapped in a PushMessage and posted
 * on the shared BusProvider bus for its subscribers.
 */
package com.mivalix.yzgkj.bus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.mivalix.yzgkj.bus.model.PushMessage;

import app.session.UserSession;

/**
 * Takes the push service's broadcasts: keeps the channel id the registration answers with, and
 * posts each pushed message on the bus as a PushMessage.
 */
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (PushManager.ACTION_BIND.equals(intent.getAction())) {
			UserSession.saveChannelId(context, intent.getStringExtra(PushManager.EXTRA_CHANNEL_ID));
		} else {
			// Every action other than bind lands here, and a missing message extra is posted as
			// null.
			PushMessage message = new PushMessage();
			message.setPushMessage(intent.getStringExtra(PushManager.EXTRA_MESSAGE));
			BusProvider.getInstance().post(message);
		}
	}
}
