package com.android.skyunion.component.impl;

import android.content.Context;
import android.content.Intent;

/**
 * Battery module entry points (its screens, capacity and battery intents); ComponentProvider
 * returns a no-op implementation when none is registered.
 */
public interface ComponentListener {
    void loadBatteryCapacity(Context context);
    void openBatteryMain(Context context, int trigger);
    void onSessionEnd();
    void openBatteryModes(Context context, int value);
    void openBatteryLoss(Context context, int value);
    void onIntentReceived(Context context, Intent intent);
}
