package com.pelrivik.android.base.utils;

import android.os.Environment;
import android.os.StatFs;

import com.pelrivik.android.base.utils.model.DataInfo;
import com.pelrivik.android.base.utils.size.StorageSize;

/**
 * Byte counts as a number and unit (ChooseSize), and the device's storage use.
 */
public class FileSizeFormatter {
    private static final FileSizeFormatter INSTANCE = new FileSizeFormatter();

    /** The phone storage's used bytes, read when the instance is asked for (special clean's "Phone storage"). */
    public long size;

    public static FileSizeFormatter getInstance() {
        INSTANCE.size = getStorageInfo().usedSize;
        return INSTANCE;
    }

    public static ChooseSize format(long bytes) {
        return new ChooseSize(bytes);
    }

    public static ChooseSize formatSize(long bytes) {
        return format(bytes);
    }

    public static ChooseSize formatFileSize(long bytes) {
        return format(bytes);
    }

    public static ChooseSize chooseSize(long bytes) {
        return format(bytes);
    }

    public static ChooseSize convertStorageSize(long bytes) {
        return format(bytes);
    }

    public static ChooseSize toSizeParts(long bytes) {
        return format(bytes);
    }

    /** Total, used and free bytes of the external (shared) storage; zeros when it can't be read. */
    public static StorageSize getStorageInfo() {
        StorageSize size = new StorageSize();
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            size.totalSize = stat.getTotalBytes();
            size.freeSize = stat.getAvailableBytes();
            size.usedSize = size.totalSize - size.freeSize;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return size;
    }

    public static DataInfo getDataInfo() {
        StorageSize storage = getStorageInfo();
        DataInfo info = new DataInfo();
        info.used = storage.usedSize;
        info.total = storage.totalSize;
        return info;
    }
}
