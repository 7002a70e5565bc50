/*
 * Passes the given account JSON and activity to UserSession.insertUser, wrapped as an action
 * object that the base class's action call runs.
 */
package service;

import android.app.Activity;

import org.json.JSONObject;

import app.session.MainThreadAction;
import app.session.UserSession;

public class SaveUserInfoAction extends MainThreadAction {

    final Activity activity;
    final JSONObject info;

    public SaveUserInfoAction(Activity activity, JSONObject info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onAction() {
        UserSession.insertUser(activity, info);
    }

}
