/*
 * Wraps one share call: share picks the platform by code, adds the image to the stored params,
 * shows a progress dialog and registers itself as the platform's listener. Each answer first
 * queues the dialog's dismissal on the main thread and then passes the answer on to the listener
 * the screen set, if any. initShareParams must come before share, because share only adds the
 * image path to whatever params are stored at that moment.
 */
package com.mivalix.yzgkj.share;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * Shares the prepared content with an image to one platform, by code: 2 Sina Weibo, 3 WeChat
 * Moments, 4 QZone. A "sharing" popup stands until the platform answers or dismiss() is called;
 * the answer goes on to the screen's listener.
 */
public class SharePopup implements PlatformActionListener {
    private final Context context;
    private final ProgressDialog popup;
    private PlatformActionListener listener;
    /**
     * Starts as empty params so share works even without initShareParams; after initShareParams,
     * share writes the image path into the caller's own object.
     */
    private ShareParams params = new ShareParams();

    public SharePopup(Context context) {
        this.context = context;
        popup = new ProgressDialog(context);
        popup.setMessage("正在分享…");
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void initShareParams(ShareParams params) {
        this.params = params;
    }

    public void share(int code, String imagePath) {
        String name;
        switch (code) {
            case 2:
                name = SinaWeibo.NAME;
                break;
            case 3:
                name = WechatMoments.NAME;
                break;
            case 4:
                name = QZone.NAME;
                break;
            default:
                // An unknown code returns before the dialog shows, so nothing is shared and no
                // callback ever comes.
                return;
        }
        params.setImagePath(imagePath);
        Platform platform = ShareSDK.getPlatform(context, name);
        // This object, not the screen's listener, is registered, so the dialog is always closed
        // when the platform answers, before the answer is forwarded.
        platform.setPlatformActionListener(this);
        popup.show();
        platform.share(params);
    }

    public void dismiss() {
        if (popup.isShowing()) {
            popup.dismiss();
        }
    }

    /** The platform answers on its own thread. */
    private void answered() {
        // The dialog is dismissed through the main looper, but the screen's listener is still
        // called directly on the platform's thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        answered();
        if (listener != null) {
            listener.onComplete(platform, action, res);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        answered();
        if (listener != null) {
            listener.onError(platform, action, t);
        }
    }

    @Override
    public void onCancel(Platform platform, int action) {
        answered();
        if (listener != null) {
            listener.onCancel(platform, action);
        }
    }
}
