/*
 * Listens to the grade view on the trash result view. Rating changes are ignored, and a selected
 * grade is submitted through ServerSyncHelper as "score" feedback. The outcome is handled by a new
 * TrashResultFeedbackListener.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.widget.GradeView

class TrashResultGradeListener internal constructor(private val view: TrashResultRecommendView) : GradeView.OnGradeChangeListener {

    override fun onRatingChanged(f: Float) {

    }

    override fun onGradeSelected(grade: String?, oldGrade: Float?) {
        // Only the grade is sent; oldGrade is not used.
        ServerSyncHelper.submitFeedback(
            view.context as BaseActivity,
            grade,
            null,
            "score",
            null,
            null,
            TrashResultFeedbackListener(view)
        )
    }
}
