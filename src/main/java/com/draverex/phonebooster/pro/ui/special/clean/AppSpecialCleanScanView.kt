/*
 * Shows an app's icon over a trash scan animation and runs that animation across the window
 * lifecycle. Attaching to a window starts the trash scan animations and marks the view attached.
 * Detaching cancels the exit animator and releases those animations. playExitAnimation slides the
 * big-file area off the top while fading it, and reports progress to the ScanViewListener stored
 * by setListener. Child views are fetched through findCachedView, which keeps found views in a map
 * keyed by id.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.widget.TrashScanView
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.DensityUtils
import java.util.HashMap
import com.draverex.phonebooster.pro.R as AppR

class AppSpecialCleanScanView : LinearLayout {
    /**
     * Holds only the latest exit animator; release, cancelAnimator and detaching all cancel it
     * through CommonHelper.
     */
    private var animator : ObjectAnimator ? = null
    internal var listener: AppSpecialCleanScanView.ScanViewListener? = null

    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; playExitAnimation does
     * nothing while it is false.
     */
    private var attached = false

    // Views already looked up by id
    private var viewCache: HashMap<Int, View?>? = null

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        try {
            inflate(context, R.layout.view_app_special_clean_scan, this)
        } catch (e: Throwable) {
        }
    }

    fun playExitAnimation() {
        if (!attached) {
            return
        }
        if (findCachedView(AppR.id.rl_scan_big_file) != null) {
            // The view moves by the full screen height, so with a 1920 px screen translationY goes
            // from 0 to -1920 and ends fully above the top.
            val translateYValuesHolder = PropertyValuesHolder.ofFloat("translationY", 0f, -DensityUtils.getScreenHeight().toFloat())
            val alphaPropertyValuesHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
            animator = ObjectAnimator.ofPropertyValuesHolder(
                findCachedView(AppR.id.rl_scan_big_file),
                translateYValuesHolder,
                alphaPropertyValuesHolder
            )
            animator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Fires once the one-second slide and fade ends, after onScanViewPlayExitAni.
                    this@AppSpecialCleanScanView.listener?.onScanViewGone()
                }
            })
            animator?.interpolator = LinearInterpolator()
            animator?.duration = 1000L
            animator?.start()
            // Called right after start, while the exit animation is still running.
            listener?.onScanViewPlayExitAni()
        }
    }

    /**
     * Unlike cancelAnimator, this also releases the trash scan animations.
     */
    fun release() {
        val animator = this.animator
        if (animator != null) {
            CommonHelper.cancelAnimator(animator)
        }
        if (findCachedView(AppR.id.trashScanView) != null) {
            (findCachedView(AppR.id.trashScanView) as TrashScanView).releaseAnimations()
        }
    }

    fun cancelAnimator() {
        val animator = this.animator
        if (animator != null) {
            CommonHelper.cancelAnimator(animator)
        }
    }

    /**
     * The map is created on first use.
     */
    fun findCachedView(resId: Int): View? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var view = this.viewCache?.get(Integer.valueOf(resId))
        // A null result is stored too, but a null entry reads the same as a missing one, so that
        // id is looked up again on every call.
        if (view == null) {
            view = findViewById<View>(resId)
            this.viewCache?.put(Integer.valueOf(resId), view)
        }
        return view
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        // Runs on every attach, so a view detached and attached again restarts the animations that
        // detaching released.
        if (findCachedView(AppR.id.trashScanView) != null) {
            (findCachedView(AppR.id.trashScanView) as TrashScanView).startAnimations(context)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        val animator = this.animator
        if (animator != null) {
            CommonHelper.cancelAnimator(animator)
        }
        if (findCachedView(AppR.id.trashScanView) != null) {
            (findCachedView(AppR.id.trashScanView) as TrashScanView).releaseAnimations()
        }
    }


    /**
     * The icon is set and shown only when one is found for pkg; the listener is stored either way,
     * replacing any earlier one.
     */
    fun setListener(pkg: String?,listener: ScanViewListener?) {
        val appIcon = AppInstallReceiver.getAppIcon(pkg)

        if (appIcon != null) {
            (findCachedView(AppR.id.ic_app) as AppCompatImageView?)?.let {
                it.setImageDrawable(appIcon)
            }
            (findCachedView(AppR.id.ic_app) as AppCompatImageView?)?.let {
                it.visibility = View.VISIBLE
            }
        }

        this.listener = listener

    }

    interface ScanViewListener {
        fun onScanViewGone()

        fun onScanViewPlayExitAni()
    }
}
