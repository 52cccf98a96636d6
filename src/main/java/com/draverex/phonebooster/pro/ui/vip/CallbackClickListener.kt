/*
 * Wraps a click callback so that taps ClickGuard reports as too fast are dropped before reaching
 * it.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * 回调点击监听器
 * 先防连点，再回调
 */
class CallbackClickListener(private val callback: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        if (ClickGuard.isFastClick()) return
        callback(view)
    }
}
