package com.draverex.phonebooster.pro.command;

/**
 * Result of a clean: source (0 special, 1 large file, 2 app manage, 3 junk, 4 download, 5 image), freed size and file count.
 */
public class CleanResultEvent {
    public int type;
    public long size;
    public int count;
    public boolean fromResult;
    public java.util.List<String> paths;

    public CleanResultEvent(int type, long size, int count) {
        this.type = type;
        this.size = size;
        this.count = count;
    }

    public CleanResultEvent(int type, long size, int count, boolean fromResult) {
        this(type, size, count);
        this.fromResult = fromResult;
    }

    public void setPaths(java.util.List<String> paths) {
        this.paths = paths;
    }
}
