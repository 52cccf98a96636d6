/*
 * Mirrors a view's focus into its selected state. CONTENT_FOCUS and EMAIL_FOCUS are shared
 * instances for types 0 and 1; any other type throws NullPointerException on a focus change.
 */
package com.draverex.phonebooster.pro.ui.setting

import android.view.View

internal class FocusSelectionListener(private val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                v?.isSelected = hasFocus
            }
            1 -> {
                v?.isSelected = hasFocus
            }
            else -> throw NullPointerException()
        }
    }

    companion object {
        val CONTENT_FOCUS = FocusSelectionListener(0)
        val EMAIL_FOCUS = FocusSelectionListener(1)
    }
}
