/*
 * Builds a looping scene of two rain streaks and a rocket with a flickering flame, all driven by
 * one AnimatorSet. Each constructor inflates the layout into this ConstraintLayout, builds
 * animators through ContextProvider.createAnimator and registers them in animatorSet, so the set
 * is complete before anyone can start it. Attaching the view to a window starts the set and
 * detaching it cancels it. In between, onPause and onResume pass the set to CommonHelper. The four
 * constructors differ only in which super constructor they call, so any change to the animation
 * must be made in all four alike.
 */
package com.draverex.phonebooster.pro.ui.home

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.draverex.phonebooster.pro.util.CommonHelper
import com.atn.smart.cleanmaster.R
import outlined.base.app.util.ContextProvider
import com.pelrivik.android.base.utils.DisplayUtil

/**
 * Inflation from XML uses the two-argument constructor and creation from code can use the
 * one-argument one; every path runs the same animation setup.
 */
class MainFragmentBottomAnimView : ConstraintLayout  {
    /**
     * The lookups are lazy, so they run on first access. In each constructor that comes after
     * inflate has added the children; touching these fields earlier would search a view group that
     * has no children yet.
     */
    private val ivAnimRainFirst by lazy { findViewById<ImageView>(R.id.ivAnimRainFirst) }
    private val ivAnimRainSecond by lazy { findViewById<ImageView>(R.id.ivAnimRainSecond) }
    private val ivAnimRocket by lazy { findViewById<ImageView>(R.id.ivAnimRocket) }
    private val ivAnimRocketFire by lazy { findViewById<ImageView>(R.id.ivAnimRocketFire) }
    /**
     * Property initializers run before any secondary constructor body, so the set already exists
     * when the constructors add to it. The view keeps this one set for its whole life and reuses
     * it across every start and cancel.
     */
    private val animatorSet = AnimatorSet()

