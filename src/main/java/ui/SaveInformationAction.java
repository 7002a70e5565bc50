/*
 * MainThreadAction that stores the given user JSON through UserSession.insertUser, using the
 * activity's activity field as the context.
 */
package ui;

import org.json.JSONObject;

import app.session.MainThreadAction;
import app.session.UserSession;

class SaveInformationAction extends MainThreadAction {
    final WeiXueXiLoginActivity activity;
    final JSONObject userInfo;

    SaveInformationAction(WeiXueXiLoginActivity activity, JSONObject userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onAction() {
        UserSession.insertUser(activity.activity, userInfo);
    }
}
