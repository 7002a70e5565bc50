/*
 * Finishes ActConsultView on every tap without checking the page. PageChangeListener enables
 * ActConsultView.btn only on the last page.
 */
package com.mivalix.yzgkj.ui.user;

import android.view.View;

/**
 * The button under the last consult page: done reading, the pages close.
 */
class ButtonClickListener implements View.OnClickListener {
    final ActConsultView activity;

    ButtonClickListener(ActConsultView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
