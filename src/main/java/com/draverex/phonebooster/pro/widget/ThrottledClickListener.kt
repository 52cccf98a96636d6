/*
 * Runs onClickAction for a tap only when ClickGuard does not report a fast click; guarded taps are
 * dropped silently.
 */
package com.draverex.phonebooster.pro.widget

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * 防快速点击的 View.OnClickListener，使用 [ClickGuard] 过滤连点。
 */
class ThrottledClickListener(
    private val onClickAction: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick()) return
        onClickAction(v)
    }
}
