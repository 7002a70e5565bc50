/*
 * Starts the sign-in service through its action string and passes along the activity's dbState and
 * subState as extras.
 */
package ui;

import android.content.Intent;

class HomeRunnable implements Runnable {
    final WeiXueXiLoginActivity activity;

    HomeRunnable(WeiXueXiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        intent.setAction("com.mivalix.yzgkj.service.SignInService");
        // Limiting the implicit intent to this app's own package keeps it inside the app. Android
        // refuses to start a service from an implicit intent that has no package or component.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("dbState", activity.dbState).putExtra("subState", activity.subState);
        activity.startService(intent);
    }
}
