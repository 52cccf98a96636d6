package com.draverex.phonebooster.pro.data;

/**
 * Posted when the cached subscription status of the user changed.
 */
public class VipStatusEvent {
}
