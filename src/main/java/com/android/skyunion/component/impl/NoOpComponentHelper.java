/*
 * Fallback that ComponentProvider.getHelper creates when no helper is set, and every method
 * ignores its arguments. requestAlarmPermission is not overridden, so the interface default still
 * opens the exact-alarm settings page on Android 12 and later.
 */
package com.android.skyunion.component.impl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Default helper in which callbacks do nothing, queries report false, and
 * formatting gives the Celsius symbol with an empty value.
 */
public class NoOpComponentHelper implements ComponentHelper {
    @Override
    public String getUnitSymbol(Context context) {
        return "℃";
    }

    @Override
    public String formatValue(Context context, double value) {
        return "";
    }

    /**
     * The timing window is discarded and no alarm is set.
     */
    @Override
    public void scheduleBatteryTiming(Context context, int startHour, int startMinute, int endHour, int endMinute) {

    }

    /**
     * Returns null rather than an empty list, so callers must check for null before iterating.
     */
    @Override
    public List<String> getAdPlacements() {
        return null;
    }

    @Override
    public void resetCleanScan() {

    }

    @Override
    public boolean isBackgroundPopAllowed(Context context) {
        return false;
    }

    @Override
    public boolean isNoNetworkAdShowAllowed() {
        return false;
    }

    /**
     * No dialog appears, so callers get no permission prompt from this helper.
     */
    @Override
    public void showAlarmPermissionDialog(FragmentActivity activity) {

    }

    @Override
    public void openBatteryInMain(Context context, int type) {

    }

    @Override
    public void openPowerSave(Context context, int type) {

    }

    @Override
    public void openBatteryScan(Context context) {

    }

    @Override
    public void onEvent(Context context, int event) {

    }

    @Override
    public void requestUsagePermission(Activity activity) {

    }
}
