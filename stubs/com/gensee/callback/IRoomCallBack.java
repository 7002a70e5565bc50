// Stands in for the Gensee live SDK (interface IRoomCallBack): a client's events from its live room.
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    void onInit(boolean ok);

    void onJoin(boolean ok);

    /** result 0 means joined. */
    void onRoomJoin(int result, UserInfo self);

    void onRoomLeave(int reason);

    void onRoomReconnecting();

    void onRoomLock(boolean locked);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserLeave(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    void onRoomPublish(State state);

    void onRoomRecord(State state);

    void onRoomData(String key, long value);

    void onRoomBroadcastMsg(String msg);

    void onRoomRollcall(int timeout);

    void onRoomRollcallAck(long userId);

    void onRoomHandup(long userId, String data);

    void onRoomHanddown(long userId);

    void onRoomSubject(String subject);

    void OnUpgradeNotify(String url);

    void onChatMode(int mode);

    void onFreeMode(boolean free);

    void onLottery(byte cmd, String info);

    Context onGetContext();

    ServiceType getServiceType();

    String onSettingAppPlatform();
}
