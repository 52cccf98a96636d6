package com.draverex.phonebooster.pro.ui.accelerate

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Forwards a click to a `(View) -> Unit` action unless the click guard reports a repeated click.
 */
class ClickHandler(private val kind: Int, private val action: Any) : View.OnClickListener {
    companion object {
        const val CLICK = 0
        const val CLICK_GUARD = 1
    }

    /**
     * Both kinds drop clicks the guard reports as fast. Any other kind throws only when clicked,
     * not at construction.
     */
    override fun onClick(v: View?) {
        when(kind) {
            CLICK -> if (!ClickGuard.isFastClick()) (action as (View?) -> Unit)(v)
            CLICK_GUARD -> if (!ClickGuard.isFastClick()) (action as (View?) -> Unit)(v)
            else -> throw NullPointerException()
        }
    }
}
