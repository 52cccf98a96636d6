/*
 * Chooses which cleanup notification to post and decides whether the foreground app counts as a
 * game. getNotifyType turns a size and its growth over a baseline into a type code (0, 1, 2, 3, 5
 * or 6), using thresholds from PermissionSettingsHelper's config. showNotification formats the
 * size and passes the text and the code to BoosterNotificationManager. isCurrentAppGame reads
 * cached game and checked package sets from SharedPrefs, queues a Wi-Fi-only genre lookup for
 * unchecked packages, and otherwise relies on the manifest category or landscape orientation;
 * isNotifyEligible uses it as a fallback.
 */
package com.draverex.phonebooster.pro.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.Utils
import io.reactivex.internal.operators.observable.ObservableCreate
import java.util.concurrent.TimeUnit

object InGameNotifier {

    fun showNotification(totalSize: Long, prevTotal: Long?, from: Int?) {
        try {
            val s = FileSizeFormatter.formatSize(totalSize)
            val type = getNotifyType(totalSize, prevTotal, from)
            // Type 0 posts empty content instead of a size; any failure is only printed.
            if (type == 0) {
                BoosterNotificationManager.setRomAlertContent("", type)
            } else {
                BoosterNotificationManager.setRomAlertContent(CommonHelper.formatOneDecimalWithUnit(s.value, s.unit), type)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun isNotifyEligible(sign: Int): Boolean {
        val context = ImageLoader.isAppForeground(HandlerHelper.getInstance().getApp())
        // Eligible when the app is in the background and canShowNotification(sign) allows it;
        // otherwise the game check decides.
        if (!context && BoosterNotificationManager.canShowNotification(sign)) {
            return true
        } else if (isCurrentAppGame()) {
            return true
        } else {
            return false
        }
    }

    fun getNotifyType(totalSize: Long, prevTotal: Long?, from: Int?): Int {
        // Growth is measured from prevTotal, or from CleanManager.estimateRamToClean() when none
        // is given.
        val full = prevTotal ?: CleanManager.estimateRamToClean()
        val delta = totalSize - full
        val info = FileSizeFormatter.getStorageInfo()
        var notifyType: Number? = null
        // A null or non-zero from takes the periodic junk path; only from 0 takes the clean path
        // below.
        if (from == null || from != 0) {
            val config = PermissionSettingsHelper.getConfig()
            // Threshold in MB, default 10, with 0 also read as 10; e.g. growth of 15 MB over 10
            // returns 5 when from is 1, otherwise 6.
            val h = config?.new_real_junkfiles_notify_threshold_for_period?.let {
                PermissionSettingsHelper.parseIntOrDefault(it, 10)
            }?.takeIf { it != 0 } ?: 10
            if (delta > h * 1024L * 1024L) {
                if (from == null || from != 1) {
                    return 6
                }
                return 5
            }
        } else {
            // No alert while the last clean (click_clean_time) falls within the configured
            // minutes, which are 30 when the config or its field is missing; e.g. a clean 10
            // minutes ago under a 30-minute window returns 0.
            val lastKillTime = SharedPrefs.getInstance().getLong("click_clean_time", 0L)
            if (lastKillTime != 0L) {
                val now = System.currentTimeMillis()
                val cfg = PermissionSettingsHelper.getConfig()
                val alarmTime = (if (cfg != null) {
                    val t = cfg.new_clean_alarm_threshold
                    if (t != null) {
                        PermissionSettingsHelper.parseLongOrDefault(t, 30L)
                    } else {
                        null
                    }

                } else {
                    30L
                } ?: 30L)
                val alertTime = TimeUnit.MINUTES.toMillis(alarmTime)
                if (now - lastKillTime < alertTime) {
                    return 0
                }
            }
            val cfg1 = PermissionSettingsHelper.getConfig()
            // The setting reads as "growth MB/free percent"; e.g. "200/15" returns 1 for growth
            // over 200 MB and, further down, 3 when under 15% of storage is free. The defaults are
            // 100 and 30.
            val splitRamSpace = cfg1?.new_storage_space_notify_threshold?.split("/")
            val ramSpace = splitRamSpace?.let {
                if (it.isNotEmpty()) {
                    PermissionSettingsHelper.parseIntOrDefault(it[0], 100)
                } else {
                    null

                }
            } ?: 100
            if (delta > (ramSpace) * 1024L * 1024) {
                return 1
            } else {
                val cfg2 = PermissionSettingsHelper.getConfig()
                // Compares the absolute totalSize, not the growth, against a MB threshold that
                // defaults to 1024; 0 means 1 GiB, and e.g. 500 becomes 524,288,000 bytes,
                // returning 2 above it.
                notifyType = if (cfg2 != null) {
                    val t = cfg2.new_client_notification_trash_show_threshold
                    if (t != null) {
                        PermissionSettingsHelper.parseLongOrDefault(t, 1024L)
                    } else {
                        null

                    }
                } else {
                    1024L
                }

                var notifyTypeLong = notifyType?.toLong() ?: 1024L
                if (0L != notifyTypeLong) {
                    notifyTypeLong = notifyTypeLong * 1024L * 1024L
                } else {
                    notifyTypeLong = 1024L * 1024L * 1024L
                }
                if (totalSize > notifyTypeLong) {
                    return 2
                } else {
                    val cfg3 = PermissionSettingsHelper.getConfig()
                    val splitStorageSpace = cfg3?.new_storage_space_notify_threshold?.let {
                        var ramAlarmThreshold = 30
                        val split = it.split("/")
                        if (split.size > 1) {
                            ramAlarmThreshold = PermissionSettingsHelper.parseIntOrDefault(split[1], 30)
                        }
                        ramAlarmThreshold
                    } ?: 30

                    // The percent becomes a fraction: 30 gives 0.3, so 2 GB free of 10 GB (0.2)
                    // returns 3.
                    val thredsholdRamSpace = splitStorageSpace.toDouble() / 100
                    if (info.freeSize.toDouble() / info.totalSize < thredsholdRamSpace) {
                        return 3
                    }
                }
            }
        }
        // Reached when growth stays within the threshold on the periodic path, or when no check
        // qualifies on the clean path.
        return 0
    }

    /**
     * Empty packages, system packages and packages failing isNotCurrentPackage skip the category
     * checks, yet landscape orientation can still make the result true.
     */
    @SuppressLint("NewApi")
    @Throws(PackageManager.NameNotFoundException::class)
    fun isCurrentAppGame(): Boolean {
        val context = HandlerHelper.getInstance().getApp()
        val topAppPackage = AppUtils.getTopAppPackage(context)
        var isGame = false
        if (TextUtils.isEmpty(topAppPackage) || AppUtils.isSystemPackage(context, topAppPackage) || !AppUtils.isNotCurrentPackage(context, topAppPackage)) {
            isGame = false
        } else {
            // When either set is missing or the package is unchecked, the lookup only updates the
            // sets for later calls, and this call continues to the manifest check.
            val gameSet = SharedPrefs.getInstance().getStringSet("GAME_DB_SET") as MutableSet<String>?
            var checkedSet = SharedPrefs.getInstance().getStringSet("CHECKED_GAME_DB_SET") as MutableSet<String>?
            if (gameSet == null || checkedSet == null || !checkedSet.contains(topAppPackage)) {
                var isWifiConnected = false
                // check Wi-Fi
                try {
                    // Wi-Fi means the active network's type is TYPE_WIFI; any error counts as no
                    // Wi-Fi.
                    val connectivityManager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    if (connectivityManager != null) {
                        val networkInfo = connectivityManager.activeNetworkInfo
                        if (networkInfo != null) {
                            if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
                                isWifiConnected = true
                            }
                        }
                    }
                } catch (t: Throwable) {
                    t.printStackTrace()
                    isWifiConnected = false
                }

                if(!isWifiConnected) {
                    Log.e("InGameCheckLog", "no wifi connected")
                } else {
                    // Runs the lookup on the io scheduler and delivers on the main thread; the
                    // emitted value is ignored and errors go to ErrorLogConsumer.
                    ObservableCreate(GenreCheckSource(topAppPackage, gameSet, checkedSet))
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(SuccessConsumer, ErrorLogConsumer, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
                }
            } else {
                Log.e("InGameCheckLog", "already checked")
                // A checked package in the game set returns true at once; other checked packages
                // fall through to the manifest check.
                if (gameSet.contains(topAppPackage)) {
                    return true
                } else if (!checkedSet.contains(topAppPackage)) {
                    return true
                }
            }
            // check if is a game
            val appInfo = context.packageManager.getApplicationInfo(topAppPackage, 0)
            // API 26 and up read the category; older versions test FLAG_IS_GAME.
            isGame = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                appInfo.category == ApplicationInfo.CATEGORY_GAME
            } else {
                0 != appInfo.flags and ApplicationInfo.FLAG_IS_GAME
            }
        }
        if (!isGame) {
            // Any landscape orientation recorded by BoosterApplication counts as a game.
            isGame = BoosterApplication.screenOrientation == Configuration.ORIENTATION_LANDSCAPE
        }
        return isGame
    }
}