    /**
     * Inflates with this as parent, attaching the layout's views as children, which the lazy image
     * fields then find.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_main_fragment_bottom_anim, this)
        // Each distance is converted once through DisplayUtil.dp so every animator below shares
        // the same scaled values. For example, the rocket sweeps between -35 and 35 of these units
        // and each rain streak travels 255.
        val animBottomRainText5 = DisplayUtil.dp(5f)
        val animBottomRainText10 = DisplayUtil.dp(10f)
        val animBottomRainText35 = DisplayUtil.dp(35f)
        val animBottomRainText15 = DisplayUtil.dp(15f)
        val animBottomRainText255 = DisplayUtil.dp(255f)

        //雨滴一
        var y = animBottomRainText255
        // Moves the first streak from its laid-out spot 255 units to the left. Only translationX
        // changes, even though the shared offset is named y.
        val rainFirstAnim = ContextProvider.createAnimator(ivAnimRainFirst, "translationX", floatArrayOf(0f, -y), "rainFirstAnimY", -1, 600)
        // Sixteen alpha values: 0 and 0.5 fade in, twelve entries hold 1, then 0.5 and 0 fade out.
        // Spread over fifteen equal steps, each fade takes two steps, so the streak is fully
        // visible for eleven of fifteen parts of its run and invisible at both ends, which hides
        // its jump back to the start.
        val rainFirstAnimAlpha = ContextProvider.createAnimator(ivAnimRainFirst, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainFirstAnimAlpha", -1, 600)
        // with() makes the move and the fade begin together. Both get the same trailing arguments,
        // so they stay in step on every cycle.
        animatorSet.play(rainFirstAnim).with(rainFirstAnimAlpha)

        //雨滴二
        val rainSecondAnim = ContextProvider.createAnimator(ivAnimRainSecond, "translationX", floatArrayOf(0f, -y), "rainSecondAnimY", -1, 600)
        // Same path and fade as the first streak, applied to the second image.
        val rainSecondAlpha = ContextProvider.createAnimator(ivAnimRainSecond, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainSecondAnimAlpha", -1, 600)
        // after(400) holds this pair back 400 ms from the start of the set, offsetting the second
        // streak so the two do not move in unison.
        animatorSet.play(rainSecondAnim).with(rainSecondAlpha).after(400)

        //火箭火焰慢放
        val rocketAnimX = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketAnimX",
            -1,
            4000
        )
        // Vertical path of the rocket: -10 (up), then down through 5 to 10, back to -10, and held
        // there. The first and last values match, as they do for the X path, so a repeat continues
        // without a visible jump.
        val rocketAnimY = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketAnimY",
            -1,
            4000
        )
        // The flame gets exactly the same X and Y keyframes as the rocket, so it tracks the rocket
        // body. Editing one array without its twin would pull the flame away from the rocket. The
        // X path -35, 0, 35, 15, -35 starts and ends at the same point.
        val rocketFireAnimX = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketFireAnimX",
            -1,
            4000
        )
        // Y twin of rocketAnimY for the flame; keep the two arrays identical.
        val rocketFireAnimY = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketFireAnimY",
            -1,
            4000
        )
        // All four rocket and flame animators start together at time zero with the same trailing
        // arguments, which keeps the two images locked together through each cycle.
        animatorSet.play(rocketAnimX).with(rocketAnimY).with(rocketFireAnimX).with(rocketFireAnimY)

        //火箭火焰闪动
        val rocketFireScale =
            ContextProvider.createAnimator(ivAnimRocketFire, "scaleX", floatArrayOf(1f, 0.6f, 1f), "rocketFireScaleY", -1, 300)
        // Places the pivot at 16.7 by 4.65 scaled units inside the flame image. The scaleX shrink
        // to 0.6 and back then contracts toward that point instead of toward the view centre,
        // which is the default pivot.
        ivAnimRocketFire.apply {
            pivotX = DisplayUtil.dp(16.7f)
            pivotY = DisplayUtil.dp(4.65f)
            // Requests a redraw so the new pivot takes effect right away, before any animation
            // frame runs.
            invalidate()
        }
        // Played with no with() or after(), so the flicker starts at time zero alongside the
        // rocket and runs independently of the rain streaks.
        animatorSet.play(rocketFireScale)

    }

    /**
     * Same setup as the one-argument constructor; this is the one LayoutInflater calls when the
     * view is declared in an XML layout.
     */
    constructor(context: Context, set: AttributeSet?) : super(context, set) {
        LayoutInflater.from(context).inflate(R.layout.view_main_fragment_bottom_anim, this)
        val animBottomRainText5 = DisplayUtil.dp(5f)
        val animBottomRainText10 = DisplayUtil.dp(10f)
        val animBottomRainText35 = DisplayUtil.dp(35f)
        val animBottomRainText15 = DisplayUtil.dp(15f)
        val animBottomRainText255 = DisplayUtil.dp(255f)

        //雨滴一
        var y = animBottomRainText255
        val rainFirstAnim = ContextProvider.createAnimator(ivAnimRainFirst, "translationX", floatArrayOf(0f, -y), "rainFirstAnimY", -1, 600)
        val rainFirstAnimAlpha = ContextProvider.createAnimator(ivAnimRainFirst, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainFirstAnimAlpha", -1, 600)
        animatorSet.play(rainFirstAnim).with(rainFirstAnimAlpha)

        //雨滴二
        val rainSecondAnim = ContextProvider.createAnimator(ivAnimRainSecond, "translationX", floatArrayOf(0f, -y), "rainSecondAnimY", -1, 600)
        val rainSecondAlpha = ContextProvider.createAnimator(ivAnimRainSecond, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainSecondAnimAlpha", -1, 600)
        // Same 400 ms offset for the second streak as in the other constructors.
        animatorSet.play(rainSecondAnim).with(rainSecondAlpha).after(400)

        //火箭火焰慢放
        val rocketAnimX = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketAnimX",
            -1,
            4000
        )
        val rocketAnimY = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketAnimY",
            -1,
            4000
        )
        val rocketFireAnimX = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketFireAnimX",
            -1,
            4000
        )
        val rocketFireAnimY = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketFireAnimY",
            -1,
            4000
        )
        animatorSet.play(rocketAnimX).with(rocketAnimY).with(rocketFireAnimX).with(rocketFireAnimY)

        //火箭火焰闪动
        val rocketFireScale =
            ContextProvider.createAnimator(ivAnimRocketFire, "scaleX", floatArrayOf(1f, 0.6f, 1f), "rocketFireScaleY", -1, 300)
        ivAnimRocketFire.apply {
            pivotX = DisplayUtil.dp(16.7f)
            pivotY = DisplayUtil.dp(4.65f)
            invalidate()
        }
        animatorSet.play(rocketFireScale)

    }

    /**
     * Same setup; the default style attribute goes only to the superclass and does not affect the
     * animation.
     */
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int) : super(context, set, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_main_fragment_bottom_anim, this)
        val animBottomRainText5 = DisplayUtil.dp(5f)
        val animBottomRainText10 = DisplayUtil.dp(10f)
        val animBottomRainText35 = DisplayUtil.dp(35f)
        val animBottomRainText15 = DisplayUtil.dp(15f)
        val animBottomRainText255 = DisplayUtil.dp(255f)

        //雨滴一
        var y = animBottomRainText255
        val rainFirstAnim = ContextProvider.createAnimator(ivAnimRainFirst, "translationX", floatArrayOf(0f, -y), "rainFirstAnimY", -1, 600)
        val rainFirstAnimAlpha = ContextProvider.createAnimator(ivAnimRainFirst, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainFirstAnimAlpha", -1, 600)
        animatorSet.play(rainFirstAnim).with(rainFirstAnimAlpha)

        //雨滴二
        val rainSecondAnim = ContextProvider.createAnimator(ivAnimRainSecond, "translationX", floatArrayOf(0f, -y), "rainSecondAnimY", -1, 600)
        val rainSecondAlpha = ContextProvider.createAnimator(ivAnimRainSecond, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainSecondAnimAlpha", -1, 600)
        animatorSet.play(rainSecondAnim).with(rainSecondAlpha).after(400)

        //火箭火焰慢放
        val rocketAnimX = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketAnimX",
            -1,
            4000
        )
        val rocketAnimY = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketAnimY",
            -1,
            4000
        )
        val rocketFireAnimX = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketFireAnimX",
            -1,
            4000
        )
        val rocketFireAnimY = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketFireAnimY",
            -1,
            4000
        )
        animatorSet.play(rocketAnimX).with(rocketAnimY).with(rocketFireAnimX).with(rocketFireAnimY)

        //火箭火焰闪动
        val rocketFireScale =
            ContextProvider.createAnimator(ivAnimRocketFire, "scaleX", floatArrayOf(1f, 0.6f, 1f), "rocketFireScaleY", -1, 300)
        ivAnimRocketFire.apply {
            pivotX = DisplayUtil.dp(16.7f)
            pivotY = DisplayUtil.dp(4.65f)
            invalidate()
        }
        animatorSet.play(rocketFireScale)
    }

    /**
     * Same setup; the style resource goes only to the superclass and is not read by the animation
     * code.
     */
    constructor(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, set, defStyleAttr, defStyleRes) {
        LayoutInflater.from(context).inflate(R.layout.view_main_fragment_bottom_anim, this)
        val animBottomRainText5 = DisplayUtil.dp(5f)
        val animBottomRainText10 = DisplayUtil.dp(10f)
        val animBottomRainText35 = DisplayUtil.dp(35f)
        val animBottomRainText15 = DisplayUtil.dp(15f)
        val animBottomRainText255 = DisplayUtil.dp(255f)

        //雨滴一
        var y = animBottomRainText255
        val rainFirstAnim = ContextProvider.createAnimator(ivAnimRainFirst, "translationX", floatArrayOf(0f, -y), "rainFirstAnimY", -1, 600)
        val rainFirstAnimAlpha = ContextProvider.createAnimator(ivAnimRainFirst, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainFirstAnimAlpha", -1, 600)
        animatorSet.play(rainFirstAnim).with(rainFirstAnimAlpha)

        //雨滴二
        val rainSecondAnim = ContextProvider.createAnimator(ivAnimRainSecond, "translationX", floatArrayOf(0f, -y), "rainSecondAnimY", -1, 600)
        val rainSecondAlpha = ContextProvider.createAnimator(ivAnimRainSecond, "alpha", floatArrayOf(0f, 0.5f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.5f, 0f), "rainSecondAnimAlpha", -1, 600)
        animatorSet.play(rainSecondAnim).with(rainSecondAlpha).after(400)

        //火箭火焰慢放
        val rocketAnimX = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketAnimX",
            -1,
            4000
        )
        val rocketAnimY = ContextProvider.createAnimator(
            ivAnimRocket,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketAnimY",
            -1,
            4000
        )
        val rocketFireAnimX = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationX",
            floatArrayOf(
                -animBottomRainText35,
                0f,
                animBottomRainText35,
                animBottomRainText15,
                -animBottomRainText35
            ),
            "rocketFireAnimX",
            -1,
            4000
        )
        val rocketFireAnimY = ContextProvider.createAnimator(
            ivAnimRocketFire,
            "translationY",
            floatArrayOf(
                -animBottomRainText10,
                animBottomRainText5,
                animBottomRainText10,
                -animBottomRainText10,
                -animBottomRainText10
            ),
            "rocketFireAnimY",
            -1,
            4000
        )
        animatorSet.play(rocketAnimX).with(rocketAnimY).with(rocketFireAnimX).with(rocketFireAnimY)

        //火箭火焰闪动
        val rocketFireScale =
            ContextProvider.createAnimator(ivAnimRocketFire, "scaleX", floatArrayOf(1f, 0.6f, 1f), "rocketFireScaleY", -1, 300)
        ivAnimRocketFire.apply {
            pivotX = DisplayUtil.dp(16.7f)
            pivotY = DisplayUtil.dp(4.65f)
            invalidate()
        }
        animatorSet.play(rocketFireScale)
    }

    /**
     * Starts every animator registered in the constructor. It is also called automatically from
     * onAttachedToWindow, so attaching the view is enough to begin the scene.
     */
    fun start() {
        animatorSet.start()
    }

    /**
     * Does the same as cancelAnimAndRemoveListeners: it hands the set to
     * CommonHelper.cancelAnimatorSet.
     */
    fun release() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    /**
     * Hands the set to CommonHelper.pauseAnimator; it is meant to be paired with onResume, which
     * passes the same set to CommonHelper.resumeAnimator.
     */
    fun onPause() {
        CommonHelper.pauseAnimator(animatorSet)
    }

    /**
     * Counterpart of onPause. The set still holds the animators built in the constructor, so
     * nothing needs rebuilding before resuming.
     */
    fun onResume() {
        CommonHelper.resumeAnimator(animatorSet)
    }

    /**
     * Also runs from onDetachedFromWindow, so removing the view from its window sends the set to
     * the same cancel helper as release.
     */
    fun cancelAnimAndRemoveListeners() {
        CommonHelper.cancelAnimatorSet(animatorSet)
    }

    /**
     * super runs first so the view is fully attached before the animation begins.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so removing the view and adding it again starts the scene anew.
        start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach ties the animation's lifetime to the view's time in a window, so
        // callers need not remember to stop it themselves.
        cancelAnimAndRemoveListeners()
    }

}
