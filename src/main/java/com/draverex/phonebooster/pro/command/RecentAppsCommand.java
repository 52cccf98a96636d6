package com.draverex.phonebooster.pro.command;

/**
 * The recent-apps key was pressed.
 */
public class RecentAppsCommand {
}
