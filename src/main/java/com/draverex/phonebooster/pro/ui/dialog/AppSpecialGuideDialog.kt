/*
 * Shows a two-step guide overlay with a circular reveal animation near the bottom of the screen.
 * initView posts startStep1, which shows the step 1 layout, picks a circle center from the layout
 * direction and registers a one-shot pre-draw listener that starts the reveal on view_ani_step1.
 * Tapping view_click_step1 calls startStep2, which hides step 1, shows step 2 and reveals
 * view_ani_step2 at the mirrored center. Tapping view_click_gotit dismisses the dialog.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.ui.special.view.GuideRevealView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.DensityUtils

class AppSpecialGuideDialog : BaseDialog() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_special_guide
    }

    override fun initData() {

    }

    override fun initListener() {
        // StepClickListener maps step 0 to dismissing the dialog and step 1 to advancing to step
        // 2.
        requireView().findViewById<View>(R.id.view_click_gotit)?.setOnClickListener(StepClickListener(0, this))
        requireView().findViewById<View>(R.id.view_click_step1)?.setOnClickListener(StepClickListener(1, this))
    }

    override fun initView(view: View) {
        // Posting runs startStep1 on a later main-thread message; the activity check stops
        // requireView from throwing if the dialog was detached before the message ran.
        Handler(Looper.getMainLooper()).post {
            if (activity == null) {
                return@post
            }
            startStep1()
        }
    }

    /**
     * Returning false leaves every key event, back included, to the default dialog handling.
     */
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    private fun startStep1() {
        requireView().findViewById<RelativeLayout>(R.id.layout_step1)?.visibility = View.VISIBLE
        // Holds the center as [x, y] in pixels; for example, on a 1080x2340 screen with
        // dp2px(100)=300 and dp2px(112)=336, LTR gives (300, 2004) and RTL gives (780, 2004).
        val circleCenter = intArrayOf(0, 0)
        if (requireView().findViewById<RelativeLayout>(R.id.layout_step1)?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the arrow drawable moves to the start side and the circle moves to the right
            // edge.
            requireView().findViewById<AppCompatTextView>(R.id.tv_next_step1)?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_whatsapp_guide_next_rtl, 0, 0, 0)
            circleCenter[0] = DensityUtils.getScreenWidth() - DensityUtils.dp2px(100f)
            circleCenter[1] = DensityUtils.getScreenHeight() - DensityUtils.dp2px(112f)
        } else {
            circleCenter[0] = DensityUtils.dp2px(100f)
            circleCenter[1] = DensityUtils.getScreenHeight() - DensityUtils.dp2px(112f)
        }
        requireView().findViewById<GuideRevealView>(R.id.view_ani_step1)?.apply {
            val observer = this.viewTreeObserver
            // The reveal waits for the pre-draw pass, so the view has been measured before
            // startReveal reads the position.
            observer?.addOnPreDrawListener(Step1PreDrawListener(observer, this@AppSpecialGuideDialog, circleCenter))
        }
    }

    fun startStep2() {
        requireView().findViewById<RelativeLayout>(R.id.layout_step1)?.visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.layout_step2)!!.visibility = View.VISIBLE

        val circleCenter = intArrayOf(0, 0)
        // Step 2 mirrors step 1: in LTR the circle sits on the right, and in RTL on the left. The
        // direction is still read from layout_step1.
        if (requireView().findViewById<RelativeLayout>(R.id.layout_step1)?.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            circleCenter[0] = DensityUtils.dp2px(100f)
            circleCenter[1] = DensityUtils.getScreenHeight() - DensityUtils.dp2px(112f)
        } else {
            circleCenter[0] = DensityUtils.getScreenWidth() - DensityUtils.dp2px(100f)
            circleCenter[1] = DensityUtils.getScreenHeight() - DensityUtils.dp2px(112f)
        }
        requireView().findViewById<GuideRevealView>(R.id.view_ani_step2)?.apply {
            val observer = this.viewTreeObserver
            observer?.addOnPreDrawListener(Step2PreDrawListener(observer, this@AppSpecialGuideDialog, circleCenter))
        }
    }

    internal class StepClickListener(private val step: Int, private val dialog: AppSpecialGuideDialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            when (step) {
                0 -> dialog.dismissAllowingStateLoss()
                1 -> dialog.startStep2()
            }
        }
    }

    /**
     * Each pre-draw listener is bound to the observer it was added to, so it can remove itself.
     */
    internal class Step1PreDrawListener(private val observer: ViewTreeObserver?, private val dialog: AppSpecialGuideDialog,
                                        private val position: IntArray) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // Removing the listener first makes the reveal start once, not on every frame;
            // returning true lets this frame draw.
            observer?.removeOnPreDrawListener(this)
            dialog.requireView().findViewById<GuideRevealView>(R.id.view_ani_step1)?.setFillPaintColor(ContextCompat.getColor(dialog.requireContext(), R.color.bg_whatsapp_guide_reveal))
            dialog.requireView().findViewById<GuideRevealView>(R.id.view_ani_step1)?.startReveal(position)
            return true
        }
    }

    internal class Step2PreDrawListener(private val observer: ViewTreeObserver?, private val dialog: AppSpecialGuideDialog,
                                        private val position: IntArray) : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            observer?.removeOnPreDrawListener(this)
            dialog.requireView().findViewById<GuideRevealView>(R.id.view_ani_step2)?.setFillPaintColor(ContextCompat.getColor(dialog.requireContext(), R.color.bg_whatsapp_guide_reveal))
            dialog.requireView().findViewById<GuideRevealView>(R.id.view_ani_step2)?.startReveal(position)
            return true
        }
    }

}
