// Stands in for the Gensee live SDK (interface IAudioCallBack): audio events of a live room.
package com.gensee.callback;

public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean ok);

    void onAudioLevel(int level, long userId);

    void onAudioMicAvailable(boolean available);

    void onAudioMicClosed();

    void onAudioMicOpened();

    void onAudioSpeakerClosed();

    void onAudioSpeakerOpened();
}
