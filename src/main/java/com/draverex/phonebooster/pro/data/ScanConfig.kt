package com.draverex.phonebooster.pro.data

import android.os.Environment
import com.draverex.phonebooster.pro.data.local.AggregationGarbageModelDao
import com.draverex.phonebooster.pro.data.local.helper.DaoManager
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel
import com.draverex.phonebooster.pro.ui.special.arrange.ArrangeHelper
import java.io.File

/**
 * Builds the junk maps from the garbage library stored in the database (fetched from the
 * server): each entry's path, relative to the external storage, maps to the files under it.
 */
object ScanConfig {
    /** garbage types of the library: app caches and ad caches */
    const val TYPE_GARBAGE = 1
    const val TYPE_ADS_GARBAGE = 2

    /** The stored entries of one garbage type; empty when the database is not open. */
    @JvmStatic
    fun loadModels(type: Int): List<AggregationGarbageModel> {
        val session = DaoManager.getInstance().daoSession ?: return emptyList()
        return try {
            session.aggregationGarbageModelDao.queryBuilder()
                .where(AggregationGarbageModelDao.Properties.GarbageType.eq(type))
                .list()
        } catch (t: Throwable) {
            t.printStackTrace()
            emptyList()
        }
    }

    /**
     * Files (recursively) under path, relative to the external storage. A '*' segment matches any one
     * name, as in the junk list's cache rules (ArrangeHelper.getPaths).
     */
    @JvmStatic
    fun listFiles(path: String?): ArrayList<String> {
        val out = ArrayList<String>()
        if (path.isNullOrEmpty()) return out
        val full = if (path.startsWith("/")) path else File(Environment.getExternalStorageDirectory(), path).path
        ArrangeHelper.getPaths(full)?.forEach { root ->
            File(root).walkTopDown().filter { it.isFile }.forEach { out.add(it.absolutePath) }
        }
        return out
    }

    @JvmStatic
    fun buildMap(models: List<AggregationGarbageModel>): HashMap<String, ArrayList<String>> {
        val map = HashMap<String, ArrayList<String>>()
        for (model in models) {
            val files = listFiles(model.path)
            if (files.isNotEmpty()) {
                map.getOrPut(model.path) { ArrayList() }.addAll(files)
            }
        }
        return map
    }

    /** ad cache folders of the library that exist, with their files */
    @JvmStatic
    fun createAdCacheMap(): HashMap<String, ArrayList<String>> = buildMap(loadModels(TYPE_ADS_GARBAGE))

    /** app cache folders of the library that exist, with their files */
    @JvmStatic
    fun loadConfigFiles(): HashMap<String, ArrayList<String>> = buildMap(loadModels(TYPE_GARBAGE))
}
