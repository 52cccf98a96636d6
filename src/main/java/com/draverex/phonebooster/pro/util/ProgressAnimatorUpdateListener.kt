/*
 * Moves a ProgressBar along with an integer ValueAnimator and fires callbacks at progress
 * thresholds for non-VIP users. Three caller-owned BooleanRef flags record which thresholds have
 * fired, so each fires once until its flag is reset. VIP status is worked out again for each
 * threshold on every frame: the cached VIP state is used when present and valid, otherwise the
 * stored user's member level. Frames are ignored once the activity is finishing.
 */
package com.draverex.phonebooster.pro.util

import android.animation.ValueAnimator
import android.app.Activity
import android.widget.ProgressBar

import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader

import kotlin.jvm.internal.Ref.BooleanRef

import outlined.base.app.util.ContextProvider

internal class ProgressAnimatorUpdateListener(
    private val flagAt10: BooleanRef,
    private val flagAt67: BooleanRef,
    private val flagAt42: BooleanRef,
    fullDuration: Long,
    private val activity: Activity?,
    private val progressCallback: ToggleCallback?, private val progressBar: ProgressBar?
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (activity != null && activity.isFinishing) return
        // The animator must produce Int values; a float animator throws here.
        val value = animation.animatedValue as Int
        val isVip = //是否是VIP用户
            if (ImageLoader.getVipCache() == null || !ImageLoader.isVipCacheValid()) {
                val user = UserCache.getUser()
                ContextProvider.isVipMember(user != null && user.memberlevel > 0)
            } else {
                ContextProvider.isVipCached()
            }

        if (!isVip) {
            // 每到10的倍数时触发
            if (!flagAt10.element && value > 0 && value % 10 == 0) {
                // Values 10, 20, 30 and so on each qualify until onInterceptToggle returns true; a
                // false result lets the next multiple of 10 ask again. The flag for 67 tells the
                // callback whether 67 was already passed.
                if (progressCallback != null) {
                    flagAt10.element = progressCallback.onInterceptToggle(flagAt67.element)
                }
            }
        }
        // 超过42%时
        val cancelCondition = if (ImageLoader.getVipCache() == null ||
            !ImageLoader.isVipCacheValid()) {
            val user = UserCache.getUser()
            ContextProvider.isVipMember(user != null && user.memberlevel > 0)
        } else {
            ContextProvider.isVipCached()
        }
        if (!cancelCondition) {
            // onCancel fires once, on the first frame above 42 (for example 43), while the flag
            // stays true.
            if (!flagAt42.element && value > 42) {
                flagAt42.element = true
                progressCallback?.onCancel()
            }
        }
        // 超过67%时
        val isVip2 = if (ImageLoader.getVipCache() == null ||
            !ImageLoader.isVipCacheValid())  {
            val user = UserCache.getUser()
            ContextProvider.isVipMember(user != null && user.memberlevel > 0)
        } else {
            ContextProvider.isVipCached()
        }
        if (!isVip2) {
            if (!flagAt67.element && value > 67) {
                flagAt67.element = true
            }
        }

        if (progressBar != null) progressBar.progress = value
    }

}
