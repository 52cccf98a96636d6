/*
 * Auto-start dialog callback for the single-line recommend view. When the result reports
 * isUploadToBackground, it re-shows the view's previous recommend type and function type;
 * dismissal does nothing.
 */
package com.draverex.phonebooster.pro.ui.view

import com.draverex.phonebooster.pro.util.PermissionHelper

class PermissionResultListener internal constructor(private val recommendView: NewRecommendSingleLineView) :
    PermissionHelper.AutoStartCallback {

    override fun onAutoStartResult(isUploadToBackground: Boolean) {
        if (isUploadToBackground) {
            recommendView.showRecommendType(
                recommendView,
                recommendView.oldRecommendType,
                recommendView.funcType
            )
        }
    }

    override fun onDismissed() {

    }
}
