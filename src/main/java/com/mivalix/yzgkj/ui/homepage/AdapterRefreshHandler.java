/*
 * Handler that, after normal dispatch, calls SubsessionHelper.refreshAdapter when a message with
 * what 54 arrives; LoadDataRunnable hands it to VideoListAdapter as refreshHandler.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
    private final SubsessionHelper controller;

    AdapterRefreshHandler(SubsessionHelper controller) {
        this.controller = controller;
    }

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 54:
                controller.refreshAdapter();
                break;
        }
    }
}
