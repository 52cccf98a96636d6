/*
 * Stores the ReviewInfo from a finished review request on the GradeView only when the task
 * succeeded; a failed request leaves nothing stored, so RatingChangeListener then takes its path
 * without the review flow.
 */
package com.draverex.phonebooster.pro.widget

import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class ReviewCompleteListener<ResultT>(private val gradeView: GradeView) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(request: Task<ReviewInfo>) {
        if (request.isSuccessful) {
            GradeView.setReviewInfo(gradeView, request.result)
        }
    }
}
