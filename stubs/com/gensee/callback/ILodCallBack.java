// Stands in for the Gensee live SDK (interface ILodCallBack): events of media played into a live room.
package com.gensee.callback;

import com.gensee.routine.LiveodItem;

public interface ILodCallBack {
    void onLodAdd(LiveodItem item);

    void onLodFailed(String id);

    void onLodPause(LiveodItem item);

    void onLodPlaying(LiveodItem item);

    void onLodRemove(String id);

    void onLodSkip(LiveodItem item);

    void onLodStart(LiveodItem item);

    void onLodStop(LiveodItem item);
}
