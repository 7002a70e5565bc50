// Stands in for the Gensee live SDK (class RtComp): resolves a client's InitParam to a room description.
package com.gensee.net;

import android.content.Context;

import com.gensee.common.Deliver;
import com.gensee.entity.InitParam;

public class RtComp {
    public interface Callback {
        void onInited(String desc);

        void onErr(int code);
    }

    private final Callback callback;

    public RtComp(Context context, Callback callback) {
        this.callback = callback;
    }

    /** Every client of the stand-in room joins as an attendee, so there is nothing to switch. */
    public void setbAttendeeOnly(boolean attendeeOnly) {
    }

    /**
     * The description names the room and the nick name, one a line; RtSdk.initWithParam reads it.
     * Without a live id or number there is no room to describe.
     */
    public void initWithGensee(InitParam param) {
        final String room = param.getTarget();
        final String nick = param.getNickName() == null ? "" : param.getNickName();
        Deliver.main(() -> {
            if (room == null || room.isEmpty()) callback.onErr(-1);
            else callback.onInited(room + "\n" + nick);
        });
    }
}
