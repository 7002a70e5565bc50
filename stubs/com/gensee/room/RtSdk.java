// Stands in for the Gensee live SDK (class RtSdk): a client of a live room; the room runs in-process.
package com.gensee.room;

import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.Deliver;
import com.gensee.pdu.GSDocView;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in room holds this client only and publishes no video, audio, document or screen
 * share; it joins the client and echoes its chat. Events reach the callbacks on the main thread,
 * request results reach each OnTaskRet on a worker thread.
 */
public class RtSdk {
    private static long nextUserId = 1;

    private IRoomCallBack roomCallBack;
    private IChatCallBack chatCallBack;
    private String nickName;
    private UserInfo self;

    public void setChatCallback(IChatCallBack callBack) {
        chatCallBack = callBack;
    }

    /** The room publishes no video, audio, media, screen share or document: these stay silent. */
    public void setVideoCallBack(IVideoCallBack callBack) {
    }

    public void setAudioCallback(IAudioCallBack callBack) {
    }

    public void setLodCallBack(ILodCallBack callBack) {
    }

    public void setAsCallBack(IAsCallBack callBack) {
    }

    public void setDocView(GSDocView view) {
    }

    /** No questions are kept by the room, so there is no history to turn off. */
    public void qaHistoryOff(boolean off) {
    }

    /** desc is RtComp's room description: the room, then the nick name, one a line. */
    public void initWithParam(String url, String desc, final IRoomCallBack callBack) {
        roomCallBack = callBack;
        final String[] parts = desc == null ? null : desc.split("\n", 2);
        final boolean ok = parts != null && parts.length == 2;
        if (ok) nickName = parts[1];
        Deliver.main(() -> {
            if (roomCallBack == callBack) callBack.onInit(ok);
        });
    }

    /** Joining again while in the room keeps this client's user. */
    public void join(OnTaskRet ret) {
        final IRoomCallBack callBack = roomCallBack;
        if (callBack == null || nickName == null) {
            Deliver.ret(ret, false, -1, "not initialised");
            return;
        }
        if (self == null) {
            synchronized (RtSdk.class) {
                self = new UserInfo(nextUserId++, nickName, 0);
            }
        }
        final UserInfo user = self;
        RTRoom.getIns().userId = user.getId();
        Deliver.main(() -> {
            if (roomCallBack != callBack) return;
            callBack.onJoin(true);
            callBack.onRoomJoin(0, user);
        });
        Deliver.ret(ret, true, 0, null);
    }

    /** Leaves the room; no callback runs after it. */
    public void release(OnTaskRet ret) {
        if (self != null && RTRoom.getIns().userId == self.getId()) RTRoom.getIns().userId = 0;
        self = null;
        nickName = null;
        roomCallBack = null;
        chatCallBack = null;
        Deliver.ret(ret, true, 0, null);
    }

    /** No one publishes video in the stand-in room, so there is none to show. */
    public void displayVideo(long userId, OnTaskRet ret) {
        Deliver.ret(ret, false, -1, "no video from " + userId);
    }

    public void unDisplayVideo(long userId, OnTaskRet ret) {
        Deliver.ret(ret, true, 0, null);
    }

    public void audioOpenSpeaker(OnTaskRet ret) {
        Deliver.ret(ret, self != null, self != null ? 0 : -1, null);
    }

    public List<UserInfo> geAllUsers() {
        List<UserInfo> users = new ArrayList<UserInfo>();
        if (self != null) users.add(self);
        return users;
    }

    public UserInfo getSelfUserInfo() {
        return self;
    }

    /** A message to everyone; without its rich form the room passes the plain text as it. */
    public void sendChatMsg(int type, String msg, String rich) {
        chatWithPublic(msg, rich == null || rich.isEmpty() ? msg : rich, null);
    }

    /** The room hands a public message to every member, so the sender gets it back too. */
    public void chatWithPublic(final String msg, final String rich, OnTaskRet ret) {
        final UserInfo sender = self;
        final IChatCallBack callBack = chatCallBack;
        if (sender == null) {
            Deliver.ret(ret, false, -1, "not in a room");
            return;
        }
        if (callBack != null) Deliver.main(() -> {
            if (chatCallBack == callBack) callBack.onChatWithPublic(sender, msg, rich);
        });
        Deliver.ret(ret, true, 0, null);
    }

    /** The sender gets its private message back as sent to receiverId. */
    public void chatWithPersion(final String msg, final String rich, final long receiverId, OnTaskRet ret) {
        final IChatCallBack callBack = chatCallBack;
        if (self == null) {
            Deliver.ret(ret, false, -1, "not in a room");
            return;
        }
        if (callBack != null) Deliver.main(() -> {
            if (chatCallBack == callBack) callBack.onChatToPersion(receiverId, msg, rich);
        });
        Deliver.ret(ret, true, 0, null);
    }
}
