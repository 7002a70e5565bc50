// Stand-in for ShareSDK (Mob)'s QZone platform: its name, by which ShareSDK.getPlatform hands it out.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
