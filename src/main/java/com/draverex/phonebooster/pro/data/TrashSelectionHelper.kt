package com.draverex.phonebooster.pro.data

import com.draverex.phonebooster.pro.data.model.AppCache

/**
 * Marks the app caches the user chose to clean.
 */
object TrashSelectionHelper {
    @JvmStatic
    fun markSelectedPackages(cache: AppCache, selected: Map<String, String>) {
        for (item in cache.appList) {
            val pkg = item.appInfo?.packageName ?: continue
            if (selected.containsKey(pkg)) item.selected = true
        }
    }
}
