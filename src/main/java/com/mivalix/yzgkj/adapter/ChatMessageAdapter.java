/*
 * Shows chat messages from either the public message list or one user's private conversation, as
 * chosen by init. getView inflates a new row on every call and picks the self layout when the
 * sender ID equals SimpleOnliveVideoActivity.userSelfId. It then builds a ChatMessageHolder, which
 * stores its views in the adapter's nameText and contentText fields and fills them straight away.
 * mList is static, so every instance reads and replaces the same list.
 */
package com.mivalix.yzgkj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gensee.view.MyTextViewEx;
import com.mivalix.app.ui.message.ChatMessage;
import com.mivalix.app.ui.message.MessageManager;
import com.mivalix.app.ui.message.PrivateChatStore;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.ui.homepage.SimpleOnliveVideoActivity;

import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends  ViewHolderAdapter<ChatMessage>   {
	private Long sendUserId, selfUserId;
	public static List<ChatMessage> mList = new ArrayList<ChatMessage>();
	private String nickName;
	private long userId;

	public ChatMessageAdapter(Context context) {
		super(context);
		mList = new ArrayList<ChatMessage>();
		nickName = UserSession.getNickName(context);

	}
	/**
	 * The ID -1000L selects MessageManager's message list; any other ID loads that user's messages
	 * from PrivateChatStore. notifyDataSetChanged then redraws the rows from the newly assigned
	 * list.
	 */
	public void init(long userId){
		this.userId=userId;
		if(userId==-1000L){
			mList=new ArrayList<ChatMessage>();
			mList=MessageManager.getIns().getMsgList();
		}else{
		mList=new ArrayList<ChatMessage>();
		mList=PrivateChatStore.getIns().getMsgListByUserId(userId);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		sendUserId = new Long(mList.get(position).getSendUserId());
		selfUserId = new Long(SimpleOnliveVideoActivity.userSelfId);

		// convertView is not reused. Both layouts must contain chatcontexttextview and
		// chatnametext so that the holder can find them.
		View view = null;
		if (sendUserId.equals(selfUserId)) {
			view = View.inflate(context,R.layout.chat_listitem_layout_myself, null);
		}
		else{
			view = createView();
		}
		// createViewHolder must run before vh.init, because the holder's constructor sets the
		// adapter-level text fields that init writes to.
		ViewHolder vh = createViewHolder(view); // 创建
		view.setTag(vh);
		vh.init(position);
		return view;
	}

	@Override
	protected View createView() {
		return LayoutInflater.from(context).inflate(R.layout.chat_listitem_layout, null);
	}

	@Override
	protected ViewHolderAdapter<ChatMessage>.ViewHolder createViewHolder(View view) {
		return new ChatMessageHolder(view);
	}

	protected class ChatMessageHolder extends ViewHolder {
		public ChatMessageHolder(View view) {
			contentText = (MyTextViewEx) view.findViewById(R.id.chatcontexttextview);
			nameText=(TextView)view.findViewById(R.id.chatnametext);
		}
		@Override
		public void init(int position) {
			sendUserId = new Long(mList.get(position).getSendUserId());
			selfUserId = new Long(SimpleOnliveVideoActivity.userSelfId);
			if (sendUserId.equals(selfUserId)) {
				String temp=mList.get(position).getRich();
				// Text with no '>' is treated as plain, and its "&nbsp;" entities become spaces.
				// Text containing '>' is passed through unchanged.
				if(temp.indexOf(">")==-1){
					temp=replaceData(temp);
					contentText.setRichText(temp);
				}
				else{
					contentText.setRichText(temp);
				}
				// The user's own messages are labelled with the fixed name 我 instead of their send
				// name.
				nameText.setText("我");
			}
			else{
				// Other senders show their name followed by a full-width colon, and their text
				// gets the same &nbsp; handling as the user's own messages.
				nameText.setText(mList.get(position).getSendName()+"："); 
				String temp=mList.get(position).getRich();
				if(temp.indexOf(">")==-1){
					temp=replaceData(temp);
					contentText.setRichText(temp);
				}
				else{
					contentText.setRichText(temp);
				}
			}
		}
	}
	/**
	 * Replaces every "&nbsp;" with one space, e.g. "a&nbsp;&nbsp;b" becomes "a  b". Rescanning
	 * from the start ends because the inserted space never re-forms the entity.
	 */
	public String replaceData(String number) 
	{  
		StringBuffer sb=new StringBuffer(number);
		int n=sb.indexOf("&nbsp;");

		while(n!=-1)
		{
			sb=sb.replace(n, n+6, " ");
			n=sb.indexOf("&nbsp;");
		} 
		return sb.toString();
	}	

	/**
	 * These fields are shared by every holder. Each new ChatMessageHolder overwrites them, so they
	 * point at the views of the row bound last.
	 */
	private TextView nameText;
	private MyTextViewEx contentText;

}
