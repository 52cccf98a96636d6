/*
 * Cycles through a list of drawables in one image view: each slides in from below while fading in,
 * stays shown, then slides up and fades out before the next appears. setAppList starts the loop,
 * and each 200 ms animation ends by posting the next step with a 200 ms delay on the view's
 * message queue. Two pieces of shared state stop stale steps: the stopped flag, set by stop and
 * release, and a generation counter raised by each setAppList. pauseAnimation and resumeAnimation
 * act only on the animator that is currently assigned.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.R.id
import com.atn.smart.cleanmaster.R
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.JvmOverloads

class AccelerateCarouselView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Created on the first lookup; it maps a view id to its child view.
     */
    private var viewMap: HashMap<Int, View?>? = null

    /**
     * Holds the latest step's animator only; each step replaces it with a new one.
     */
    private var switchAnimator : ObjectAnimator? = null
    /**
     * Index into carouselImages of the drawable being shown, reset to 0 by setAppList and wrapped
     * back to 0 after the last item.
     */
    private var currentIndex: Int = 0
    private var carouselImages: ArrayList<Drawable>? = null

    init {
        try {
            LinearLayout.inflate(context, R.layout.layout_accelerate_carouse_view, this)
        }
        catch (throwable: Throwable){

        }
    }

    /**
     * Set by stop and release and cleared only by setAppList; each step and each delayed callback
     * checks it before running.
     */
    private var stopped: Boolean = false

    /**
     * Advanced by setAppList. Steps from an earlier list compare it and end their loop.
     */
    private var generation: Int = 0

    /**
     * Unlike release, this leaves the current drawable in the image view.
     */
    fun stop() {
        stopped = true
        switchAnimator?.let { CommonHelper.cancelAnimator(it) }
    }

    /**
     * If the loop is waiting in a posted delay, the pending step still runs and starts a new
     * animator that is not paused.
     */
    fun pauseAnimation() {
        switchAnimator?.let { CommonHelper.pauseAnimator(it) }
    }

    fun resumeAnimation() {
        switchAnimator?.let { CommonHelper.resumeAnimator(it) }
    }

    /**
     * Also clears the image, so the view shows nothing until setAppList starts the loop again.
     */
    fun release() {
        stopped = true
        switchAnimator?.let { CommonHelper.cancelAnimator(it) }
        try {
            findCachedView(R.id.iv_switch_pic)?.let {
                (it as AppCompatImageView?)?.setImageDrawable(null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setAppList(list: ArrayList<Drawable>?) {
        carouselImages = list
        stopped = false
        // Raised before the cancel below, because cancelling fires onAnimationEnd, and the
        // mismatch stops that callback and any already posted steps from continuing the old list.
        generation++
        switchAnimator?.cancel()
        currentIndex = 0
        // The loop always begins by sliding the first item in.
        animateSwitch(true)
    }

    private fun animateSwitch(showNew: Boolean) {
        if (stopped) return
        // Captured so that callbacks belonging to this step can tell whether setAppList has run
        // since.
        val gen = generation
        val list = carouselImages
        if (list.isNullOrEmpty())
            return
        val appInfoIcon = list[currentIndex]?:return
        // Any failure while building or starting the animation is swallowed and ends the loop,
        // since no next step gets posted.
        try {
            // Offsets are in pixels: an incoming image starts 100 px below its resting place and
            // an outgoing one ends 100 px above it.
            val height = 0f
            val apartHeight = 100f
            (findCachedView(R.id.iv_switch_pic)?.let {
                (it as AppCompatImageView?)?.setImageDrawable(appInfoIcon)
            })
            // Example: showNew true animates translationY from 100 to 0 and alpha from 0 to 1;
            // false animates 0 to -100 and alpha 1 to 0.
            val holder1 = PropertyValuesHolder.ofFloat(
                "translationY",
                if (showNew) apartHeight else height,
                if (showNew) height else -apartHeight
            )
            val alpha1 = if (showNew) 0f else 1f
            val alpha2 = if (showNew) 1f else 0f
            val holder2 = PropertyValuesHolder.ofFloat("alpha", alpha1, alpha2)
            // If the image view is missing, this becomes null, the calls below do nothing, and the
            // loop stops.
            switchAnimator = findCachedView(R.id.iv_switch_pic)?.let {
                ObjectAnimator.ofPropertyValuesHolder(
                    it,
                    holder1,
                    holder2
                )
            }

            switchAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // An end from an earlier generation or after stop is ignored, so only one
                    // chain of steps runs at a time.
                    if (stopped || gen != generation) return
                    if (showNew) {
                        // After the slide-in, the image stays visible for 200 ms before sliding
                        // out.
                        postDelayed({
                            if (stopped || gen != generation) return@postDelayed
                            animateSwitch(false)
                        }, 200)
                    } else {
                        postDelayed({
                            // Checked again because stop or setAppList can be called during the 200 ms delay.
                            if (stopped || gen != generation) return@postDelayed
                            // Example: with 3 images the index runs 0, 1, 2; after 2 it becomes 3,
                            // which is not below the size and wraps to 0.
                            currentIndex++
                            if (currentIndex >= (carouselImages?.size ?: 0)) {
                                currentIndex = 0
                            }
                            animateSwitch(true)
                        }, 200)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            switchAnimator?.interpolator = LinearInterpolator()
            // So one item takes about 800 ms: 200 in, 200 shown, 200 out and 200 before the next
            // one.
            switchAnimator?.duration =  200
            switchAnimator?.start()
        } catch (e: Throwable) {

        }

    }


    /**
     * findViewById is called again for an id until it returns a view; after that the stored view
     * is returned.
     */
    fun findCachedView(resId: Int): View? {
        var cache = viewMap
        if (null == cache) {
            cache = HashMap()
            viewMap = cache
        }

        var view: View? = cache[resId]
        if (null == view) {
            view = findViewById(resId)
            cache[resId] = view
        }
        return view
    }
}
