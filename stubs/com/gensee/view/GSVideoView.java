// Stands in for the Gensee live SDK (class GSVideoView): the view that shows a room's or a recording's video.
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** No one sends video in the stand-in room or recordings, so no frame ever arrives. */
public class GSVideoView extends FrameLayout {
    public GSVideoView(Context context) {
        super(context);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A decoded frame to show; may come from any thread. */
    public void onReceiveFrame(byte[] data, int width, int height) {
        // The frame is dropped here; the SDK's view draws it.
        postInvalidate();
    }
}
