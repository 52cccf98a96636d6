/*
 * Wraps a click action so it runs only when ClickGuard.isFastClick returns false. Kinds 0, 1 and 2
 * all behave the same way, and any other kind throws NullPointerException on click.
 */
package com.draverex.phonebooster.pro.ui.home

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * 过滤快速重复点击后执行action
 */
class SafeClickListener(val kind: Int, val action: (view: View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                if (!ClickGuard.isFastClick()) {
                    action(v)
                }
            }
            1 -> {
                if (!ClickGuard.isFastClick()) {
                    action(v)
                }
            }
            2 -> {
                if (!ClickGuard.isFastClick()) {
                    action(v)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
