// Stands in for the Gensee live SDK (interface IVideoCallBack): video events of a live room.
package com.gensee.callback;

import com.gensee.routine.UserInfo;

public interface IVideoCallBack {
    void onVideoActived(UserInfo user, boolean active);

    void onVideoCameraAvailiable(boolean available);

    void onVideoCameraClosed();

    void onVideoCameraOpened();

    void onVideoDataRender(long userId, int width, int height, int frameFormat, float displayRatio, byte[] data);

    void onVideoDisplay(UserInfo user);

    void onVideoJoin(UserInfo user);

    void onVideoJoinConfirm(boolean ok);

    void onVideoLeave(long userId);

    void onVideoUndisplay(long userId);
}
