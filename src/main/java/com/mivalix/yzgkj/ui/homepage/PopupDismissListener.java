/*
 * Dismiss handler for a HomePageActivity dialog that logs the kickDialogShowing flag and calls
 * logout only when the flag is false.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;
import android.util.Log;

class PopupDismissListener implements DialogInterface.OnDismissListener {
    final HomePageActivity activity;

    PopupDismissListener(HomePageActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        Log.e("onDismiss", "" + this.activity.kickDialogShowing);
        // Any dismiss logs out unless ClickDismissListener or logout set kickDialogShowing first.
        if (!this.activity.kickDialogShowing) {
            this.activity.logout();
        }
    }
}
