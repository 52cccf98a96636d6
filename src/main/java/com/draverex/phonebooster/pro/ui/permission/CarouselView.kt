/*
 * Cycles a single image view through three drawables with a slide-and-fade animation. setImageSet
 * picks one of three fixed resource lists, or keeps the current list for any other value, and
 * starts showImage on its first entry. Each showImage call lazily decodes the matching bitmap into
 * one of three fields, puts it into the iv_switch_pic view and runs a 600 ms animation. The end
 * listener of that animation calls showImage again, so each image fades in and then fades out
 * before the next one, wrapping from the third back to the first with no end. Views come from
 * findCachedView, and release plus clearBitmaps stop the chain and recycle the decoded bitmaps.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.R.id
import com.atn.smart.cleanmaster.R

class CarouselView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * Holds only the latest animator, because each showImage call replaces it; that latest
     * animator is the one the pause, resume, cancel and release methods act on.
     */
    private var animator: ObjectAnimator? = null
    /**
     * Decoded lazily for imageResIds[0], [1] and [2], tied to list position rather than to a
     * resource id, and cached until clearBitmaps sets them back to null.
     */
    private var firstBitmap: Bitmap? = null
    private var secondBitmap: Bitmap? = null
    private var thirdBitmap: Bitmap? = null
    /**
     * The default list is the same as image set 1.
     */
    private var imageResIds =
        arrayListOf(R.drawable.scan_address, R.drawable.scan_phone_recode, R.drawable.scan_location)
    /**
     * Created on the first lookup and shared by all later findCachedView calls.
     */
    private var viewCache: HashMap<Int, View?>? = null

    init {
        try {
            // An inflation failure is swallowed and leaves the view empty; findCachedView then
            // returns null, and showImage builds no animator, so nothing is shown.
            inflate(context, R.layout.layout_carouse_view, this)
        } catch (t: Throwable) {

        }
    }

    @Suppress("DEPRECATION")
    private fun showImage(resId: Int, toLeft: Boolean) {
        try {
            // A resId matching none of the three entries sets no image, but the animation still
            // runs, and its end listener treats that id like the third entry.
            when (resId) {
                imageResIds[0] -> {
                    if (firstBitmap == null) {
                        //设置图片加载属性
                        val options = BitmapFactory.Options()
                        // RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha. The
                        // purgeable and input-shareable flags are deprecated, which is why the
                        // function carries @Suppress.
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        options.inPurgeable = true
                        options.inInputShareable = true
                        // Any decode failure, out-of-memory included, leaves the field null, so
                        // the view keeps its previous image and the next visit to this slot tries
                        // decoding again.
                        firstBitmap = try {
                            context.resources.openRawResource(resId).use { `is` ->
                                BitmapFactory.decodeStream(`is`, null, options)
                            }
                        } catch (t: Throwable) {
                            null
                        }
                    }
                    val bitmap = firstBitmap
                    // An ImageView cannot draw a recycled bitmap, so a recycled one is not
                    // assigned.
                    if (bitmap != null && !bitmap.isRecycled) {
                        val iv = findCachedView(R.id.iv_switch_pic) as AppCompatImageView?
                        iv?.setImageBitmap(firstBitmap)
                    }
                }
                imageResIds[1] -> {
                    if (secondBitmap == null) {
                        //设置图片加载属性
                        val options = BitmapFactory.Options()
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        options.inPurgeable = true
                        options.inInputShareable = true
                        secondBitmap = try {
                            context.resources.openRawResource(resId).use { `is` ->
                                BitmapFactory.decodeStream(`is`, null, options)
                            }
                        } catch (t: Throwable) {
                            null
                        }
                    }
                    val bitmap = secondBitmap
                    if (bitmap != null && !bitmap.isRecycled) {
                        val iv = findCachedView(R.id.iv_switch_pic) as AppCompatImageView?
                        iv?.setImageBitmap(secondBitmap)
                    }
                }
                imageResIds[2] -> {
                    if (thirdBitmap == null) {
                        //设置图片加载属性
                        val options = BitmapFactory.Options()
                        options.inPreferredConfig = Bitmap.Config.RGB_565
                        options.inPurgeable = true
                        options.inInputShareable = true
                        thirdBitmap = try {
                            context.resources.openRawResource(resId).use { `is` ->
                                BitmapFactory.decodeStream(`is`, null, options)
                            }
                        } catch (t: Throwable) {
                            null
                        }
                    }
                    val bitmap = thirdBitmap
                    if (bitmap != null && !bitmap.isRecycled) {
                        val iv = findCachedView(R.id.iv_switch_pic) as AppCompatImageView?
                        iv?.setImageBitmap(thirdBitmap)
                    }
                }
            }
            // With toLeft true the image enters from 50 px right while alpha goes from 0 to 1;
            // with false it moves from 0 to -50 px while fading to 0. Each image slides in from
            // the right and out to the left.
            val valueFrom = PropertyValuesHolder.ofFloat(
                "translationX",
                if (toLeft) 50f else 0f,
                if (toLeft) 0f else -50f
            )
            val valueAlpha = PropertyValuesHolder.ofFloat(
                "alpha",
                if (toLeft) 0f else 1f,
                if (toLeft) 1f else 0f
            )

            val toLeftView = findCachedView(R.id.iv_switch_pic) as AppCompatImageView?
            animator = if (toLeftView != null) {
                ObjectAnimator.ofPropertyValuesHolder(toLeftView, valueFrom, valueAlpha)
            } else {
                null
            }
            animator?.addListener(object : Animator.AnimatorListener {
                // The flag belongs to this one listener, so cancelling an old animation does not
                // block a newer one.
                private var cancelled = false

                override fun onAnimationStart(animation: Animator) {
                }

                // Worked trace for setImageSet(2): the folder image fades in (true), and its end
                // fades it out (false). The video image then fades in and out, then the cleaning
                // image. Its fade-out restarts the folder image, so one full cycle is 6 animations
                // of 600 ms, 3.6 s in all.
                override fun onAnimationEnd(animation: Animator) {
                    if (cancelled) return
                    when (resId) {
                        imageResIds[0] -> {
                            if (toLeft) {
                                showImage(imageResIds[0], false)
                            } else {
                                // State 1 -> 2
                                showImage(imageResIds[1], true)
                            }
                        }
                        imageResIds[1] -> {
                            if (toLeft) {
                                showImage(imageResIds[1], false)
                            } else {
                                // State 2 -> 3
                                showImage(imageResIds[2], true)
                            }
                        }
                        else -> {
                            if (toLeft) {
                                showImage(imageResIds[2], false)
                            } else {
                                // State 3 -> 1
                                showImage(imageResIds[0], true)
                            }
                        }
                    }
                }

                // Android calls onAnimationEnd after onAnimationCancel, so this flag is what keeps
                // a cancelled animator from starting the next image.
                override fun onAnimationCancel(animation: Animator) {
                    cancelled = true
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator?.interpolator = LinearInterpolator()
            animator?.duration = 600
            animator?.start()
        } catch (t: Throwable) {

        }
    }

    fun pauseAnimation() {
        animator?.let { CommonHelper.cancelAnimator(it) }
    }

    fun resumeAnimation() {
        animator?.let { CommonHelper.pauseAnimator(it) }
    }

    fun cancelAnimation() {
        animator?.let { CommonHelper.resumeAnimator(it) }
    }

    fun clearBitmaps() {
        try {
            (findCachedView(R.id.iv_switch_pic) as AppCompatImageView?)?.setImageDrawable(null)
            if (firstBitmap?.isRecycled == false) {
                firstBitmap?.recycle()
            }
            firstBitmap = null
            if (secondBitmap?.isRecycled == false) {
                secondBitmap?.recycle()
            }
            secondBitmap = null
            if (thirdBitmap?.isRecycled == false) {
                thirdBitmap?.recycle()
            }
            thirdBitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun release() {
        // The animator is handled before the bitmaps are freed; if the chain kept running, the
        // next showImage would decode the bitmaps again.
        animator?.let { CommonHelper.cancelAnimator(it) }
        clearBitmaps()
    }

    fun setImageSet(imageSet: Int) {
        // Any value other than 1, 2 or 3 keeps the current list and simply restarts from its first
        // image.
        when (imageSet) {
            1 -> {
                imageResIds =
                    arrayListOf(
                        R.drawable.scan_address,
                        R.drawable.scan_phone_recode,
                        R.drawable.scan_location
                    )
            }
            2 -> {
                imageResIds =
                    arrayListOf(
                        R.drawable.ic_tool_folder,
                        R.drawable.video_colour,
                        R.drawable.tool_image_cleaning
                    )
            }
            3 -> {
                imageResIds = arrayListOf(
                    R.drawable.file_recovery_image,
                    R.drawable.file_recovery_video,
                    R.drawable.file_recovery_music
                )
            }
        }
        // Starts the cycle with the first image of the chosen list fading in.
        showImage(imageResIds[0], true)
    }

    /**
     * Returns the view for an id, searching the hierarchy only on a cache miss. A null result is
     * stored, but it still counts as a miss, so an id that is absent is searched again on every
     * call.
     */
    fun findCachedView(resId: Int): View? {
        var cusViewCache = viewCache
        if (cusViewCache == null) {
            cusViewCache = HashMap()
            viewCache = cusViewCache
        }
        var cacheView = cusViewCache[resId]
        if (cacheView == null) {
            cacheView = findViewById(resId)
            cusViewCache[resId] = cacheView
        }
        return cacheView
    }
}
