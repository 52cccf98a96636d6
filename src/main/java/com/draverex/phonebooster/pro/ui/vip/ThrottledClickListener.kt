/*
 * Wraps a click callback and drops taps for which ClickGuard.isFastClick returns true.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

class ThrottledClickListener(private val listener: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick()) return
        listener(view)
    }
}
