package com.draverex.phonebooster.pro.command;

/**
 * The social app list changed.
 */
public class SocialAppRefreshCommand {
}
