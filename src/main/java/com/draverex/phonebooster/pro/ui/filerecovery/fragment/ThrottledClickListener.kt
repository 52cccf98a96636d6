package com.draverex.phonebooster.pro.ui.filerecovery.fragment

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Forwards a click to [listener] unless it follows the previous click too quickly.
 */
internal class ThrottledClickListener(private val kind: Int, private val listener: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // Kinds 0 and 1 are gated the same way. A click that ClickGuard reports as too fast is
            // dropped.
            0, 1 -> if (!ClickGuard.isFastClick()) listener.invoke(v)
            else -> throw NullPointerException()
        }
    }
}
