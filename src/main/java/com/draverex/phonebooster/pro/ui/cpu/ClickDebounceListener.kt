/*
 * Runs the wrapped click action only when ClickGuard.isFastClick() returns false, dropping rapid
 * repeat taps.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

class ClickDebounceListener(private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        action(view)
    }

}
