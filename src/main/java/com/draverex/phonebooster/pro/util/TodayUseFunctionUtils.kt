/*
 * Keeps per-feature usage statistics in SharedPrefs: an all-time and a per-day running sum of the
 * reported value, all-time and per-day call counts, last-use timestamps, the VIP flag and the
 * latest value of the day. Each key is built by putting the feature's functionName into a pattern
 * with formatKey, and per-day keys also get the suffix from getTodayDateKey. Every counter in
 * recordUsage is a read of the stored Long, with 0 when absent, followed by a write of the new
 * value.
 */
package com.draverex.phonebooster.pro.util

import com.pelrivik.android.base.utils.SharedPrefs
import java.util.Calendar

object TodayUseFunctionUtils {

    fun formatKey(key: String, type: String): String {
        // The %s in the pattern is replaced by type, e.g. "AllUseSum%s" with "clean" gives
        // "AllUseSumclean".
        return String.format(key, type)
    }

    fun getTodayDateKey(): String {
        val calendar = Calendar.getInstance()
        // The month is made 1-based and no part is zero-padded, so month index 10 and day 5 of
        // year Y give "Y" followed by "115".
        return calendar[Calendar.YEAR].toString() + "" + (calendar[Calendar.MONTH] + 1) + "" + calendar[Calendar.DATE]
    }

    fun recordUsage(value: Long, function: UseFunction, isVip: Boolean) {
        var sum = SharedPrefs.getInstance().getLong(formatKey("AllUseSum%s", function.functionName), 0L)
        sum += value
        SharedPrefs.getInstance().putLong(formatKey("AllUseSum%s", function.functionName), sum)

        // Because the date suffix changes each day, a new day reads a missing key and its sum
        // starts again from 0.
        val todaySumKey = formatKey("TodayUseSum%s", function.functionName) + getTodayDateKey()
        var todaySum = SharedPrefs.getInstance().getLong(todaySumKey, 0L)
        todaySum += value
        SharedPrefs.getInstance().putLong(todaySumKey, todaySum)

        var allTime = SharedPrefs.getInstance().getLong(formatKey("AllUseTime%s", function.functionName), 0L)
        // The count goes up by one per call, whatever value was passed.
        allTime++
        SharedPrefs.getInstance().putLong(formatKey("AllUseTime%s", function.functionName), allTime)

        val todayTimeKey = formatKey("TodayUseTime%s", function.functionName) + getTodayDateKey()
        var todayTime = SharedPrefs.getInstance().getLong(todayTimeKey, 0L)
        todayTime++
        SharedPrefs.getInstance().putLong(todayTimeKey, todayTime)

        val todayLastTimeKey = formatKey("UseTodayLastTime%s", function.functionName) + getTodayDateKey()
        // The same timestamp is written to both today's and the all-time last-use key.
        val now = System.currentTimeMillis()
        SharedPrefs.getInstance().putLong(todayLastTimeKey, now)
        SharedPrefs.getInstance().putLong(formatKey("UseLastTime%s", function.functionName), now)
        SharedPrefs.getInstance().putBoolean(formatKey("isVipAuto%s", function.functionName), isVip)
        // This is overwritten rather than added to, so it holds only the value of the latest call
        // today.
        SharedPrefs.getInstance().putLong(formatKey("TodayLastSum%s", function.functionName) + getTodayDateKey(), value)
    }

    enum class UseFunction(val functionName: String) {
        Clean("clean"),
        Safe("safe"),
        Background("background"),
        Battery("battery"),
        CPUCooling("CPUCooling"),
        DeepClean("DeepClean"),
        Notificationbarcleanup("Notificationbarcleanup"),
        GameAcceleration("GameAcceleration"),
        WhatsppCleaning("WhatsppCleaning"),
        BatteryDoctor("BatteryDoctor"),
        WIFISafety("WIFISafety"),
        PictureCleaning("PictureCleaning"),
        Browser("Browser"),
        BigFile("BigFile"),
        PhotoCompress("PhotoCompress"),
        Softwaremanagement("Softwaremanagement"),
        InformationProtection("InformationProtection"),
        SensitivePermissions("SensitivePermissions"),
        DataMonitoring("DataMonitoring"),
        ApplicationReport("ApplicationReport"),
        LockVault("LockVault"),
        Intruder("Intruder"),
        /**
         * PhotoSecure has the same functionName as Intruder, so usage of either goes to the same
         * keys.
         */
        PhotoSecure("Intruder"),
        FileRecover("FileRecover"),
        WhatsAppArrangement("WhatsAppArrangement"),
        Applock("Applock"),
        AutoCheck("AutoCheck"),
        AutoClean("AutoClean")
    }
}
