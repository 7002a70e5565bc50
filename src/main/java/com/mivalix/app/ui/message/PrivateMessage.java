/*
 * Adds the receiver's id; setSendId sets the sender id through ChatMessage's package-private
 * setter.
 */
package com.mivalix.app.ui.message;

/**
 * A message between this user and one other member of the room.
 */
public class PrivateMessage extends ChatMessage {
	private long receiveUserId;

	public void setSendId(long sendId) {
		setSenderId(sendId);
	}

	public void setReceiveUserId(long receiveUserId) {
		this.receiveUserId = receiveUserId;
	}
}
