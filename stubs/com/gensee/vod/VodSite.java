// Stands in for the Gensee live SDK (class VodSite): finds the recording a client asks for.
package com.gensee.vod;

import android.content.Context;

import com.gensee.common.Deliver;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

/** Answers on the main thread; a recording's id is the live id or number it was asked by. */
public class VodSite {
    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> list);

        void onQaHistory(String vodId, List<QAMsg> list);

        void onVodErr(int code);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    private OnVodListener listener;

    /** Nothing to set up for the stand-in: the result is success. */
    public static void init(Context context, OnTaskRet ret) {
        Deliver.ret(ret, true, 0, null);
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        final OnVodListener l = listener;
        final String vodId = param.getTarget();
        Deliver.main(() -> {
            if (vodId == null || vodId.isEmpty()) l.onVodErr(-1);
            else l.onVodObject(vodId);
        });
    }

    public void getVodDetail(String vodId) {
        final OnVodListener l = listener;
        Deliver.main(() -> l.onVodDetail(new VodObject()));
    }
}
