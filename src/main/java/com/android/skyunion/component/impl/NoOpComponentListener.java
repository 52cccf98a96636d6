/*
 * Fallback that ComponentProvider.getListener creates when no listener is registered; each method
 * has an empty body, so battery screens, capacity loading and received intents are ignored until a
 * real listener is set.
 */
package com.android.skyunion.component.impl;

import android.content.Context;
import android.content.Intent;

public class NoOpComponentListener implements ComponentListener {
    @Override
    public void loadBatteryCapacity(Context context) {

    }

    @Override
    public void openBatteryMain(Context context, int trigger) {

    }

    @Override
    public void onSessionEnd() {

    }

    @Override
    public void openBatteryModes(Context context, int value) {

    }

    @Override
    public void openBatteryLoss(Context context, int value) {

    }

    @Override
    public void onIntentReceived(Context context, Intent intent) {

    }
}
