package com.draverex.phonebooster.pro.command;

/**
 * Cancels the running special-clean scan.
 */
public class ScanCancelCommand {
}
