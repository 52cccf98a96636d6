/*
 * Clears the recommend view's overlay once notification-listener access is granted; while that
 * permission is still missing, open() changes nothing.
 */
package com.draverex.phonebooster.pro.ui.view

import com.draverex.phonebooster.pro.util.Openable
import com.pelrivik.android.base.utils.PermissionsHelper

class NotificationAccessOpener internal constructor(private val recommendView: NewRecommendSingleLineView) :
    Openable {

    override fun open() {
        if (PermissionsHelper.isPermissionGranted(
                recommendView.context,
                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"
            )
        ) {
            recommendView.overlay = null
        }
    }
}
