package com.draverex.phonebooster.pro.command;

/**
 * Posted when a special-app clean finished; its screens close.
 */
public class AppSpecialCleanFinishEvent {
}
