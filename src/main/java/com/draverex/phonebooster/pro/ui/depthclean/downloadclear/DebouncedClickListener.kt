/*
 * Wraps a click action so that it runs only when ClickGuard.isFastClick() reports false, which
 * drops clicks that ClickGuard counts as fast repeats.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

class DebouncedClickListener(
    private val index: Int,
    private val action: (View) -> Unit
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Indices 0, 1 and 2 behave the same. Any other index throws NullPointerException when the
        // view is clicked, not when the listener is built.
        when (index) {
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
