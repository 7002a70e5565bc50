// Stand-in for ShareSDK's OnekeyShare module: collects a share and sends it to the chosen platform's stand-in (no picker UI).
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;

    /**
     * Ignored here, while OnekeyShare shows the share's progress as a notification with this icon
     * and title.
     */
    public void setNotification(int icon, String title) {
    }

    public void setAddress(String address) {
        params.set("address", address);
    }

    public void setTitle(String title) {
        params.set("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.set("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.set("text", text);
    }

    public void setImagePath(String imagePath) {
        params.set("imagePath", imagePath);
    }

    public void setUrl(String url) {
        params.set("url", url);
    }

    public void setComment(String comment) {
        params.set("comment", comment);
    }

    public void setSite(String site) {
        params.set("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.set("siteUrl", siteUrl);
    }

    public void setVenueName(String venueName) {
        params.set("venueName", venueName);
    }

    public void setVenueDescription(String venueDescription) {
        params.set("venueDescription", venueDescription);
    }

    public void setLatitude(float latitude) {
        params.set("latitude", latitude);
    }

    public void setLongitude(float longitude) {
        params.set("longitude", longitude);
    }

    /**
     * Ignored here, while in OnekeyShare true shares without first showing the edit page.
     */
    public void setSilent(boolean silent) {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Shares straight to the set platform; without one there is nothing to share to. */
    public void show(Context context) {
        if (platform == null) {
            return;
        }
        Platform target = ShareSDK.getPlatform(context, platform);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, params);
        }
        target.share(params);
    }
}
