// Stands in for the Gensee live SDK (class VODPlayer): plays a recording of a live lesson.
package com.gensee.media;

import com.gensee.common.Deliver;
import com.gensee.entity.DocInfo;
import com.gensee.pdu.GSDocView;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;

/**
 * The stand-in's recordings hold no audio, video or document pages: playing one reports an empty
 * recording at position 0, and each request is answered by its event on the main thread.
 * Positions are in milliseconds.
 */
public class VODPlayer extends GSOLPlayer {
    private OnOLPlayListener listener;
    private int position;

    /** No frame is ever sent to the view. */
    public void setGSVideoView(GSVideoView view) {
    }

    /** No page is ever shown in the view. */
    public void setDocView(GSDocView view) {
    }

    public void play(String vodId, OnOLPlayListener listener, String recordId) {
        this.listener = listener;
        position = 0;
        post(() -> {
            this.listener.onInit(0, false, 0, new ArrayList<DocInfo>());
            this.listener.onVideoStart();
            this.listener.onPosition(position);
        });
    }

    public void pause() {
        post(() -> listener.onPlayPause());
    }

    public void resume() {
        post(() -> listener.onPlayResume());
    }

    public void seekTo(final int position) {
        this.position = position;
        post(() -> {
            listener.onSeek(position);
            listener.onPosition(position);
        });
    }

    public void stop() {
        post(() -> listener.onPlayStop());
    }

    /** After it no event reaches the listener. */
    public void release() {
        listener = null;
    }

    private void post(final Runnable event) {
        final OnOLPlayListener current = listener;
        if (current != null) Deliver.main(() -> {
            if (listener == current) event.run();
        });
    }
}
