/*
 * Holds one version-check result: the version text and notes shown with it, how an update is
 * delivered (updateType, one of the UPDATE_TYPE constants) and how firmly it is pushed (forceType,
 * one of the FORCE_TYPE constants). Both default to 0, the NONE values, so an unfilled model asks
 * for no update.
 */
package com.draverex.phonebooster.pro.data.net.model;

public class VersionModel {
    public String version;
    public String comment;
    /**
     * 更新类型
     * 0：不需要升级
     * 1：下载APK
     * 2: GP Market
     * 3: Url
     */
    public int updateType = 0;
    /**
     * 0：不强制升级   1：强制升级   2：半强制升级
     */
    public int forceType = 0;
    /**
     * A separate flag from forceType; nothing in this class keeps the two in step.
     */
    public boolean forceUpdate;
    public String downloadUrl;
    public String updateRate = "88";

    public int updateMethod = 2;

    public boolean isLastest;
    public String title;
    public String redirectUrl;

    public static final int UPDATE_TYPE_NONE = 0;
    public static final int UPDATE_TYPE_APP = 1;
    public static final int UPDATE_TYPE_GP = 2;
    public static final int UPDATE_TYPE_URL = 3;

    public static final int FORCE_TYPE_NONE = 0;
    public static final int FORCE_TYPE_FULL = 1;
    public static final int FORCE_TYPE_HALF = 2;

    public static final String BUNDLE_KEY_TITLE = "bundle_key_title";
    public static final String BUNDLE_KEY_REDIRECT_URL = "bundle_key_redirect_url";

}
