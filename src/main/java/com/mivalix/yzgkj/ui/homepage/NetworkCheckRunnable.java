/*
 * Background check that lazily obtains the ConnectivityManager and stores it on the controller,
 * where inspectNetworkStates reuses it. It calls that method only when an active network exists
 * and reports itself available.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkCheckRunnable implements Runnable {
    private final SubsessionHelper controller;

    NetworkCheckRunnable(SubsessionHelper controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.networkManager == null) {
            controller.networkManager = (ConnectivityManager) controller.activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        NetworkInfo ni = null;
        if (controller.networkManager.getActiveNetworkInfo() != null) {
            ni = controller.networkManager.getActiveNetworkInfo();
        }

        // No active network counts as unavailable, so the inspection is skipped when offline.
        boolean networkAvailable = ni != null ? ni.isAvailable() : false;
        if (networkAvailable) {
            controller.inspectNetworkStates();
        }
    }
}
