/*
 * An Event that reports the package's first-install and last-update times. As a Runnable, run
 * hands the report itself to StatisticsAgent's track, so it can be posted to any executor or
 * handler. buildPayload then reads the package info, and onSuccess stores the device time under
 * the report's preference key.
 */
package com.syvitia.libs.statistics.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.syvitia.libs.statistics.StatisticsAgent;

import ad.util.CommonUtils;

/**
 * Reports when the app was first installed and last updated; a successful upload stores the time
 * in SA_REPORTINSTALLTIME, so the agent sends it at most once a day.
 */
public class InstallTimeReport extends Event implements Runnable {
    private final Context context;

    public InstallTimeReport(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        StatisticsAgent.getInstance().track(this);
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("event", "install_time");
        try {
            // Uses the context kept from construction, not the one passed in; if the lookup fails,
            // the entry still goes out with only event and timestamp.
            android.content.pm.PackageInfo info = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            entry.addProperty("first_install_time", info.firstInstallTime);
            entry.addProperty("last_update_time", info.lastUpdateTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        array.add(entry);
        return array;
    }

    @Override
    protected void onSuccess(Context context) {
        // The stored time is the device clock, not the server time.
        CommonUtils.saveLong(this.context, "SA_REPORTINSTALLTIME", System.currentTimeMillis());
    }
}
