package com.draverex.phonebooster.pro.command;

/**
 * Asks the special-clean result list to refresh.
 */
public class RefreshEvent {
}
