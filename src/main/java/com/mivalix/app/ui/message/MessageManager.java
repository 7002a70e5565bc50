/*
 * One shared list per process: addMsg appends, and getMsgList returns that same list, not a copy,
 * so callers see later messages and their own edits alike.
 */
package com.mivalix.app.ui.message;

import java.util.ArrayList;
import java.util.List;

/**
 * The public chat of the live room, in the order the messages arrived, for as long as the app
 * runs.
 */
public class MessageManager {
	private static final MessageManager INS = new MessageManager();
	private final List<ChatMessage> msgList = new ArrayList<ChatMessage>();

	public static MessageManager getIns() {
		return INS;
	}

	public void addMsg(DefaultMessage msg) {
		msgList.add(msg);
	}

	public List<ChatMessage> getMsgList() {
		return msgList;
	}
}
