/*
 * A rate-us card that stays GONE until checkShow makes it visible, which needs the caller's
 * consent and a false "grade_rating" preference. Star changes go to a RatingChangeListener built
 * with this view. The review-flow request reports to a ReviewCompleteListener built with this
 * view. The companion accessors expose the private rated flag, manager and review info. Submit
 * sends non-blank feedback text with the current rating to mOnGradeListener, then hides the card.
 */
package com.draverex.phonebooster.pro.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.atn.smart.cleanmaster.R
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The "rate us" card on result pages: a star bar; five stars open the Play review flow, fewer
 * stars slide in a feedback box whose text goes to the grade listener. Shown until the user rated
 * once ("grade_rating").
 */
class GradeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface OnGradeChangeListener {
        fun onRatingChanged(f: Float)
        fun onGradeSelected(grade: String?, oldGrade: Float?)
    }

    var mOnGradeListener: OnGradeChangeListener? = null
    private val hasRated = AtomicBoolean(false)
    private var manager: ReviewManager? = null
    private var reviewInfo: ReviewInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_grade, this)
        visibility = View.GONE
        findViewById<SimpleRatingBar>(R.id.ratingbar)?.setOnRatingBarChangeListener(RatingChangeListener(this))
        findViewById<View>(R.id.tv_submit)?.setOnClickListener {
            val text = findViewById<EditText>(R.id.edt_content)?.text?.toString()
            // Null, empty or whitespace-only text is ignored and the card stays up.
            if (TextUtils.isEmpty(text?.trim())) return@setOnClickListener
            // oldGrade is the bar's rating at submit time, or null if the layout has no ratingbar.
            mOnGradeListener?.onGradeSelected(text, findViewById<SimpleRatingBar>(R.id.ratingbar)?.rating)
            setViewGone()
        }
    }

    /** Shows the card when allowed and not rated yet, and prepares the review flow; true when shown. */
    fun checkShow(show: Boolean): Boolean {
        if (!show || SharedPrefs.getInstance().getBoolean("grade_rating", false)) {
            setViewGone()
            return false
        }
        visibility = View.VISIBLE
        // Creating the manager or requesting the flow may throw a RuntimeException. It is only
        // printed, and the card still counts as shown.
        try {
            val reviewManager = ReviewManagerFactory.create(context)
            manager = reviewManager
            reviewManager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener<ReviewInfo>(this))
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        return true
    }

    fun setViewGone() {
        visibility = View.GONE
    }

    /**
     * Static getters and a setter over the private review state, for callers outside this class.
     */
    companion object {
        @JvmStatic
        fun getHasRated(view: GradeView): AtomicBoolean = view.hasRated

        @JvmStatic
        fun getManager(view: GradeView): ReviewManager? = view.manager

        @JvmStatic
        fun getReviewInfo(view: GradeView): ReviewInfo? = view.reviewInfo

        @JvmStatic
        fun setReviewInfo(view: GradeView, info: ReviewInfo?) {
            view.reviewInfo = info
        }
    }
}
