package com.mivalix.yzgkj.share;

import android.app.Activity;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享弹窗：把 initShareParams 给的内容发送到 share(平台编号, 图片路径) 选中的平台，
 * 结果交给 setPlatformActionListener 的监听。编号：2 新浪微博，3 微信朋友圈，4 QQ空间。
 */
public class SharePopup extends PopupWindow {
    private final Activity activity;
    private PlatformActionListener platformActionListener;
    private ShareParams shareParams;

    public SharePopup(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setPlatformActionListener(PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
    }

    public void initShareParams(ShareParams shareParams) {
        this.shareParams = shareParams;
    }

    public void share(int platformId, String imagePath) {
        String name;
        switch (platformId) {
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
                return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.set("title", shareParams.title);
        sp.set("text", shareParams.text);
        sp.set("url", shareParams.url);
        sp.set("imageUrl", shareParams.imageUrl);
        sp.set("imagePath", imagePath);
        Platform platform = ShareSDK.getPlatform(activity, name);
        platform.setPlatformActionListener(platformActionListener);
        platform.share(sp);
    }
}
