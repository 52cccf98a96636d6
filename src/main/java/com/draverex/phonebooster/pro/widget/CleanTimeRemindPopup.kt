package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.atn.smart.cleanmaster.R

/**
 * Shown when the junk scan runs long: asks why it feels slow with a few reasons to tick; the
 * button hands the ticked reasons to the listener (which sends them as feedback) and closes.
 */
class CleanTimeRemindPopup(private val activity: Activity, private val listener: OnBtnListener?) :
    PopupWindow(activity) {

    interface OnBtnListener {
        fun onBtnClick(reasons: ArrayList<String>?)

        /** The popup closed, by the button, back or a touch outside. */
        fun onCleanTimeRemindPopDismiss()
    }

    private val boxes = ArrayList<CheckBox>()

    init {
        val density = activity.resources.displayMetrics.density
        val pad = (16 * density).toInt()
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(pad, pad, pad, pad)
        root.setBackgroundColor(Color.WHITE)
        root.addView(TextView(activity).apply { setText(R.string.core_clean_time_remind) })
        for (reason in activity.resources.getStringArray(R.array.core_clean_time_remind_reasons)) {
            val box = CheckBox(activity).apply { text = reason }
            boxes.add(box)
            root.addView(box)
        }
        root.addView(TextView(activity).apply {
            setText(R.string.Sidebar_Feedback_Submit)
            gravity = Gravity.END
            setPadding(0, pad / 2, 0, 0)
            setOnClickListener {
                val reasons = ArrayList<String>()
                boxes.filter { it.isChecked }.forEach { reasons.add(it.text.toString()) }
                listener?.onBtnClick(reasons)
                dismiss()
            }
        })
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { listener?.onCleanTimeRemindPopDismiss() }
    }

    /** Shows the popup at the bottom of the activity's window. */
    fun show() {
        if (activity.isFinishing || isShowing) return
        val anchor = activity.window?.decorView ?: return
        try {
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
