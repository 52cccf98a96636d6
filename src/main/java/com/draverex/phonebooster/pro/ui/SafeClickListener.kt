/*
 * Drops clicks that ClickGuard reports as too fast and otherwise passes the clicked view to a
 * stored callback chosen by a type code.
 */
package com.draverex.phonebooster.pro.ui

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

class SafeClickListener(
    type: Int,
    callback: Any
) : View.OnClickListener{

    companion object {
        const val TYPE_1 = 0x0
        const val TYPE_2 = 0x1
    }
    val callback: Any
    val type: Int

    init {
        this.callback = callback
        this.type = type
    }

    override fun onClick(v: View?) {
        // Both known types behave the same; any other type value throws NullPointerException when
        // clicked, not when the listener is built.
        when (type) {
            // The callback is cast to (View?) -> Unit without a check, so a callback of another
            // type fails only at click time.
            TYPE_1 -> if (!ClickGuard.isFastClick()) {
                (callback as ((View?) -> Unit))?.invoke(v)
            }
            TYPE_2 -> if (!ClickGuard.isFastClick()) {
                (callback as ((View?) -> Unit))?.invoke(v)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }
}
