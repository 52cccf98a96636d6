/*
 * Callback interface with a single no-argument method, called to signal that a task has finished.
 */
package com.draverex.phonebooster.pro.ui.home;

public interface HomeCallback {
    void onFinished();
}
