/*
 * Sets each page's alpha, offset and scale from its position: 0 is centred, -1 is one width to the
 * left and 1 is one width to the right.
 */
package com.mivalix.yzgkj.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The intro pages' swipe: the page leaving slides off to the left as usual, and the next one
 * comes up from behind it where it stands, fading in and growing to full size.
 */
public class SplashPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        // Pages a full width or more away are made invisible.
        if (position <= -1 || position >= 1) {
            page.setAlpha(0);
        } else if (position <= 0) {
            // Reset fully, because views keep the values set on earlier frames.
            page.setAlpha(1);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            // At position 0.5 the scale is 0.75 + 0.25 * 0.5 = 0.875 and the alpha is 0.5.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setAlpha(1 - position);
            // Cancels the pager's own shift, so the page stays in place behind the one leaving.
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
