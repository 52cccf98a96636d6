/*
 * Turns battery broadcasts into two callbacks. register stores the callback and subscribes to
 * battery changes and power connect and disconnect. onReceive reduces each broadcast to a
 * percentage and a plugged flag. The level and plugged fields keep the last values seen, so only
 * real changes reach the callback.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Watches the battery broadcasts for the application: every new level goes to
 * {@link BatteryChangeCallback#onLevelChanged}, and plugging the charger in to
 * {@link BatteryChangeCallback#onChargingChanged} (the charging reminder). The sticky state that
 * arrives on registering only seeds the level and the plugged state.
 */
public class BatteryListener extends BroadcastReceiver {

    public interface BatteryChangeCallback {
        void onLevelChanged(int level);

        void onChargingChanged();
    }

    private final Context context;
    private BatteryChangeCallback callback;
    /**
     * -1 means no level has been seen yet, so the first valid percentage always differs from it
     * and is reported.
     */
    private int level = -1;
    /**
     * Boxed so that null can mean no plugged state has been seen yet; the first broadcast only
     * records it.
     */
    private Boolean plugged;

    public BatteryListener(Context context) {
        // Keeps the application context, which is also the context the receiver is registered on.
        this.context = context.getApplicationContext();
    }

    /**
     * onReceive ignores every broadcast until this has stored a callback. ACTION_BATTERY_CHANGED
     * is sticky, so registering delivers the current battery state at once.
     */
    public void register(BatteryChangeCallback callback) {
        this.callback = callback;
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context c, Intent intent) {
        if (callback == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        boolean nowPlugged;
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            nowPlugged = true;
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            nowPlugged = false;
        } else {
            // A missing level (-1) or a scale of 0 or less skips the level update, but the plugged
            // state is still read below.
            int newLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            if (newLevel >= 0 && scale > 0) {
                // Integer percentage, for example level 37 with scale 50 gives 37*100/50 = 74.
                newLevel = newLevel * 100 / scale;
                if (newLevel != level) {
                    level = newLevel;
                    callback.onLevelChanged(newLevel);
                }
            }
            // EXTRA_PLUGGED is 0 on battery and non-zero for any kind of charger.
            nowPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
        boolean first = plugged == null;
        boolean wasPlugged = !first && plugged;
        plugged = nowPlugged;
        // Fires only when the state goes from false to true after the first recorded state. For
        // example, null then true (on registering) fires nothing, a later false then true fires
        // once, and a repeated true fires nothing.
        if (!first && nowPlugged && !wasPlugged) {
            callback.onChargingChanged();
        }
    }
}
