/*
 * Sets the device wallpaper from default_wallpaper.png under the app's files directory when that
 * file exists; otherwise it clears the wallpaper back to the system default. Any error is logged.
 * It implements an Rx Function but ignores its input.
 */
package com.draverex.phonebooster.pro.wallpaper.floatwallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.BitmapFactory
import io.reactivex.functions.Function
import java.io.File

/**
 * 设置壁纸
 */
internal class SetWallpaperFunction(private val activity: Activity) : Function<Any, Any> {
    override fun apply(t: Any) {
        val wallpaperManager = WallpaperManager.getInstance(activity)
        try {
            val file = File(
                    activity.filesDir.path,
                    "/wallpaper" + "/" + "default_wallpaper.png"
            )
            if (file.exists()) {
                wallpaperManager.setBitmap(BitmapFactory.decodeFile(file.absolutePath))
            } else {
                wallpaperManager.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
