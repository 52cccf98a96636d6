package com.draverex.phonebooster.pro.command;

/**
 * Asks the home screen to reload its social app list.
 */
public class RefreshSocialAppsCommand {
}
