/*
 * Holds the last scan's five trash results in process-wide top-level variables, which ScanEmitter
 * loads into the presenter on a non-initial scan. hasCachedResult needs the again_tag flag plus at
 * least one result. isResultFresh needs all five results and a saved timestamp within the
 * configured validity. clearCache drops all five results, and nothing in this file writes the
 * timestamp.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.draverex.phonebooster.pro.data.model.AdTotalTrash
import com.draverex.phonebooster.pro.data.model.AppCache
import com.draverex.phonebooster.pro.data.model.DCIMThumbnails
import com.draverex.phonebooster.pro.data.model.UninstallResidual
import com.draverex.phonebooster.pro.data.model.UselessApk
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.pelrivik.android.base.utils.SharedPrefs

private var appCache: AppCache? = null

private var uninstallResidual: UninstallResidual? = null

private var adTotalTrash: AdTotalTrash? = null

private var uselessApk: UselessApk? = null

private var dcimThumbnails: DCIMThumbnails? = null

fun getAdTotalTrash(): AdTotalTrash? = adTotalTrash

fun getAppCache(): AppCache? = appCache

fun getDcimThumbnails(): DCIMThumbnails? = dcimThumbnails

fun getUninstallResidual(): UninstallResidual? = uninstallResidual

fun getUselessApk(): UselessApk? = uselessApk

fun hasCachedResult(): Boolean {
    // With again_tag unset, cached results are never offered, whatever is held.
    if (!SharedPrefs.getInstance().getBoolean("again_tag", false)) return false
    return appCache != null ||
        uninstallResidual != null ||
        adTotalTrash != null ||
        uselessApk != null ||
        dcimThumbnails != null
}

fun isResultFresh(): Boolean {
    // A missing timestamp defaults to now, so with all results held they count as fresh.
    val savedTime = SharedPrefs.getInstance().getLong(
        "trash_result_avaliabe_timestamp",
        System.currentTimeMillis(),
    )
    val config = PermissionSettingsHelper.getConfig()
    // The validity is in minutes and defaults to 1: a value of 5 gives 300000 ms, so results saved
    // 4 minutes ago are fresh and 6 minutes ago are expired.
    val validityMinutes = if (config != null) {
        PermissionSettingsHelper.parseLongOrDefault(config.trash_result_avaliable_time, 1L)
    } else {
        1L
    }
    val validityDurationMs = validityMinutes * 60 * 1000
    val isExpired = System.currentTimeMillis() - savedTime > validityDurationMs
    // A validity of zero or less makes results never fresh.
    return validityDurationMs > 0 && !isExpired &&
        appCache != null &&
        uninstallResidual != null &&
        adTotalTrash != null &&
        uselessApk != null &&
        dcimThumbnails != null
}

fun setAgainTag(again: Boolean) {
    SharedPrefs.getInstance().putBoolean("again_tag", again)
}

fun clearCache() {
    appCache = null
    uninstallResidual = null
    adTotalTrash = null
    uselessApk = null
    dcimThumbnails = null
}

fun setAdTotalTrash(trash: AdTotalTrash?) {
    adTotalTrash = trash
}

fun setAppCache(cache: AppCache?) {
    appCache = cache
}

fun setDcimThumbnails(thumbnails: DCIMThumbnails?) {
    dcimThumbnails = thumbnails
}

fun setUninstallResidual(residual: UninstallResidual?) {
    uninstallResidual = residual
}

fun setUselessApk(apk: UselessApk?) {
    uselessApk = apk
}
