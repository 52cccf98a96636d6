/*
 * Decides whether to recommend the per-app special clean, emitting one Boolean and then
 * completing. When it can, it first fills the recommended view with the chosen app's package,
 * icon, label and item count. Candidate apps are the social helper's displayed list, or its
 * defaults when that list is empty, narrowed to installed packages. Usage events from the last 30
 * minutes mark which apps were resumed, and an installed app among them is picked. The
 * recommendation is allowed only if that app has social app info and checkRule accepts keys[index]
 * together with the stored last-open time.
 */
package com.draverex.phonebooster.pro.ui.view

import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import ad.util.CommonUtils
import com.draverex.phonebooster.pro.constants.AppSpecialClean
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.SocialAppListHelper
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.concurrent.TimeUnit

internal class SpecialCleanSource<T> internal constructor(
    private val view: FunctionRecommendedView,
    private val names: List<String>,
    private val keys: List<String>,
    private val index: Int
) : ObservableOnSubscribe<Boolean> {

    override fun subscribe(subscriber: ObservableEmitter<Boolean>) {
        // With no live activity the method returns without emitting, so the stream never completes
        // and no consumer runs.
        if (FunctionRecommendedView.getActivity(view) == null || FunctionRecommendedView.getActivity(view)!!.isFinishing) {
            return
        }
        var canShow = false
        // Each "appspecialclean" entry repeats the whole check, and the last one decides canShow.
        for (type in names) {
            if ("appspecialclean" == type) {
                var lastStopAppList =
                    SocialAppListHelper.getInstance().getDisplayApps()
                if (lastStopAppList.isNullOrEmpty()) {
                    // Falls back to the defaults when the displayed list is null or empty.
                    lastStopAppList = SocialAppListHelper.getInstance().getDefaultApps()
                }
                val installedAppList =
                    AppUtils.filterInstalledPackages(
                        SocialAppListHelper.getInstance().resolveApps(
                            lastStopAppList
                        )
                    )
                // Uses the application context when the view has none.
                val canUsedContext = view.context ?: BaseApp.getInstance().getContext()
                val pkgUsageStatsMap = HashMap<String, String>()
                // 30 minutes is 1,800,000 ms, so at 10:30 the query covers 10:00 to 10:30.
                val START_TIME_INTERVAL = TimeUnit.MINUTES.toMillis(30)
                val activityManager = canUsedContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                try {
                    // Collect apps brought to the foreground within the interval
                    val usageStatsManager = canUsedContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
                    val endTime = System.currentTimeMillis()
                    val startTime = endTime - START_TIME_INTERVAL
                    // A single Event instance is reused; getNextEvent overwrites its fields on
                    // every pass.
                    val event = UsageEvents.Event()
                    val usageEvents: UsageEvents? =
                        usageStatsManager.queryEvents(startTime, endTime)
                    // A null result from queryEvents ends the loop at once.
                    while (usageEvents?.hasNextEvent() == true) {
                        usageEvents.getNextEvent(event)
                        if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                            // The map acts as a set of resumed packages; its values are never
                            // read.
                            pkgUsageStatsMap[event.packageName] = ""
                        }
                    }
                } catch (e: Exception) {
                    e.message
                    e.printStackTrace()
                }
                "getTopApp为$pkgUsageStatsMap"
                var packageName = ""
                for (pkg in installedAppList) {
                    if (pkgUsageStatsMap.containsKey(pkg)) {
                        packageName = pkg
                    }
                }
                // When any installed package was resumed, this loop replaces the earlier pick with
                // the first such package in HashMap iteration order, and that order is
                // unspecified.
                for ((pkg, _) in pkgUsageStatsMap) {
                    if (installedAppList.contains(pkg)) {
                        packageName = pkg
                        break
                    }
                }
                if (CommonUtils.isNotEmpty(packageName)) {
                    // Counts the entries the helper returns for the package; zero means there is
                    // nothing to recommend.
                    val size =
                        SocialAppListHelper.getInstance().getSocialAppInfo(
                            packageName
                        ).size
                    if (size > 0) {
                        // The view's extra, icon, label and size are set before the rule check, so
                        // they remain set even when checkRule refuses.
                        FunctionRecommendedView.setExtra(view, packageName)
                        FunctionRecommendedView.setIconRes(view, AppSpecialClean.getAppIconId(packageName))
                        FunctionRecommendedView.setLabel(
                            view,
                            AppUtils.getAppLabel(FunctionRecommendedView.getActivity(view), packageName)
                        )
                        FunctionRecommendedView.setSize(view, size)
                        val openTime = SharedPrefs.getInstance()
                            .getLong("open_time_app_special_clean", 0L)
                        // A last-open time of 0 means none was saved; keys must hold an entry at
                        // index, or this lookup throws.
                        canShow = FunctionRecommendedView.checkRule(view, keys[index], openTime)
                    }
                }
            }
        }
        // Exactly one value is emitted per run. Exceptions thrown elsewhere in subscribe go to
        // onError through RxJava's create instead.
        subscriber.onNext(canShow)
        subscriber.onComplete()
    }
}
