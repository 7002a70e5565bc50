// Stands in for the Gensee live SDK (class GSOLPlayer): the base of its players, with their event listener.
package com.gensee.media;

import com.gensee.entity.DocInfo;

import java.util.List;

public class GSOLPlayer {
    public interface OnOLPlayListener {
        void onInit(int pageCount, boolean hasAudio, int totalPages, List<DocInfo> listPages);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int width, int height);

        void onPageSize(int position, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean caching);

        void onVideoStart();

        void onError(int code);
    }
}
