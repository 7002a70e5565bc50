// Stand-in for ShareSDK (Mob)'s WechatMoments platform: its name, by which ShareSDK.getPlatform hands it out.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
