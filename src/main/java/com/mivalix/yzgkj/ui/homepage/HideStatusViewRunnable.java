/*
 * Sets the activity's docView to View.GONE (8), which frees its layout space;
 * ShowStatusViewRunnable undoes this.
 */
package com.mivalix.yzgkj.ui.homepage;

class HideStatusViewRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;

    HideStatusViewRunnable(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.docView.setVisibility(8);
    }
}
