/*
 * Sends what is typed in the chat box. For a user with a non-empty user id, it hides the question
 * and grid panels, sends the chat text and rich text publicly or privately, and clears the box.
 * With an empty user id it only makes dialogLayout visible.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;
import android.widget.EditText;

import app.session.UserSession;

import com.mivalix.yzgkj.R;

class SendMessageClickListener implements android.view.View.OnClickListener {
    final SimpleOnliveVideoActivity activity;

    SendMessageClickListener(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!"".equals(UserSession.getUserId(activity))) {
            String text = activity.chatEditText.getText().toString();
            String chatText = activity.chatEditText.getChatText();
            String richText = activity.chatEditText.getRichText();
            activity.questionLayout.setVisibility(8);
            activity.chatGridViewLayout.setVisibility(8);
            activity.chatImg.setBackgroundResource(R.drawable.video_chat_img);
            // Empty input sends nothing, but the panels are still hidden and the box cleared. Id
            // -1000 selects public chat, and any other id sends a private message to that user.
            if (text != null && !text.equals(""))
                if (activity.currentChatUserId == -1000L) {
                    activity.rtSdk.chatWithPublic(chatText, richText, activity);
                } else {
                    activity.rtSdk.chatWithPersion(chatText, richText, activity.currentChatUserId, activity);
                }
            ((EditText) activity.findViewById(R.id.activity_simple_et_sendmessage)).setText("");
        } else {
            activity.dialogLayout.setVisibility(0);
        }
    }
}
