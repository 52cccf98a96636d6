package com.draverex.phonebooster.pro.command;

/**
 * Files were recovered; the viewers close.
 */
public class RecoverFinishedEvent {
}
