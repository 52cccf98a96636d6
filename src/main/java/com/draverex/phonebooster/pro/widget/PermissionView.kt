package com.draverex.phonebooster.pro.widget

import android.content.Context

/** A permission guide whose close button hands over to the next guide (dismissGuide). */
abstract class PermissionView(context: Context?, type: Int) : PermissionViewBase(context, type) {

    open fun dismissGuide() {
        dismiss()
    }
}
