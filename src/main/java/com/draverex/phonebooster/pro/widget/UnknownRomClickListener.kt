package com.draverex.phonebooster.pro.widget

import android.view.View

internal class UnknownRomClickListener(private val permissionView: NotificationSettingPermissionViewByUnknownRom) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Every click dismisses the guide; the clicked view is not used.
        permissionView.dismissGuide()
    }
}
