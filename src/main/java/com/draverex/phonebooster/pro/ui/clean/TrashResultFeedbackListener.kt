/*
 * Reacts to the outcome of a feedback submission from the trash result view with a toast. On
 * success it also hides the grade view.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.GradeView
import com.pelrivik.android.base.HandlerHelper

class TrashResultFeedbackListener internal constructor(private val view: TrashResultRecommendView) : FeedbackCallback {

    override fun onFeedbackSuccess() {
        // The hide runs 500 ms later, and only if the activity is neither finishing nor destroyed.
        // The view's context is cast to BaseActivity for this check.
        HandlerHelper.postDelayed({
            val activity = view.context as BaseActivity
            if (!activity.isFinishing && !activity.isDestroyed) {
                val gradeView = view.findViewById<GradeView>(R.id.gradeview)
                if (gradeView != null) gradeView.setViewGone()
            }
        }, 500)
        // The success toast appears at once, before the delayed hide runs.
        ToastUtils.showFeedbackSuccess(view.context)
    }

    override fun onFeedbackFail() {
        ToastUtils.showFeedbackFailure(view.context)
    }
}
