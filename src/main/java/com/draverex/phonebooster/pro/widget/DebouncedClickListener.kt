package com.draverex.phonebooster.pro.widget

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Click listener that drops clicks while the fast-click guard is active.
 */
internal class DebouncedClickListener(
    private val target: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clicks inside the guard window are dropped, not queued.
        if (!ClickGuard.isFastClick()) {
            target(v)
        }
    }
}
