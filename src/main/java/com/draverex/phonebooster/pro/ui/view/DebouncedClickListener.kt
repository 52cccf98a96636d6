/*
 * Wraps a click lambda so that it is skipped whenever ClickGuard.isFastClick() reports a rapid
 * repeat tap.
 */
package com.draverex.phonebooster.pro.ui.view

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * 防抖的点击监听器。
 * [ClickGuard.isFastClick] 判定为快速连击时，[listener] 不会被调用。
 */
class DebouncedClickListener(private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick()) return
        listener.invoke(v)
    }
}
