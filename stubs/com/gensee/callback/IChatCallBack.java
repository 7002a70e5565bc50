// Stands in for the Gensee live SDK (interface IChatCallBack): chat events of a live room.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IChatCallBack {
    void onChatEnable(boolean enable);

    void onChatJoinConfirm(boolean ok);

    /** Echo of one's own private message to the user receiverId. */
    void onChatToPersion(long receiverId, String msg, String rich);

    void onChatWithPersion(UserInfo sender, String msg, String rich);

    void onChatWithPublic(UserInfo sender, String msg, String rich);
}
