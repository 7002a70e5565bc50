// Stands in for the Gensee live SDK (class GSDocView): the view that shows a room's shared document.
package com.gensee.pdu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** No document is shared in the stand-in room, so the view stays empty. */
public class GSDocView extends FrameLayout {
    public interface OnDocViewEventListener {
        boolean onSingleClicked(GSDocView view);

        boolean onDoubleClicked(GSDocView view);

        boolean onEndHDirection(GSDocView view, int direction);
    }

    public GSDocView(Context context) {
        super(context);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the page scaled to fill the view. */
    public void showFillView() {
        invalidate();
    }

    /** Drops the page shown. */
    public void reset() {
        invalidate();
    }

    /** A tap on the view is a single click. */
    public void setOnDocViewClickedListener(final OnDocViewEventListener listener) {
        // Only single clicks reach the listener here; onDoubleClicked and onEndHDirection are
        // never called.
        setOnClickListener(listener == null ? null : v -> listener.onSingleClicked(this));
    }
}
