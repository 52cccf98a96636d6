/*
 * A bold 16sp section title whose text comes from the constructor.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/** A section title in the permission management list ("Necessary permissions", ...). */
class PermissionTitleView(context: Context, title: String?) : AppCompatTextView(context) {
    init {
        text = title
        setTypeface(typeface, Typeface.BOLD)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // 16 dp on three sides and half that below: at density 2.0, 32 px and 16 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad / 2)
    }
}
