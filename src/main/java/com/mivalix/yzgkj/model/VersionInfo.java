/*
 * Holds a version name, a numeric version code and a download URL, filled through setters and read
 * back through getters.
 */
package com.mivalix.yzgkj.model;

/**
 * Unlike the other beans here, this class is not Serializable.
 */
public class VersionInfo {

    private String versionName;
    private int versionCode;
    private String downloadUrl;

    public String getVersionName() {
        return versionName;
    }

    /**
     * The getter is spelled getVerisonCode while the setter is setVersionCode; callers must use
     * this spelling.
     */
    public int getVerisonCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setVersionName(String version) {
        this.versionName = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    @Override
    public String toString() {
        // Printed under the label UpdateInfo, with the int versionCode wrapped in quotes.
        return "UpdateInfo{" +
                "versionName='" + versionName + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
