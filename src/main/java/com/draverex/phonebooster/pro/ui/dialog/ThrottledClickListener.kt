/*
 * Wraps a click action so it runs only when ClickGuard reports no fast click; the one-argument
 * constructor uses mode 0.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

class ThrottledClickListener(private val mode: Int, private val action: (View) -> Unit) : View.OnClickListener {
    constructor(action: (View) -> Unit) : this(0, action)

    override fun onClick(v: View) {
        when (mode) {
            0, 1, 2 -> if (!ClickGuard.isFastClick()) action(v)
            else -> throw NullPointerException()
        }
    }
}
