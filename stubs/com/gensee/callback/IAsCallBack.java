// Stands in for the Gensee live SDK (interface IAsCallBack): screen-share events of a live room.
package com.gensee.callback;

public interface IAsCallBack {
    void onAsJoinConfirm(boolean bIsAuto);

    void onAsBegin(long asUserId);

    void onAsEnd();

    void onAsData(byte[] data, int width, int height);
}
