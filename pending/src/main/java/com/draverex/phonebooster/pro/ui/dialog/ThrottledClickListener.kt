package com.draverex.phonebooster.pro.ui.dialog

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Guards the cancel button against rapid repeat taps, which would report the partial result again.
 */
class ThrottledClickListener(
    private val action: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick()) return
        action(v)
    }
}
