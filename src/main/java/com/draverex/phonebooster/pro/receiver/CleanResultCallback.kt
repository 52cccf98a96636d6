/*
 * When a clean reports its size, records the usage and then updates two SharedPrefs values: a
 * running total of cleaned bytes and a count of cleans. Errors are ignored.
 */
package com.draverex.phonebooster.pro.receiver

import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.Objects

internal class CleanResultCallback constructor() :
        CleanManager.SizeCallback {
    override fun onSizeReady(size: Long) {
        TodayUseFunctionUtils
            .recordUsage(size, TodayUseFunctionUtils.UseFunction.Clean, true)
        // Both keys default to 0, so the first report stores the reported size and a count of 1;
        // each later call adds its size and increments the count by one.
        val autoJunkCleanSize =
            SharedPrefs.getInstance().getLong("auto_junk_file_size", 0L)
        SharedPrefs.getInstance().putLong(
            "auto_junk_file_size",
            autoJunkCleanSize + size
        )
        val autoJunkCleanDay = SharedPrefs.getInstance()
            .getInt("auto_junk_file_day", 0)
        SharedPrefs.getInstance().putInt(
            "auto_junk_file_day",
            autoJunkCleanDay + 1
        )
        Objects.requireNonNull(CleanManager.getInstance())
    }

    override fun onError(e: Throwable?) {
    }
}
