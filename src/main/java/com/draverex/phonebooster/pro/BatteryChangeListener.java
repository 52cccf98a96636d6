/*
 * Battery callback that receives level and charging changes from BatteryListener. A level change
 * is copied into the static BoosterApplication.sessionCount. A charging change may show a charging
 * notification through RemindNotifier, throttled by times kept in SharedPrefs under
 * last_charge_push_time and battery_time. Each attempt is logged to PushStats under the tag
 * Battery.
 */
package com.draverex.phonebooster.pro;

import com.draverex.phonebooster.pro.metrics.empty.EmptyHolder;
import com.draverex.phonebooster.pro.metrics.tracking.PushStats;
import com.draverex.phonebooster.pro.notification.receiver.BatteryListener;
import com.draverex.phonebooster.pro.notification.service.RemindNotifier;
import com.pelrivik.android.base.utils.PermissionsHelper;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.util.Objects;

import lib.outline.support.helper.OutlineHelper;

class BatteryChangeListener implements BatteryListener.BatteryChangeCallback {
    final BoosterApplication application;
    final EmptyHolder holder;

    BatteryChangeListener(BoosterApplication boosterApplication, EmptyHolder emptyHolder) {
        this.application = boosterApplication;
        this.holder = emptyHolder;
    }

    @Override
    public void onLevelChanged(int level) {
        // The level is stored as received, with no range check.
        BoosterApplication.sessionCount = level;
    }

    @Override
    public void onChargingChanged() {
        EmptyHolder emptyHolder = this.holder;
        // With no holder the charging event is ignored entirely, so the requireNonNull below
        // cannot throw.
        if (emptyHolder != null) {
            BoosterApplication boosterApplication = this.application;
            Objects.requireNonNull(emptyHolder);
            // Seconds since the epoch. The stored push time is compared in seconds, while
            // battery_time is stored in milliseconds and divided by 1000 first. Besides the two
            // waits, screenOrientation must be 1, isAppStarted false and the switch on, where a
            // missing switch key counts as on. Example: a last push at 1000 s blocks a new one
            // until now exceeds 1300 s.
            long currentTimeMillis = System.currentTimeMillis() / 1000;
            // At most one charging push per 5 minutes, also after the last battery event.
            if (BoosterApplication.screenOrientation == 1 && !BoosterApplication.isAppStarted && SharedPrefs.getInstance().getBoolean("charging_improver_switch", true) && currentTimeMillis > SharedPrefs.getInstance().getLong("last_charge_push_time", 0L) + 300 && currentTimeMillis > Long.valueOf(SharedPrefs.getInstance().getLong("battery_time", 0L)).longValue() / 1000 + 300) {
                // Without notification permission the push is logged as failed and no notification
                // is shown.
                if (!PermissionsHelper.hasNotificationPermission(boosterApplication)) {
                    PushStats.logPushFail("Battery");
                } else {
                    RemindNotifier.getOrCreateInstance().showChargingNotification(boosterApplication);
                    OutlineHelper.putCurrentTime(1000, SharedPrefs.getInstance(), "last_charge_push_time");
                }
                // Reached on both branches, so a show event is logged after a fail event too, and
                // last_charge_push_time is written in either case.
                PushStats.logPushShow("Battery");
                OutlineHelper.putCurrentTime(1000, SharedPrefs.getInstance(), "last_charge_push_time");
            }
        }
    }
}
