/*
 * Holds one mutable flag, enabled, which starts out false.
 */
package com.draverex.phonebooster.pro.ui.clean;

public class CleanState {
    public boolean enabled = false;
}
