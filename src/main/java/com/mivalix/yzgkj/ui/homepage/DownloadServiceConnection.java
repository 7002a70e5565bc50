/*
 * Connects the bound download service to DownloadingFragment. On connect it stores the binder in
 * the fragment's downloadBinder, which ProgressTimerTask and ProgressHandler read. On disconnect
 * it only logs, so the old binder stays in place.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.mivalix.yzgkj.service.DownloadService;

class DownloadServiceConnection implements ServiceConnection {
    final DownloadingFragment fragment;

    DownloadServiceConnection(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        Log.i("service disconnected", "" + name);
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Until this runs, downloadBinder is null and ProgressTimerTask sends no messages.
        this.fragment.downloadBinder = (DownloadService.DownloadBinder) service;
    }
}
