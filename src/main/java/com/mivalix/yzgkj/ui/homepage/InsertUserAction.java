/*
 * Wraps one user JSON object as a MainThreadAction. Its onAction stores the object with
 * UserSession.insertUser, passing the static HomePageActivity.context.
 */
package com.mivalix.yzgkj.ui.homepage;

import org.json.JSONObject;

import app.session.MainThreadAction;
import app.session.UserSession;

class InsertUserAction extends MainThreadAction {
    final HomePageActivity activity;
    final JSONObject userJson;

    InsertUserAction(HomePageActivity activity, JSONObject userJson) {
        this.activity = activity;
        this.userJson = userJson;
    }

    public void onAction() {
        UserSession.insertUser(HomePageActivity.context, this.userJson);
    }
}
