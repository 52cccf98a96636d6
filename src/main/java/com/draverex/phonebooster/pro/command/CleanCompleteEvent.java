package com.draverex.phonebooster.pro.command;

/**
 * Posted when a notification clean finished.
 */
public class CleanCompleteEvent {
}
