/*
 * Singleton zero-argument callback handed to showNativeAdWithViews; invoking it has no effect and
 * it returns null.
 */
package com.draverex.android.battery.ui;

import kotlin.jvm.functions.Function0;

public final class NoOpAction implements Function0 {
    public static final NoOpAction INSTANCE;


    @Override
    public final Object invoke() {
        String tag = BatteryMain3Activity.PERCENT_INCREMENT;
        return null;
    }

    private NoOpAction() {
    }

    static {
        NoOpAction instance = new NoOpAction();
        INSTANCE = instance;
    }
}
