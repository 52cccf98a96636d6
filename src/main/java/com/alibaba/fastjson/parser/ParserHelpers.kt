// The app's own helpers that Kotlin callers import one by one from this package (com.alibaba.fastjson.parser.C,
// .F, .K0, ...) as top-level and extension functions. They share
// CommonHelper's work; CommonHelper holds the Java-callable forms.
package com.alibaba.fastjson.parser

import android.animation.Animator
import androidx.fragment.app.DialogFragment
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.ChooseSize

/** The number part of a formatted size ("12.5" of 12.5 MB). */
fun C(size: ChooseSize): String = CommonHelper.formatSizeValue(size)

/** Dismisses each shown dialog of a screen that is going away. */
fun F(vararg dialogs: DialogFragment?) {
    for (dialog in dialogs) {
        CommonHelper.dismissDialogs(dialog)
    }
}

/** Cancels an animator set and drops its listeners. */
fun Animator.f() = CommonHelper.cancelAnimatorSet(this)

/** Pauses an animator set. */
fun Animator.I0() = CommonHelper.pauseAnimator(this)

/** Resumes an animator set. */
fun Animator.M0() = CommonHelper.resumeAnimator(this)

/** Ends an animator set for good. */
fun Animator.a1() = CommonHelper.cancelAnimatorSet(this)

/** Pauses a value animator. */
fun Animator.K0() = CommonHelper.pauseAnimator(this)

/** Resumes a value animator. */
fun Animator.O0() = CommonHelper.resumeAnimator(this)

/** Ends a value animator for good. */
fun Animator.c1() = CommonHelper.cancelAnimator(this)
