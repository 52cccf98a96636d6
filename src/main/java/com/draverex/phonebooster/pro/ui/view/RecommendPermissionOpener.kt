/*
 * Callback run after the auto-start settings request. Once auto-start is granted, it clears the
 * view's resultDialog and re-shows the previous recommend type and function type; otherwise
 * nothing changes.
 */
package com.draverex.phonebooster.pro.ui.view

import com.draverex.phonebooster.pro.util.OpenCallback
import com.pelrivik.android.base.utils.PermissionsHelper

class RecommendPermissionOpener internal constructor(private val recommendView: NewRecommendSingleLineView) :
    OpenCallback {

    override fun open() {
        if (PermissionsHelper.isAutoStartGranted(recommendView.context)) {
            recommendView.resultDialog = null
            recommendView.showRecommendType(
                recommendView,
                recommendView.oldRecommendType,
                recommendView.funcType
            )
        }
    }
}
