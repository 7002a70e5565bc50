/*
 * Wraps one message string, which stays null until setPushMessage is called.
 */
package com.mivalix.yzgkj.bus.model;

public class PushMessage {

	private String pushMessage;

	public String getPushMessage() {
		return pushMessage;
	}

	public void setPushMessage(String pushMessage) {
		this.pushMessage = pushMessage;
	}
	
	
}
