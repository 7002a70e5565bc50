/*
 * Asks the pager for the page after the current one. On the last page snapToPage clamps the
 * request, so nothing moves and no change is reported.
 */
package com.mivalix.yzgkj.ui.user;

import android.view.View;

/**
 * The roll arrow: on to the next consult page.
 */
class RollClickListener implements View.OnClickListener {
    final ActConsultView activity;

    RollClickListener(ActConsultView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollView.snapToPage(activity.scrollView.getCurrentPage() + 1);
    }
}
