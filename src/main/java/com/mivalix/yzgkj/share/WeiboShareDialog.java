package com.mivalix.yzgkj.share;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 新浪微博分享：ShareSDK 的一键分享（setText、setImagePath、setPlatform、setSilent、show）。
 */
public class WeiboShareDialog extends OnekeyShare {
}
