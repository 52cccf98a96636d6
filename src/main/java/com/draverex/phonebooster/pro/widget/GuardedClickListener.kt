/*
 * Wraps a stored (View) -> Unit action in a click listener that runs it only when ClickGuard does
 * not report a fast click.
 */
package com.draverex.phonebooster.pro.widget

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * 带 [ClickGuard] 防快速点击的 View.OnClickListener。
 * 在调用前检查 ClickGuard.isFastClick()，避免连点导致重复触发。
 */
class GuardedClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Kinds 0, 1 and 2 behave identically, and any other kind throws NullPointerException on
        // click.
        when (kind) {
            0 -> { if (!ClickGuard.isFastClick()) (target as (View) -> Unit).invoke(v) }
            1 -> { if (!ClickGuard.isFastClick()) (target as (View) -> Unit).invoke(v) }
            2 -> { if (!ClickGuard.isFastClick()) (target as (View) -> Unit).invoke(v) }
            else -> throw NullPointerException()
        }
    }
}
