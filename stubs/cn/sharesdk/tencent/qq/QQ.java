// Stand-in for ShareSDK (Mob)'s QQ platform: its name, by which ShareSDK.getPlatform hands it out.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
