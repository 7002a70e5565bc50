// Stand-in for ShareSDK (Mob)'s SinaWeibo platform: its name, by which ShareSDK.getPlatform hands it out.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
