/*
 * Handles a click on the kick dialog: it marks the dialog as handled, logs in again with the saved
 * account, then dismisses the dialog.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.view.View;

class ClickDismissListener implements View.OnClickListener {
    final HomePageActivity activity;

    ClickDismissListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Set before dismiss() because PopupDismissListener logs out whenever this flag is false
        // at dismissal.
        this.activity.kickDialogShowing = true;
        this.activity.loginWithSavedAccount();
        this.activity.dialog.dismiss();
    }
}
