/*
 * Plain holder for one share entry: two logo bitmaps, a label and a listener.
 */
package com.mivalix.yzgkj.share;

import android.graphics.Bitmap;
import android.view.View;

/**封装分享属性类的实现*/
public class ShareItem {
    public Bitmap enableLogo;
    public Bitmap disableLogo;
    public String label;
    public View.OnClickListener listener;
}
