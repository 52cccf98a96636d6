/*
 * Handles only the first rating the user gives on the grade view's rating bar. An atomic flag on
 * GradeView makes the handling run once. The rating is saved and passed to the view's grade
 * listener. A five-star rating opens the review flow if a review manager and the ReviewInfo set by
 * ReviewCompleteListener are both there, and hides the view when that flow completes. Any other
 * rating slides the bar out and then slides a text entry area in.
 */
package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.draverex.phonebooster.pro.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

internal class RatingChangeListener(private val gradeView: GradeView) : SimpleRatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(simpleRatingBar: SimpleRatingBar?, f: Float, fromUser: Boolean) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // A quick early exit; the compareAndSet below is what makes sure only one event wins if
        // two arrive together.
        if (GradeView.getHasRated(gradeView).get()) {
            return
        }
        if (GradeView.getHasRated(gradeView).compareAndSet(false, true)) {
            // Saving it under "grade_rating" keeps the rated state after a restart.
            SharedPrefs.getInstance().putBoolean("grade_rating", true)
            "setOnRatingBarChangeListener:" + fromUser + ",rating" + f + ",ratingbar:" + gradeView.findViewById<SimpleRatingBar?>(R.id.ratingbar)?.getRating()
            val listener = gradeView.mOnGradeListener
            listener?.onRatingChanged(f)
            // Only a full 5 opens the review flow, and the view's context must be an Activity or
            // the cast below throws.
            if (f >= 5 && gradeView.getContext() != null && GradeView.getManager(gradeView) != null && GradeView.getReviewInfo(gradeView) != null) {
                val task = GradeView.getManager(gradeView)!!.launchReviewFlow(gradeView.getContext() as Activity, GradeView.getReviewInfo(
                    gradeView
                )!!)
                task.addOnCompleteListener(object : OnCompleteListener<Void> {
                    override fun onComplete(voidD: Task<Void>) {
                        gradeView.setViewGone()
                    }
                })
            } else {
                // Waits 500 ms before the slide-out starts.
                gradeView.postDelayed({
                    // Moves the rating bar from its place to one of its own widths to the right.
                    val translateAnimation = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        1.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.0f,
                        Animation.RELATIVE_TO_SELF,
                        0.0f
                    )
                    translateAnimation.setDuration(500L)
                    gradeView.findViewById<ConstraintLayout?>(R.id.cl_ratingbar)?.startAnimation(translateAnimation)
                    translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationStart(animation: Animation?) {
                        }

                        // Once the bar has slid out it is removed from layout and the title
                        // switches to the feedback text.
                        override fun onAnimationEnd(animation: Animation?) {
                            gradeView.findViewById<ConstraintLayout?>(R.id.cl_ratingbar)?.setVisibility(View.GONE)
                            gradeView.findViewById<TextView?>(R.id.tv_title)?.setText(gradeView.getContext()?.getString(com.atn.smart.cleanmaster.R.string.Rate_Me_Feedback))
                            // Slides the text entry area in from one width to the left back to its
                            // place.
                            val translateAnimation2 = TranslateAnimation(
                                Animation.RELATIVE_TO_SELF,
                                -1f,
                                Animation.RELATIVE_TO_SELF,
                                0.0f,
                                Animation.RELATIVE_TO_SELF,
                                0.0f,
                                Animation.RELATIVE_TO_SELF,
                                0.0f
                            )
                            translateAnimation2.setDuration(500L)
                            gradeView.findViewById<ConstraintLayout?>(R.id.rl_edt)?.setVisibility(View.INVISIBLE)
                            gradeView.findViewById<ConstraintLayout?>(R.id.rl_edt)?.startAnimation(translateAnimation2)
                            translateAnimation2.setAnimationListener(object :
                                Animation.AnimationListener {
                                override fun onAnimationRepeat(animation: Animation?) {
                                }

                                override fun onAnimationStart(animation: Animation?) {
                                }

                                override fun onAnimationEnd(animation: Animation?) {
                                    // The entry area is made visible at the end of the slide and
                                    // the edit field takes focus; any exception from requestFocus
                                    // is ignored.
                                    gradeView.findViewById<ConstraintLayout?>(R.id.rl_edt)?.setVisibility(View.VISIBLE)
                                    try {
                                        gradeView.findViewById<EditText?>(R.id.edt_content)?.requestFocus()
                                    } catch (ignore: java.lang.Exception) {
                                    }
                                }
                            })
                        }
                    })
                }, 500L)
            }
        }
    }
}
