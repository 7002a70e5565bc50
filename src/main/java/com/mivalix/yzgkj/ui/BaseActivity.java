/*
 * Gives subclasses two hooks called in order right after super.onCreate, and exposes the screen as
 * both context and activity fields for helpers and inner classes.
 */
package com.mivalix.yzgkj.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.session.CommonUtil;

import com.mivalix.yzgkj.util.NetworkUtils;

/**
 * Base of the plain screens: onCreate sets the content (setView) and then binds it (initView).
 */
public abstract class BaseActivity extends Activity {
    public Context context;
    public Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so setView and initView can already use both fields.
        context = this;
        activity = this;
        setView();
        initView();
    }

    public abstract void setView();

    public abstract void initView();

    /** True, with a toast, when no network is connected. */
    protected boolean notNetwork() {
        // The sense is inverted: callers write if (notNetwork()) return; to stop an action while
        // offline.
        if (NetworkUtils.isNetworkConnected(this)) {
            return false;
        }
        CommonUtil.commonToast(this, "网络未连接");
        return true;
    }
}
