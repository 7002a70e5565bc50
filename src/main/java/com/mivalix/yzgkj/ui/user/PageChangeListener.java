/*
 * Forwards each page change to the activity, then enables the static button only at index
 * consultImages.length - 1; with 4 images, only page 3 enables it.
 */
package com.mivalix.yzgkj.ui.user;

/**
 * The consult pages' page change: the button becomes usable once the last page is reached.
 */
class PageChangeListener {
    final ActConsultView activity;

    PageChangeListener(ActConsultView activity) {
        this.activity = activity;
    }

    void onPageChanged(int page) {
        activity.onPageChanged(page);
        ActConsultView.btn.setEnabled(page == ActConsultView.consultImages.length - 1);
    }
}
