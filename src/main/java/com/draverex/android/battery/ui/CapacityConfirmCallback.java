/*
 * Runs when the capacity dialog is confirmed and refreshes BatteryMain3Activity's capacity field,
 * capacity label and current-capacity panel.
 */
package com.draverex.android.battery.ui;

import com.draverex.android.battery.R;
import com.draverex.android.battery.drawing.BatteryUtils;

import kotlin.jvm.functions.Function1;

public final class CapacityConfirmCallback implements Function1 {
    public final BatteryMain3Activity activity;

    @Override
    public final Object invoke(Object it) {
        BatteryMain3Activity activity = this.activity;
        String text = (String) it;
        // Capacity is re-read from BatteryUtils rather than parsed from the entered text, which
        // only sets the label. Example: capacity 3000 at percent 60 shows 1800.
        activity.capacity = (float) BatteryUtils.getCapacity(activity);
        activity.capacityView.setText(String.valueOf(text) + "mAh");
        activity.batteryElectricity.setData(String.valueOf((int) (activity.capacity * activity.percent / 100)), "mAh", activity.getString(R.string.PowerSaving_Current_Capacity));
        return null;
    }

    public CapacityConfirmCallback(BatteryMain3Activity activity) {
        this.activity = activity;
    }
}
