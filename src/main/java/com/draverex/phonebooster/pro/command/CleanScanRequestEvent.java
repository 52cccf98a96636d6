package com.draverex.phonebooster.pro.command;

/**
 * Asks the special-clean scanners to scan again.
 */
public class CleanScanRequestEvent {
}
