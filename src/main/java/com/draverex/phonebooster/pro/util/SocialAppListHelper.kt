package com.draverex.phonebooster.pro.util

import android.app.usage.UsageStatsManager
import android.content.Context
import com.draverex.phonebooster.pro.data.model.SocialAppInfo
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.concurrent.TimeUnit

/**
 * The social apps of the special clean (AppSpecialClean through AppTrashManager) as the home
 * screen and the use report show them: the saved display list, the defaults, and the ones the
 * user opened in the last week (usage access).
 */
class SocialAppListHelper private constructor() {
    @Volatile
    private var displayApps: List<String?>? = null

    /** The saved display list ("home_social_display_apps", comma separated); null when none is saved. */
    fun getDisplayApps(): List<String?>? {
        displayApps?.let { return it }
        val saved = SharedPrefs.getInstance().getString("home_social_display_apps", "")
        if (saved.isNullOrEmpty()) return null
        return saved.split(',').filter { it.isNotBlank() }.also { displayApps = it }
    }

    fun getDefaultApps(): List<String?> = AppTrashManager.getInstance().getDefaultPackageNames()

    /** The listed packages the special clean knows, without nulls or repeats. */
    fun resolveApps(apps: List<String?>?): List<String> =
        AppTrashManager.getInstance().filterPackages(apps?.filterNotNull())

    fun getAppName(packageName: String?): String = AppTrashManager.getInstance().getAppName(packageName)

    fun getSocialAppInfo(packageName: String?): SocialAppInfo =
        AppTrashManager.getInstance().getSocialAppInfo(packageName)

    /** The installed social apps with their names, icons and junk sizes. */
    fun getSocialAppList(): List<SocialAppInfo> =
        AppTrashManager.getInstance().getInstalledPackageNames().map { getSocialAppInfo(it) }

    /** The packages of the given apps that were in the foreground during the last 7 days; empty without usage access. */
    fun getUsedPackageNames(infos: List<SocialAppInfo>?): MutableList<String> {
        val used = ArrayList<String>()
        if (infos.isNullOrEmpty()) return used
        val context = BaseApp.getInstance()?.context ?: return used
        val manager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager ?: return used
        val end = System.currentTimeMillis()
        val stats = try {
            manager.queryAndAggregateUsageStats(end - TimeUnit.DAYS.toMillis(7), end)
        } catch (e: RuntimeException) {
            null
        } ?: return used
        for (info in infos) {
            val pkg = info.packageName ?: continue
            if ((stats[pkg]?.totalTimeInForeground ?: 0L) > 0L && !used.contains(pkg)) used.add(pkg)
        }
        return used
    }

    companion object {
        private val shared by lazy { SocialAppListHelper() }

        @JvmStatic
        fun getInstance(): SocialAppListHelper = shared

        /** Reads the saved display list again, so a list saved since the last read is used. */
        @JvmStatic
        fun prepare() {
            shared.displayApps = null
        }
    }
}
