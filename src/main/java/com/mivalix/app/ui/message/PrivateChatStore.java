/*
 * Keeps one list per member id in a map shared by the whole process. getMsgListByUserId creates
 * and stores an empty list for an unseen id, so it never returns null. addMsg appends through it
 * to that same live list.
 */
package com.mivalix.app.ui.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The private chats of the live room, one list per other member's id, for as long as the app
 * runs.
 */
public class PrivateChatStore {
	private static final PrivateChatStore INS = new PrivateChatStore();
	private final Map<Long, List<ChatMessage>> chats = new HashMap<Long, List<ChatMessage>>();

	public static PrivateChatStore getIns() {
		return INS;
	}

	public void addMsg(long userId, PrivateMessage msg) {
		getMsgListByUserId(userId).add(msg);
	}

	public List<ChatMessage> getMsgListByUserId(long userId) {
		List<ChatMessage> list = chats.get(userId);
		if (list == null) {
			list = new ArrayList<ChatMessage>();
			chats.put(userId, list);
		}
		return list;
	}
}
