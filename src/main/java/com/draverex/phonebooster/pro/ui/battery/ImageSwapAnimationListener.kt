/*
 * When an item's animation ends, it puts the given drawable into iv_del_pic at 20% opacity,
 * records whether this was the last app's animation, and then calls doOver on the activity.
 */
package com.draverex.phonebooster.pro.ui.battery

import android.graphics.drawable.Drawable
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.AnimationEventListener

class ImageSwapAnimationListener(
    private val activityHolder: BatteryOptimizingActivity,
    private val drawable: Drawable
) : AnimationEventListener {

    override fun onAnimationEnd(animation: Animation, i: Int) {
        activityHolder.findViewById<AppCompatImageView>(R.id.iv_del_pic)?.setImageDrawable(drawable)
        activityHolder.findViewById<AppCompatImageView>(R.id.iv_del_pic)?.alpha = 0.2f
        // True only for the last index: with 5 apps, only i == 4 counts; a null list gives size 0,
        // so the target is -1 and no index matches.
        activityHolder.mAnimationIsOver = (i == (activityHolder.mAppsData?.size ?: 0) - 1)
        activityHolder.doOver()
    }

    override fun onAnimationStart(animation: Animation) {}
}
