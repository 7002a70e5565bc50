/*
 * Shows the activity's setupDialog when run; the dialog must already have been built by then.
 */
package com.mivalix.yzgkj.ui.homepage;

class ShowDialogRunnable implements Runnable {
    final SimpleOnliveVideoActivity activity;

    ShowDialogRunnable(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setupDialog.show();
    }
}
