/*
 * Positive-button handler for the agreement dialog: accepting forces the activity's agreement
 * checkbox to checked and then dismisses the dialog it was given.
 */
package ui;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

class AgreementClickListener implements View.OnClickListener {
    final WeiXueXiLoginActivity activity;
    final MaterialDialog dialog;

    AgreementClickListener(WeiXueXiLoginActivity activity, MaterialDialog mMaterialDialog) {
        this.activity = activity;
        dialog = mMaterialDialog;
    }

    @Override
    public void onClick(View v) {
        activity.cbAgree.setChecked(true);
        dialog.dismiss();

    }
}
