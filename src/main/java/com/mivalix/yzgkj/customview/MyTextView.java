/*
 * Subclasses TextView without adding behaviour; the three constructors pass through so the view
 * can be built in code or inflated from XML, with or without a default style.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The nickname on the Me tab: a plain TextView. */
public class MyTextView extends TextView {

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
