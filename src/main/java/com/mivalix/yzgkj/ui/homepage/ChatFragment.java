/*
 * Shows a chat adapter it does not own: setOnChatAdapter must be called before the view is
 * created, because onCreateView binds the list to that adapter and reloads it at once.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.adapter.ChatMessageAdapter;

/**
 * The live room's public chat list, shown through the adapter the room hands in.
 */
public class ChatFragment extends Fragment {
	/** The public chat in ChatMessageAdapter.init. */
	private static final long PUBLIC_CHAT = -1000L;
	private ChatMessageAdapter chatAdapter;
	private ListView chatListView;

	public void setOnChatAdapter(ChatMessageAdapter adapter) {
		this.chatAdapter = adapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_live_chat, container, false);
		chatListView = (ListView) rootView.findViewById(R.id.lv_chat_msg);
		chatListView.setAdapter(chatAdapter);
		refreshData();
		return rootView;
	}

	/**
	 * Reloads the public chat and shows its newest message.
	 */
	public void refreshData() {
		// Reloads the adapter with the public chat's key before scrolling, so the selection below
		// uses the new count.
		chatAdapter.init(PUBLIC_CHAT);
		setPublicListBottm();
	}

	public void setPublicListBottm() {
		// Selecting the last position scrolls to the newest row; the null check lets callers use
		// this before the view exists.
		if (chatListView != null) chatListView.setSelection(chatAdapter.getCount() - 1);
	}
}
