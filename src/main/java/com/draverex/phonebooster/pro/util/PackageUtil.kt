package com.draverex.phonebooster.pro.util

import android.content.Context
import android.content.pm.PackageManager
import com.pelrivik.android.base.BaseApp

/** Package lookups with the application context when the caller has none. */
object PackageUtil {
    /** True when the package is installed; a null context means the application's. */
    @JvmStatic
    fun isAppInstalled(context: Context?, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        val ctx = context ?: BaseApp.getInstance()?.context ?: return false
        return try {
            ctx.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
