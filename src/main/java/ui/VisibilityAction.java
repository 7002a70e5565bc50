/*
 * Switches between two layouts: true shows sendLayout and hides validationLayout, and false does
 * the reverse. INVISIBLE keeps the hidden layout's space reserved, so switching does not reflow
 * the screen.
 */
package ui;

import android.view.View;

import app.session.MainThreadAction;

class VisibilityAction extends MainThreadAction {
    final WeiXueXiFindPassWordActivity activity;
    final boolean visible;

    VisibilityAction(WeiXueXiFindPassWordActivity activity, boolean visible) {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAction() {
        if (visible) {
            activity.sendLayout.setVisibility(View.VISIBLE);
            activity.validationLayout.setVisibility(View.INVISIBLE);
        } else {
            activity.sendLayout.setVisibility(View.INVISIBLE);
            activity.validationLayout.setVisibility(View.VISIBLE);
        }
    }
}
