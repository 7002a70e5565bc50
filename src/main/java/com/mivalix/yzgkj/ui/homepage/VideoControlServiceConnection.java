/*
 * The ServiceConnection that VideoControlFragment binds with. When DownloadService is bound, it
 * stores the DownloadBinder on the fragment, and a disconnect only logs the component name.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.mivalix.yzgkj.service.DownloadService;

/**
 * Hands the bound binder to the fragment for startDownload's running check.
 */
class VideoControlServiceConnection implements ServiceConnection {
    final VideoControlFragment host;

    VideoControlServiceConnection(VideoControlFragment fragment) {
        host = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast needs the service to return a DownloadBinder. The field is not cleared on
        // disconnect.
        host.downloadBinder = (DownloadService.DownloadBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Concatenating with an empty string turns the ComponentName into text, giving "null" for
        // a null name.
        Log.i("service disconnected", name + "");
    }
}
