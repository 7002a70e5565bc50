/*
 * Sets docView back to View.VISIBLE (0) after HideStatusViewRunnable has made it GONE.
 */
package com.mivalix.yzgkj.ui.homepage;

class ShowStatusViewRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;

    ShowStatusViewRunnable(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.docView.setVisibility(0);
    }
}
