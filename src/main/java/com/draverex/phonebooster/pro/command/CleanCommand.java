package com.draverex.phonebooster.pro.command;

/**
 * Adds a scanned junk size to the junk list screen; only valid commands count.
 */
public class CleanCommand {
    public long size;
    public boolean isValid;

    public CleanCommand(long size, boolean isValid) {
        this.size = size;
        this.isValid = isValid;
    }
}
