/*
 * Plain holder for one message's text, rich text, sender name, sender id and time. The sender id
 * setter is package-private, so outside code sets it only through DefaultMessage.setSendUserId or
 * PrivateMessage.setSendId.
 */
package com.mivalix.app.ui.message;

/**
 * A chat message of the live room as the chat list shows it: the sender, the plain text and the
 * rich text (the text with its emoticons), and when it arrived.
 */
public abstract class ChatMessage {
	private String msg;
	private String rich;
	private String mSendName;
	private long sendUserId;
	private long time;

	public long getSendUserId() {
		return sendUserId;
	}

	public String getRich() {
		return rich;
	}

	public String getSendName() {
		return mSendName;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRich(String rich) {
		this.rich = rich;
	}

	public void setSendName(String mSendName) {
		this.mSendName = mSendName;
	}

	void setSenderId(long sendUserId) {
		this.sendUserId = sendUserId;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
