package com.draverex.phonebooster.pro.widget

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.tasks.a_2
import com.google.android.play.core.tasks.d

internal class ReviewCompleteListener<ResultT>(private val gradeView: GradeView) : a_2<ReviewInfo> {
    override fun a(request: d<ReviewInfo>) {
        // The view's review info is set only when i() returns true; otherwise any earlier value
        // stays.
        if (request.i()) {
            GradeView.setReviewInfo(gradeView, request.g())
        }
    }
}
