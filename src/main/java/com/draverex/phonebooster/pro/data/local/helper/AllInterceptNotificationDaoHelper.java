package com.draverex.phonebooster.pro.data.local.helper;

/**
 * Helper the notification monitor keeps for the "intercept all" mode. That mode stores its
 * notifications through NotificationDaoHelper, so this helper holds no table of its own.
 */
public class AllInterceptNotificationDaoHelper {
}
