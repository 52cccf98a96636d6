/*
 * Wraps a view action so it runs only when ClickGuard.isFastClick() returns false, dropping rapid
 * repeat taps.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.fragment

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard

internal class DebouncedClickListener(private val action: (View)->Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        if (!ClickGuard.isFastClick()) {
            action(view)
        }
    }
}
