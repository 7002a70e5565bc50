/*
 * Dialog button handler that closes the dialog whose button was clicked, whichever button the
 * which argument names.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final PersonalSettingFragment fragment;

    DialogDismissListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
