package com.draverex.phonebooster.pro.command;

/**
 * A scanned path and size for the junk list screen.
 */
public class ScanProgressCommand {
    public String path;
    public long size;
    public boolean isValid;

    public ScanProgressCommand(String path, long size, boolean isValid) {
        this.path = path;
        this.size = size;
        this.isValid = isValid;
    }
}
