/*
 * Process-wide holder that keeps the installed-app scan, the junk groups and the APK counts alive
 * between screens. InstalledAppsPresenter reads and writes the app list, the usage map and the
 * total size, and clear resets every field to null or zero.
 */
package com.draverex.phonebooster.pro.ui.appmanage

import com.draverex.phonebooster.pro.data.model.ApkTrash
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.data.model.TrashGroup

object AppManageCache {
    // App Manage
    var cachedAppList: MutableList<AppInfo>? = null
    /**
     * Maps a package name to its last-used time; it is null when usage stats could not be read.
     */
    var cachedUsageStats: MutableMap<String, Long>? = null
    var cachedTotalSize = 0L

    // Junk Result
    @JvmStatic var cachedTrashGroups: List<TrashGroup>? = null

    // Apk Manage
    @JvmStatic var cachedApkTrash: ApkTrash? = null
    @JvmStatic var cachedApkCount: Int = 0
    @JvmStatic var cachedTrashCount: Int = 0

    fun hasCachedTrashGroups() = cachedTrashGroups != null
    fun hasCachedAppList() = cachedAppList != null

    fun clear() {
        cachedAppList = null
        cachedUsageStats = null
        cachedTotalSize = 0L
        cachedTrashGroups = null
        cachedApkTrash = null
        cachedApkCount = 0
        cachedTrashCount = 0
    }
}
