/*
 * Shows a full-screen guide popup inflated from pop_wallpaper_boost_guide. The open button calls
 * the optional callback and then dismisses, while the flow area and the close icon only dismiss.
 * All three ignore clicks that ClickGuard.isFastClick flags.
 */
package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Full-screen guide popup for the wallpaper boost.
 */
class WallpaperBoostGuidePopup(private val activity: Activity, private val callback: GuideActionCallback?) : PopupWindow(
    activity
), View.OnClickListener {

    /**
     * Invoked only from the open button, just before the popup dismisses.
     */
    interface GuideActionCallback {
        fun onAction()
    }

    init {
        // Inflated without a parent, so the MATCH_PARENT width and height set below decide the
        // popup's size.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.pop_wallpaper_boost_guide, null)
        val flowTypeView = contentView.findViewById<View>(R.id.rl_flow_type)
        val ivAppWidgetHintClosed = contentView.findViewById<View>(R.id.ivAppWidgetHintClosed)

        flowTypeView.setOnClickListener(this)
        contentView.findViewById<View>(R.id.tvAppWidgetHintOpen).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (!ClickGuard.isFastClick()) {
                    if (callback != null) {
                        callback.onAction()
                    }
                    dismiss()
                }
            }
        })
        ivAppWidgetHintClosed.setOnClickListener(this)

        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        this.contentView = contentView
        animationStyle = R.style.PopupAnimation_up
        // It is focusable and outside-touchable with a transparent background drawable, so touches
        // outside it or the back key can dismiss it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(0))
    }

    /** Attach popup to the activity window. */
    fun show() {
        try {
            // Shown over the root view from ClickGuard.getRootView; any failure while attaching is
            // printed, and the popup stays hidden.
            showAtLocation(ClickGuard.getRootView(activity), Gravity.RIGHT or Gravity.END, 0, 0)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // Any other id falls through without action.
        when (v?.id) {
            R.id.rl_flow_type, R.id.ivAppWidgetHintClosed -> dismiss()
        }
    }
}
