/*
 * Single callback, run once storage permission is granted.
 */
package com.draverex.phonebooster.pro.ui.home;

public interface GrantCallback {
    void onGranted();
}
