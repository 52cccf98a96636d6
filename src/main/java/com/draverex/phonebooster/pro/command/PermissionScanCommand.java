/*
 * Carries one flag, set by the constructor, telling receivers whether the permission scan has
 * finished.
 */
package com.draverex.phonebooster.pro.command;

/**
 * Progress of the permission scan.
 */
public class PermissionScanCommand {
    public boolean isScanFinished;

    public PermissionScanCommand(boolean isScanFinished) {
        this.isScanFinished = isScanFinished;
    }
}
