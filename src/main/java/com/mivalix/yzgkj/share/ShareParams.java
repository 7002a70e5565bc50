package com.mivalix.yzgkj.share;

/**
 * 分享内容：图片、文字、标题和点击跳转的链接，由 SharePopup 发送到所选平台。
 */
public class ShareParams {
    String imageUrl;
    String text;
    String title;
    String url;

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
