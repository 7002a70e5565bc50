/*
 * Makes the sender-id setter public under the name setSendUserId.
 */
package com.mivalix.app.ui.message;

/**
 * A message to everyone in the room (public chat).
 */
public class DefaultMessage extends ChatMessage {
	public void setSendUserId(long sendUserId) {
		setSenderId(sendUserId);
	}
}
