package com.draverex.phonebooster.pro.ui.dialog

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

// Runs the wrapped (View) -> Unit action unless the click came too quickly after the previous one
class DebouncedClickListener(private val variant: Int, private val target: Any) : View.OnClickListener {
    /**
     * target must be a (View) -> Unit. Any variant other than 0 or 1 throws NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onClick(v: View) {
        when (variant) {
            0 -> {
                if (!ClickGuard.isFastClick()) {
                    (target as (View) -> Unit)(v)
                }
            }
            1 -> {
                if (!ClickGuard.isFastClick()) {
                    (target as (View) -> Unit)(v)
                }
            }
            else -> throw NullPointerException()
        }
    }
}
