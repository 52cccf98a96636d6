/*
 * Each call to run builds a new ValueAnimator, and every frame blends all colors with the shared
 * ArgbEvaluator and looks the views up again by id. The end colors for the progress tint and the
 * percentage text are read from Ref.IntRef holders on each frame, so a value changed after
 * construction still takes effect. The start colors and the bar end color are fixed when the
 * runner is built.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R
import com.atn.smart.cleanmaster.R as AppR
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

/**
 * One-second animation over the result screen that blends the progress bar, title bar and
 * percentage colors toward their target values and counts the percentage up to [total].
 * Does nothing if the activity is already finishing.
 */
internal class ResultAnimationRunner(
    private val activity: AccelerateScanAndListActivity,
    private val evaluator: ArgbEvaluator,
    private val startTint: Int,
    private val endTintRef: Ref.IntRef,
    private val startBar: Int,
    private val endBar: Int,
    private val startText: Int,
    private val endTextRef: Ref.IntRef,
    private val format: DecimalFormat,
    private val total: Float,
) : Runnable {

    override fun run() {
        // The check happens once, before the animator is built, so nothing starts on an activity
        // that is finishing or destroyed.
        if (activity.isFinishingOrDestroyed()) {
            return
        }
        // The animated fraction runs from 0 to 1 and is used both as the blend fraction and as the
        // scale for total. For example, with total 40 and value 0.5, format receives 20.0 and the
        // bar progress is set to 20.
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            addUpdateListener { anim ->
                val value = (anim.animatedValue as Float)
                // The progress background and the progress tint get the same blended color.
                val progressColor = evaluator.evaluate(value, startTint, endTintRef.element) as Int
                activity.findViewById<ProgressBar>(R.id.progressBar).progressBackgroundTintList =
                    ColorStateList.valueOf(progressColor)
                activity.findViewById<ProgressBar>(R.id.progressBar).progressTintList =
                    ColorStateList.valueOf(progressColor)
                // The title bar, status bar and top background share one blended color, and the
                // null-safe calls skip any view that is absent.
                val barColor = evaluator.evaluate(value, startBar, endBar) as Int
                activity.mPTitleBarView?.setBackgroundColor(barColor)
                activity.mStatusBarView?.setBackgroundColor(barColor)
                activity.findViewById<View>(R.id.bgResultTop)?.setBackgroundColor(barColor)
                // The text color blends on the same fraction, and the selected-programs row fades
                // its alpha from 0 to 1 alongside it.
                val textColor = evaluator.evaluate(value, startText, endTextRef.element) as Int
                (activity.findViewById<SemiBoldTextView>(R.id.tvRampercentage))?.setTextColor(textColor)
                (activity.findViewById<LinearLayout>(R.id.llSelectedPrograme))?.setAlpha(value)

                (activity.findViewById<SemiBoldTextView>(R.id.tvRampercentage))?.text =
                    activity.getString(
                        AppR.string.Home_RunningSpacePercent,
                        format.format((total * value).toDouble())
                    )

                (activity.findViewById<ProgressBar>(R.id.progressBar))
                    ?.progress = (total * value).toInt()
            }
        }
        animator.start()
    }
}
