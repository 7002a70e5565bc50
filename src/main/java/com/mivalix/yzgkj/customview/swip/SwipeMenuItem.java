/*
 * Plain holder whose package-private fields SwipeMenuListView reads directly when it makes a
 * button. Unset fields stay null or 0, so a button whose width is never set gets zero width.
 */
package com.mivalix.yzgkj.customview.swip;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of a row's swipe menu. */
public class SwipeMenuItem {
    final Context context;
    Drawable background;
    String title;
    int titleSize;
    int titleColor;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** In sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** In pixels. */
    public void setWidth(int width) {
        this.width = width;
    }
}
