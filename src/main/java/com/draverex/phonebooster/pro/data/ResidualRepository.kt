package com.draverex.phonebooster.pro.data

import android.content.pm.PackageManager
import android.os.Environment
import com.pelrivik.android.base.BaseApp
import java.io.File

/**
 * Thumbnail caches and the leftovers of uninstalled apps: folders of the garbage library whose
 * app is no longer installed.
 */
object ResidualRepository {
    private val THUMBNAIL_DIRS = arrayOf("DCIM/.thumbnails", "Pictures/.thumbnails", "Movies/.thumbnails")

    @JvmStatic
    fun createThumbnailMap(): HashMap<String, ArrayList<String>> {
        val map = HashMap<String, ArrayList<String>>()
        for (dir in THUMBNAIL_DIRS) {
            val files = ScanConfig.listFiles(dir)
            if (files.isNotEmpty()) map[File(Environment.getExternalStorageDirectory(), dir).absolutePath] = files
        }
        return map
    }

    /** Drops the paths that no longer exist, and then the keys left without files. */
    @JvmStatic
    fun refresh(map: HashMap<String, ArrayList<String>>?) {
        if (map == null) return
        val it = map.entries.iterator()
        while (it.hasNext()) {
            val entry = it.next()
            entry.value.removeAll { !File(it).exists() }
            if (entry.value.isEmpty()) it.remove()
        }
    }

    private fun isInstalled(pm: PackageManager?, pkg: String?): Boolean {
        if (pm == null || pkg.isNullOrEmpty()) return true
        return try {
            pm.getPackageInfo(pkg, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun residualModels() = BaseApp.getInstance()?.context?.packageManager.let { pm ->
        ScanConfig.loadModels(ScanConfig.TYPE_GARBAGE).filter { !isInstalled(pm, it.packageName) }
    }

    /** files of uninstalled apps, by library folder */
    @JvmStatic
    fun loadResidualMap(): HashMap<String, ArrayList<String>> = ScanConfig.buildMap(residualModels())

    /** the folders of uninstalled apps themselves, by app package */
    @JvmStatic
    fun loadResidualDirMap(): HashMap<String, ArrayList<String>> {
        val map = HashMap<String, ArrayList<String>>()
        for (model in residualModels()) {
            val dir = File(Environment.getExternalStorageDirectory(), model.path ?: continue)
            if (dir.isDirectory) map.getOrPut(model.packageName ?: "") { ArrayList() }.add(dir.absolutePath)
        }
        return map
    }
}
