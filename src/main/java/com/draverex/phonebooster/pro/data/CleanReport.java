package com.draverex.phonebooster.pro.data;

/**
 * The running totals of the usage report. It is kept as snake_case JSON under
 * "use_report_content" in the shared preferences (see CacheWhiteListHelper).
 */
public class CleanReport {
    /** power saving runs */
    public int count;
    /** large-file cleans: bytes and runs */
    public long cleanSize;
    public int cleanCount;
    public int safeScanCount;
    /** image clean: bytes, files and runs */
    public long spaceImageCleanSize;
    public int imageCleanNum;
    public int imageCleanTimes;
    /** bytes of the installed apps last measured by the app manager */
    public long totalSize;
    /** bytes freed by uninstalling apps */
    public long uninstallSize;
    /** bytes freed by the special (social app) clean */
    public long specialCleanSize;
    /** bytes of memory freed by the phone boost */
    public long releasedMemory;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCleanSize() {
        return cleanSize;
    }

    public void setCleanSize(long cleanSize) {
        this.cleanSize = cleanSize;
    }

    public int getCleanCount() {
        return cleanCount;
    }

    public void setCleanCount(int cleanCount) {
        this.cleanCount = cleanCount;
    }

    public int getSafeScanCount() {
        return safeScanCount;
    }

    public void setSafeScanCount(int safeScanCount) {
        this.safeScanCount = safeScanCount;
    }

    public long getSpaceImageCleanSize() {
        return spaceImageCleanSize;
    }

    public void setSpaceImageCleanSize(long spaceImageCleanSize) {
        this.spaceImageCleanSize = spaceImageCleanSize;
    }

    public int getImageCleanNum() {
        return imageCleanNum;
    }

    public void setImageCleanNum(int imageCleanNum) {
        this.imageCleanNum = imageCleanNum;
    }

    public int getImageCleanTimes() {
        return imageCleanTimes;
    }

    public void setImageCleanTimes(int imageCleanTimes) {
        this.imageCleanTimes = imageCleanTimes;
    }
}
