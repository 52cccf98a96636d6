/*
 * On every animation frame, copies the animated Int value into the BatteryMain2Activity progress
 * bar and percent text, skipping either view when it is null.
 */
package com.draverex.android.battery.ui

import android.animation.ValueAnimator
import android.widget.ProgressBar
import android.widget.TextView

internal class PercentUpdateListener(
    private val activity: BatteryMain2Activity
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        val batteryMainView: ProgressBar? = activity.batteryMainView
        batteryMainView?.progress = value
        val percent: TextView? = activity.percent
        percent?.text = value.toString()
    }
}
