/*
 * Callback passed to showInsertAdForeground that calls the activity's loadAd when invoked, and
 * holds that activity for as long as it lives.
 */
package com.draverex.android.battery.ui;

import kotlin.jvm.functions.Function0;

public final class RefreshAdAction implements Function0 {
    public final BatteryMain3Activity activity;

    @Override
    public final Object invoke() {
        BatteryMain3Activity activity = this.activity;
        activity.loadAd();
        return null;
    }

    public RefreshAdAction(BatteryMain3Activity activity) {
        this.activity = activity;
    }
}
