/*
 * Keeps lists of DangerousPermissionsApp in one process-wide map by string key; getList returns
 * the list stored under the same key, or null if none, and clearAll empties everything.
 */
package com.draverex.phonebooster.pro.ui.permission

import com.draverex.phonebooster.pro.data.DangerousPermissionsApp

import java.util.ArrayList
import java.util.HashMap

/**
 * 危险应用列表缓存
 */
object DangerousAppsCache {

    // 按 key 存储应用列表
    private val cache = HashMap<String, ArrayList<DangerousPermissionsApp>>()

    /**
     * 保存列表到缓存
     */
    fun putList(key: String, list: ArrayList<DangerousPermissionsApp>) {
        cache[key] = list
    }

    /**
     * 获取列表
     */
    fun getList(key: String): ArrayList<DangerousPermissionsApp>? {
        return cache[key]
    }

    /**
     * 清理所有数据
     */
    fun clearAll() {
        // Each stored list is emptied before the map is cleared, so anyone still holding a list
        // from getList sees it emptied too.
        for (list in cache.values) list.clear()
        cache.clear()
    }
}
