/*
 * Reports a registration event once, gated by a stored boolean flag, and a start event once per
 * process, then repeats the start report on a timer for as long as the process lives. Each timed
 * run reports again and schedules the next run, so the chain keeps renewing itself.
 */
package ads.sdk.core;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import com.fenrovio.android.multi.ad.config.ADSharedPrefConfig;
import com.fenrovio.android.multi.ad.statistics.model.report.RegisterReport;
import com.fenrovio.android.multi.ad.statistics.model.report.SdkStartReport;
import com.fenrovio.android.multi.admanager.TaskExecutor;

import app.ad.report.AdReportHelper;
import app.ad.report.ReportHelper;

import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdInitializer {
    /**
     * Process-wide guard so that repeated init calls start only one timer chain.
     */
    private static final AtomicBoolean isInited = new AtomicBoolean(false);

    public AdInitializer() {
        new SparseArray<>();
        new SparseArray<>();
    }

    public static void init(Application application, ADSharedPrefConfig.BuildConfigAd buildType) {
        int reportVersion = AdReportHelper.reportVersion;
        // The flag is written only after the report call returns, so a throw from the report
        // leaves the flag unset for the next init.
        if (!com.draverex.phonebooster.pro.util.CommonHelper.getBoolean(application, "key_has_report_register", false)) {
            RegisterReport reportRegister = new RegisterReport();
            reportRegister.setReportType(-1);
            ReportHelper.report(reportRegister);
            com.draverex.phonebooster.pro.util.CommonHelper.putBoolean(application, "key_has_report_register", true);
        }
        if (isInited.compareAndSet(false, true)) {
            application.getApplicationContext();
            // 上报启动事件
            ReportHelper.report(new SdkStartReport());
            scheduleDelayedInit(application.getApplicationContext(), buildType);
        }
    }

    static void runDelayedInit(Context applicationContext, ADSharedPrefConfig.BuildConfigAd buildType) {
        int reportVersion = AdReportHelper.reportVersion;
        // 上报启动事件
        ReportHelper.report(new SdkStartReport());
        scheduleDelayedInit(applicationContext, buildType);
    }

    private static void scheduleDelayedInit(Context applicationContext, ADSharedPrefConfig.BuildConfigAd buildType) {
        // Release builds wait 60 to 119 minutes, since nextInt(60) gives 0 to 59 and 60 is added;
        // any other build type repeats every minute.
        long minutes = buildType == ADSharedPrefConfig.BuildConfigAd.RELEASE ? new Random().nextInt(60) + 60 : 1;
        TaskExecutor.schedule(() -> runDelayedInit(applicationContext, buildType), minutes, TimeUnit.MINUTES);
    }
}
