package com.draverex.phonebooster.pro.ui.home

import androidx.fragment.app.FragmentActivity
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.FloatWallpaper

/**
 * Enables only on grant, with the same type as the direct path. A denial leaves the switch to be
 * reset on resume.
 */
internal class StoragePermissionCallback(private val activity: FragmentActivity) :
    PermissionHelper.StoragePermissionCallback {
    override fun onPermissionResult(permission: com.tbruyelle.rxpermissions2.e_2) {
        if (permission.b) {
            FloatWallpaper.setType(3)
            FloatWallpaper.enable(activity)
        }
    }
}
