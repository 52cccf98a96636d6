package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.pelrivik.android.base.utils.SharedPrefs

/**
 * The feedback button of a title bar: an icon with a red dot until the user has opened the
 * feedback once ("feedback_view_opened"). setHighlight tints the icon red (a large selection),
 * setWhiteIcon tints it white for dark bars.
 */
class FeedbackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val icon = ImageView(context)
    private val dot = View(context)
    private var baseColor = Color.parseColor("#333333")

    init {
        val density = resources.displayMetrics.density
        icon.setImageResource(android.R.drawable.ic_dialog_email)
        icon.setColorFilter(baseColor, PorterDuff.Mode.SRC_IN)
        val size = (24 * density).toInt()
        addView(icon, LayoutParams(size, size, Gravity.CENTER))
        dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.RED) }
        val dotSize = (7 * density).toInt()
        addView(dot, LayoutParams(dotSize, dotSize, Gravity.CENTER).apply {
            leftMargin = (10 * density).toInt()
            bottomMargin = (10 * density).toInt()
        })
        val pad = (8 * density).toInt()
        setPadding(pad, 0, pad, 0)
        dot.visibility = View.GONE
    }

    /** Shows the dot while the feedback was never opened. */
    fun updateCount() {
        dot.visibility = if (SharedPrefs.getInstance().getBoolean(KEY_OPENED, false)) View.GONE else View.VISIBLE
    }

    fun refresh() {
        updateCount()
    }

    /** The user opened the feedback: the dot goes away for good. */
    fun setCountNull() {
        SharedPrefs.getInstance().putBoolean(KEY_OPENED, true)
        dot.visibility = View.GONE
    }

    fun setHighlight(highlight: Boolean) {
        icon.setColorFilter(if (highlight) Color.parseColor("#FF4D4F") else baseColor, PorterDuff.Mode.SRC_IN)
    }

    fun setWhiteIcon() {
        baseColor = Color.WHITE
        icon.setColorFilter(baseColor, PorterDuff.Mode.SRC_IN)
    }

    companion object {
        const val KEY_OPENED = "feedback_view_opened"
    }
}
