/*
 * Checks that the video view, once its prepared listener has seen a video's size, measures itself
 * to that aspect ratio within the limits it is given. The listener comes from the Robolectric
 * shadow and is fed a MediaPlayer that reports only a fixed 1280 × 720 size.
 */
package com.mivalix.yzgkj.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Once prepared, the video view keeps the video's shape inside the space it is given. */
@RunWith(RobolectricTestRunner.class)
public class SdVideoViewTest {

    @Test
    public void aWideVideoIsShortenedInASquareAndNarrowedInALowStrip() {
        SdVideoView view = new SdVideoView(RuntimeEnvironment.getApplication(), null);
        shadowOf(view).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 1280;
            }

            @Override
            public int getVideoHeight() {
                return 720;
            }
        });
        int square = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST);
        view.measure(square, square);
        assertEquals(1080, view.getMeasuredWidth());
        // The height is 1080 × 720 / 1280 = 607.5, and the fractional part is dropped to give 607.
        assertEquals(607, view.getMeasuredHeight());
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.AT_MOST));
        // With the height capped at 360, the width becomes 360 × 1280 / 720 = 640.
        assertEquals(640, view.getMeasuredWidth());
        assertEquals(360, view.getMeasuredHeight());
    }
}
