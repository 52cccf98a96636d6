/*
 * A clickable text span drawn in a fixed colour with no underline, which passes clicks on to an
 * optional listener. Without a listener, a click does nothing.
 */
package com.draverex.phonebooster.pro.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class ColorClickableSpan(
    private val textColor: Int,
    private val clickListener: View.OnClickListener?,
) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        widget.toString()
        if (clickListener != null) {
            clickListener.onClick(widget)
        }
    }

    public override fun updateDrawState(ds: TextPaint) {
        // The super call sets the default link colour and underline first. The two lines after it
        // overwrite both, so they must come after it.
        super.updateDrawState(ds)
        ds.color = textColor // 设置文字的颜色
        ds.isUnderlineText = false // 去除下划线
    }
}
