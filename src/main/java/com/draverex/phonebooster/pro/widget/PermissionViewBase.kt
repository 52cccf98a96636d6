package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.FrameLayout
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.pelrivik.android.base.HandlerHelper

/**
 * A permission guide drawn over the system settings screen. It inflates getLayoutResourceId() into
 * itself and runs initViews() while constructing. show() adds it as an overlay window at the bottom
 * of the screen, getLayoutHeight() high; without overlay access it falls back to showFloat(), which
 * opens GuideUsageActivity in getGuideFloatViewMode(). type 0 is the first guide, type 1 the one
 * opened again after the first is closed. One guide shows at a time, for DISMISS_DELAY ms at most.
 */
abstract class PermissionViewBase(context: Context?, val type: Int) : FrameLayout(context!!) {

    private var attached = false
    private val autoDismiss = Runnable { dismiss() }

    abstract fun getLayoutResourceId(): Int

    /** The GuideUsageActivity mode that shows the same guide as a screen. */
    open fun getGuideFloatViewMode(): Int = GuideUsageActivity.MODE_PERMISSION

    open fun getLayoutHeight(): Int = WindowManager.LayoutParams.WRAP_CONTENT

    open fun initViews() {
    }

    /** Brings the content up to date each time the guide is shown. */
    open fun refresh() {
    }

    init {
        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true)
        initViews()
    }

    fun show() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            showFloat()
            return
        }
        PermissionGuideManager.addView(this)
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            getLayoutHeight(),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.BOTTOM
        try {
            (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).addView(this, params)
            attached = true
        } catch (e: RuntimeException) {
            showFloat()
            return
        }
        refresh()
        HandlerHelper.getMainHandler().postDelayed(autoDismiss, DISMISS_DELAY)
    }

    /** Shows the guide as GuideUsageActivity, which needs no overlay access. */
    fun showFloat() {
        GuideUsageActivity.start(context.applicationContext, getGuideFloatViewMode())
    }

    open fun dismiss() {
        HandlerHelper.getMainHandler().removeCallbacks(autoDismiss)
        PermissionGuideManager.removeView(this)
        if (attached) {
            attached = false
            try {
                (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).removeView(this)
            } catch (ignore: RuntimeException) {
            }
        }
    }

    companion object {
        const val DISMISS_DELAY = 7000L
    }
}
