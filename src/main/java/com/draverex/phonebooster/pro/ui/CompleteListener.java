/*
 * Single-method callback, onComplete, taking no arguments and returning nothing.
 */
package com.draverex.phonebooster.pro.ui;

public interface CompleteListener {
    void onComplete();
}
