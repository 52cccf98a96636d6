package com.android.skyunion.component.impl;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Host-supplied hooks for unit formatting, battery timing alarms, ad placements, permission
 * requests and the screens the battery module opens. NoOpComponentHelper is what ComponentProvider
 * returns when nothing is set.
 */
public interface ComponentHelper {
    String getUnitSymbol(Context context);
    String formatValue(Context context, double celsius);
    void scheduleBatteryTiming(Context context, int startHour, int startMinute, int endHour, int endMinute);
    List<String> getAdPlacements();
    void resetCleanScan();
    boolean isBackgroundPopAllowed(Context context);
    boolean isNoNetworkAdShowAllowed();
    void showAlarmPermissionDialog(FragmentActivity activity);
    void openBatteryInMain(Context context, int type);
    void openPowerSave(Context context, int type);
    void openBatteryScan(Context context);
    void onEvent(Context context, int event);
    void requestUsagePermission(Activity activity);

    /** Opens the system page where the user allows exact alarms (Android 12+; older releases need no grant). */
    default void requestAlarmPermission(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= 31 && activity != null) {
            try {
                activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        android.net.Uri.parse("package:" + activity.getPackageName())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
