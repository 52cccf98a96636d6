/*
 * Runs the wrapped click action only when ClickGuard.isFastClick() returns false; otherwise the
 * click is ignored.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.view.View

import com.pelrivik.android.base.utils.ClickGuard

class DebouncedClickListener(private val action: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        if (ClickGuard.isFastClick()) return
        action(v)
    }
}
