package com.android.skyunion.component.impl;

import android.content.Context;
import android.content.Intent;

/**
 * Lifecycle and page callbacks; ComponentProvider returns a no-op implementation when none is
 * registered.
 */
public interface ComponentListener {
    void onResume(Context context);
    void onSessionStart(Context context, int trigger);
    void onSessionEnd();
    void onPageShown(Context context, int value);
    void onPageHidden(Context context, int value);
    void onIntentReceived(Context context, Intent intent);
}
