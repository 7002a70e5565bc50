/*
 * Holds the share screen only to give initSDK its context; running it does nothing else.
 */
package com.mivalix.yzgkj.share;

import cn.sharesdk.framework.ShareSDK;

/**
 * Readies the share screen before its views get their listeners: the share SDK starts, as the
 * plain share screen starts it before its SharePopup is built.
 */
class ViewInitRunnable implements Runnable {
    final ShareActivity_duoduo activity;

    ViewInitRunnable(ShareActivity_duoduo activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareSDK.initSDK(activity);
    }
}
