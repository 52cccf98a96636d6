/*
 * Sets the deep-clean header color from a scanned byte total, either directly or through an
 * animation of the top_head view. Totals up to 1 GiB, or any call with isFinish true, get the blue
 * bars and gradient, and no animator is returned. Above 1 GiB, the status and title bars switch at
 * once while the header background animates for 500 ms from a fixed start color toward orange or
 * red. When the animation ends or is cancelled, or setup throws, the header gets the matching
 * yellow or red gradient drawable.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.widget.LinearLayout
import com.android.pelrivik.baseui.BaseActivity
import com.atn.smart.cleanmaster.R

/**
 * 顶部栏颜色动画工具
 * 根据垃圾大小自动设置顶部栏背景颜色（蓝/黄/红）
 */
object TopBarColorHelper {

    /**
     * 根据扫描结果大小设置顶部栏颜色
     * @param activity 需要设置颜色的Activity
     * @param isFinish 是否已结束（不播放动画）
     * @param scannedSize 扫描到的垃圾大小（字节）
     * @return ValueAnimator（如有动画）或 null
     */
    @JvmStatic
    fun animateTopBarColor(activity: BaseActivity, isFinish: Boolean, scannedSize: Long): android.animation.ValueAnimator? {
        val topHead = com.draverex.phonebooster.pro.R.id.top_head
        // 1024 * 1024 * 1024 is 1,073,741,824 bytes (1 GiB), which still fits in an Int; for
        // example, 800 MB takes this branch and returns null.
        if (isFinish || scannedSize <= 1024 * 1024 * 1024) {
            // 蓝色（低垃圾）
            activity.setStatusBarBackgroundColor(R.color.gradient_blue_start)
            activity.setTitleBarBackgroundColorResource(R.color.gradient_blue_start)
            // The null check means a layout without top_head only has its bars colored.
            if (activity.findViewById<LinearLayout>(topHead) != null) {
                activity.findViewById<LinearLayout>(topHead)
                        .setBackgroundResource(R.drawable.gradient_blue)
            }
            return null
        }

        var animator: android.animation.ValueAnimator? = null
        return try {
            val fromColor = Color.rgb(236, 50, 75)
            val toColor: Int
            val fromColor2 = Color.rgb(7, 87, 212)

            // The 2L keeps the product in Long, because 2 GiB overflows an Int; for example, 1.5
            // GiB takes the yellow branch and 3 GiB the red one.
            if (scannedSize > 2L * 1024 * 1024 * 1024) {
                // 红色（大量垃圾）
                toColor = fromColor
                activity.setStatusBarBackgroundColor(R.color.gradient_red_start)
                activity.setTitleBarBackgroundColorResource(R.color.gradient_red_start)
                animator = ObjectAnimator.ofInt(activity.findViewById<LinearLayout>(topHead),
                                                "backgroundColor",
                                                *intArrayOf(fromColor2, toColor)
                                               )
            } else {
                // 黄色（中等垃圾）
                toColor = Color.rgb(255, 144, 0)
                activity.setStatusBarBackgroundColor(R.color.gradient_yellow_start)
                activity.setTitleBarBackgroundColorResource(R.color.gradient_yellow_start)
                animator = ObjectAnimator.ofInt(activity.findViewById<LinearLayout>(topHead),
                                                "backgroundColor",
                                                *intArrayOf(fromColor2, toColor)
                                               )
            }

            animator?.let { animator ->
                animator.duration = 500
                // ArgbEvaluator interpolates each color channel separately; interpolating the
                // packed int directly would pass through unrelated colors.
                animator.setEvaluator(ArgbEvaluator())
                animator.addListener(object : android.animation.Animator.AnimatorListener {
                    override fun onAnimationStart(animator: android.animation.Animator) {}
                    // After the flat color settles, the view gets the gradient drawable; this step
                    // is skipped while the activity is finishing.
                    override fun onAnimationEnd(animator: android.animation.Animator) {
                        if (activity.isFinishing) return
                        if (scannedSize >= 2L * 1024 * 1024 * 1024) {
                            activity.findViewById<LinearLayout>(topHead)?.setBackgroundResource(R.drawable.gradient_red)
                        } else {
                            activity.findViewById<LinearLayout>(topHead)?.setBackgroundResource(R.drawable.gradient_yellow)
                        }
                    }

                    // A cancelled animation still gets the final gradient, so it does not leave an
                    // intermediate color.
                    override fun onAnimationCancel(animator: android.animation.Animator) {
                        if (activity.isFinishing) return
                        if (scannedSize >= 2L * 1024 * 1024 * 1024) {
                            activity.findViewById<LinearLayout>(topHead)?.setBackgroundResource(R.drawable.gradient_red)
                        } else {
                            activity.findViewById<LinearLayout>(topHead)?.setBackgroundResource(R.drawable.gradient_yellow)
                        }
                    }

                    override fun onAnimationRepeat(animator: android.animation.Animator) {}
                })
                animator.start()
            }
            animator
        } catch (e: Exception) {
            // If setup throws, the final gradient is applied without animation, and whatever
            // animator was already created, possibly null, is returned.
            if (activity.isFinishing) return animator
            if (scannedSize >= 2L * 1024 * 1024 * 1024) {
                activity.findViewById<LinearLayout>(topHead)?.setBackgroundResource(R.drawable.gradient_red)
            } else {
                activity.findViewById<LinearLayout>(topHead)?.setBackgroundResource(R.drawable.gradient_yellow)
            }
            animator
        }
    }
}
