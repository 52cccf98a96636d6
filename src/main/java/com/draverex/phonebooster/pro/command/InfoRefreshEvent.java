package com.draverex.phonebooster.pro.command;

/**
 * Asks the notification monitor to query its app lists again.
 */
public class InfoRefreshEvent {
    public int type;

    public InfoRefreshEvent() {
    }
}
