package com.pelrivik.android.base.utils.size;

/** Bytes of the internal shared storage: total, used and free. */
public class StorageSize {
    public long totalSize;
    public long usedSize;
    public long freeSize;

    public long getTotalSize() { return totalSize; }
    public long getUsedSize() { return usedSize; }
    public long getFreeSize() { return freeSize; }
}
