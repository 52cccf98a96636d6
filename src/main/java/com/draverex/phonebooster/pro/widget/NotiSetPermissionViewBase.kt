package com.draverex.phonebooster.pro.widget

import android.content.Context

/**
 * Notification-settings guide: closing it (dismissGuide) replaces it with getNewPermissionView(),
 * the type 1 copy that shows the later steps.
 */
abstract class NotiSetPermissionViewBase(context: Context?, type: Int) : PermissionViewBase(context, type) {

    abstract fun getNewPermissionView(): NotiSetPermissionViewBase

    open fun dismissGuide() {
        dismiss()
        if (type == 0) {
            getNewPermissionView().show()
        }
    }
}
