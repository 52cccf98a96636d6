/*
 * An Event that reports how long ago the package was first installed. run passes the report itself
 * to StatisticsAgent's track; buildPayload computes the age, and onSuccess stores the device time
 * under its own preference key.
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
 * Reports how long the app has been installed; a successful upload stores the time in
 * SA_REPORTINSTALLTIMEUSE, so the agent sends it at most once a day.
 */
public class InstallUseTimeReport extends Event implements Runnable {
    private final Context context;

    public InstallUseTimeReport(Context context) {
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
        entry.addProperty("event", "install_use_time");
        try {
            long installTime = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).firstInstallTime;
            // Milliseconds by the device clock: installed at 1,000,000 and built at 87,400,000
            // gives 86,400,000, one day; a clock set back before the install makes it negative.
            entry.addProperty("use_time", System.currentTimeMillis() - installTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        array.add(entry);
        return array;
    }

    @Override
    protected void onSuccess(Context context) {
        CommonUtils.saveLong(this.context, "SA_REPORTINSTALLTIMEUSE", System.currentTimeMillis());
    }
}
