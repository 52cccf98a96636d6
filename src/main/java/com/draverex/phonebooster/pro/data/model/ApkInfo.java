/*
 * Serializable holder for one apk found on storage; its fields are set by whoever builds it and
 * read back through the getters, and no method here computes anything.
 */
package com.draverex.phonebooster.pro.data.model;

/**
 * An apk file found on storage: its package, version, size and whether that package is installed.
 */
public class ApkInfo implements java.io.Serializable {

    /**
     * A fixed id keeps serialized copies readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String appName;
    private String packageName;
    private String appVersionName;
    /**
     * The int code is kept beside the long one below; nothing in this class keeps the two in step.
     */
    private int versionCode;
    private String path;
    private long size;
    /**
     * Set on its own, apart from installedLongVersionCode; this class does not tie the two
     * together.
     */
    private boolean installed;
    /** version code of the apk file, and of the installed copy (0 when not installed) */
    private long longVersionCode;
    private long installedLongVersionCode;
    /**
     * Raw bytes are a type Java serialization can write, so the whole object can still be passed
     * as Serializable.
     */
    private byte[] icon;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    /**
     * Returns the array itself, not a copy, so changes to it show up in this object.
     */
    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public long getLongVersionCode() {
        return longVersionCode;
    }

    public void setLongVersionCode(long longVersionCode) {
        this.longVersionCode = longVersionCode;
    }

    public long getInstalledLongVersionCode() {
        return installedLongVersionCode;
    }

    public void setInstalledLongVersionCode(long installedLongVersionCode) {
        this.installedLongVersionCode = installedLongVersionCode;
    }
}
