package com.draverex.phonebooster.pro.command;

/**
 * Scan state of the permission screen.
 */
public class ScanStateCommand {
    public boolean isScanning;

    public ScanStateCommand(boolean isScanning) {
        this.isScanning = isScanning;
    }
}
