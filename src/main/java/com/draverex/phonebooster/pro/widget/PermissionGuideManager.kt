package com.draverex.phonebooster.pro.widget

import com.pelrivik.android.base.utils.SharedPrefs

/** Keeps the one permission guide on screen and remembers which guides were shown. */
object PermissionGuideManager {

    private var current: PermissionViewBase? = null

    /** Makes view the current guide; the one shown before it is closed. */
    fun addView(view: PermissionViewBase) {
        val previous = current
        current = view
        if (previous != null && previous !== view) {
            previous.dismiss()
        }
    }

    fun removeView(view: PermissionViewBase) {
        if (current === view) {
            current = null
        }
    }

    fun setShortcutGuideShown(shown: Boolean) {
        SharedPrefs.getInstance().putBoolean("shortcut_permission_guide_shown", shown)
    }

    fun setAccessGuideShown(shown: Boolean) {
        SharedPrefs.getInstance().putBoolean("access_permission_guide_shown", shown)
    }
}
