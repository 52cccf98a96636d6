/*
 * Builds a dismissible promotion card from XML attributes and decides whether to show it. The init
 * block reads the attributes, inflates one of two layouts and fills in its texts and icon through
 * applyAttributes. It then hides the card for VIP users, or when the SharedPrefs flag for its page
 * records an earlier dismissal. Tapping the close icon sets that flag and either notifies a
 * listener or slides the card out through setViewGone. Tapping the button opens VipActivity with
 * arguments chosen from mode and page. Pages 0 to 3 each have their own flag key; any other page
 * keeps the card hidden.
 */
package com.draverex.phonebooster.pro.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.draverex.phonebooster.pro.ui.vip.VipActivity
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.R as AppR
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import outlined.base.app.util.ContextProvider

class AutoCleanRecommendView @JvmOverloads constructor(context: Context?, private val attrs: AttributeSet? = null) : RelativeLayout(context, attrs), View.OnClickListener {
    /**
     * Stored by setViewGone; a new animation is created on each call.
     */
    private var slideAnimation: TranslateAnimation? = null
    /**
     * Comes from the AutoCleanRecommendMode attribute. The values 0 and 1 choose how the button
     * launches VipActivity; any other value makes the button do nothing.
     */
    private var mode = 0
    /**
     * Selects view_auto_clean_recommend2 instead of the default layout, so it must be read before
     * inflation.
     */
    private var useSecondLayout = false
    /**
     * When true, the close icon hands dismissal to the listener instead of animating the card
     * away.
     */
    private var dismissByCallback = false
    /**
     * Comes from the tag attribute; it selects the SharedPrefs dismissal key and the VipActivity
     * arguments.
     */
    private var page = 0
    private var listener: AutoCleanRecommendListener? = null

    init {
        val t = getContext().obtainStyledAttributes(attrs, AppR.styleable.AutoCleanRecommendView)
        var resTitle: Int? = null
        var resContent: Int? = null
        var resIcon: Int? = null
        var resSubmit: Int? = null
        if (t != null) {
            val n = t.indexCount
            // Only attributes present in the XML are visited, so absent ones leave the resource
            // ids null and the flags at their defaults. The getResourceId fallbacks apply only
            // when a present value is not a resource reference.
            for (i in 0 until n) {
                val attr = t.getIndex(i)
                when (attr) {
                    AppR.styleable.AutoCleanRecommendView_tag -> page = t.getInteger(attr, 0)
                    AppR.styleable.AutoCleanRecommendView_AutoCleanRecommendTitle -> resTitle = t.getResourceId(attr, R.string.AutoJunkFile_Title)
                    AppR.styleable.AutoCleanRecommendView_AutoCleanRecommendContent -> resContent = t.getResourceId(attr, R.string.AutoJunkFile_Content)
                    AppR.styleable.AutoCleanRecommendView_AutoCleanRecommendPic -> resIcon = t.getResourceId(attr, R.drawable.ic_clean_logo)
                    AppR.styleable.AutoCleanRecommendView_AutoCleanRecommendDelBtnCallBack -> dismissByCallback = t.getBoolean(attr, false)
                    AppR.styleable.AutoCleanRecommendView_ButtonLabel -> resSubmit = t.getResourceId(attr, R.string.CleanUp)
                    AppR.styleable.AutoCleanRecommendView_UseSecond -> useSecondLayout = t.getBoolean(attr, false)
                    AppR.styleable.AutoCleanRecommendView_AutoCleanRecommendMode -> mode = t.getInteger(attr, 0)
                    else -> {
                    }
                }
            }
            // Recycled after every value has been copied into locals and before inflation, which
            // uses only those locals.
            t.recycle()
            try {
                val inflater = LayoutInflater.from(getContext())
                inflater.inflate(
                        if (useSecondLayout) R.layout.view_auto_clean_recommend2 else R.layout.view_auto_clean_recommend,
                        this
                )
                // Null ids leave the layout's own icon and texts in place.
                applyAttributes(resIcon, resTitle, resContent, resSubmit, mode, page, dismissByCallback)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A logged-in account is checked with isVip. Otherwise, the cached user counts as VIP when
        // its memberlevel is above zero. VIP users get a hidden card.
        if (if (ImageLoader.getAccount() != null && ImageLoader.isLoggedIn())
                    ContextProvider.isVip()
                else
                    ContextProvider.checkVip(UserCache.getUser().let { it != null && it.memberlevel > 0 })) {
            visibility = GONE
        } else {

            // Repeats the same VIP check inside the non-VIP branch.
            val isVip = if (ImageLoader.getAccount() != null && ImageLoader.isLoggedIn())
                ContextProvider.isVip()
            else
                ContextProvider.checkVip(UserCache.getUser().let { it != null && it.memberlevel > 0 })
            // Show only to non-VIP users who have not dismissed the card on this page
            if (!isVip && when (page) {
                        0 -> !SharedPrefs.getInstance().getBoolean("sp_activity_clean_result", false)

                        1 -> !SharedPrefs.getInstance().getBoolean("sp_activity_clean_result2", false)

                        2 -> !SharedPrefs.getInstance().getBoolean("sp_activity_security", false)

                        3 -> !SharedPrefs.getInstance().getBoolean("sp_activity_security_ok", false)
                        else -> false
                    }
            ) {
                visibility = VISIBLE
            } else {
                visibility = GONE
            }
        }

        // Wired whether or not the card is visible; the lookups return null if the layout did not
        // inflate.
        val imageView = findViewById<ImageView>(AppR.id.iv_del)
        imageView?.setOnClickListener(this)
        val textview = findViewById<TextView>(AppR.id.tv_submit)
        textview?.setOnClickListener(this)
    }


    /**
     * Besides filling the views, copies mode, page and dismissByCallback into the fields. When
     * called from init these are the values already held, so only the views change.
     */
    private fun applyAttributes(resIcon: Int?, resTitle: Int?, resContent: Int?, resSubmit: Int?, mode: Int?, page: Int?, dismissByCallback: Boolean?) {
        var iv_pic: AppCompatImageView? = null
        var tv_content: TextView? = null
        var tv_title: AppCompatTextView? = null
        var tv_submit: TextView? = null
        if (resIcon != null) {
            iv_pic = findViewById(AppR.id.iv_pic)
            if (iv_pic != null) {
                iv_pic.setImageResource(resIcon)
            }
        }
        if (resTitle != null) {
            tv_title = findViewById(AppR.id.tv_title)
            if (tv_title != null) {
                tv_title.setText(resTitle)
            }
        }
        if (resContent != null) {
            tv_content = findViewById(AppR.id.tv_desc)
            if (tv_content != null) {
                tv_content.setText(resContent)
            }
        }
        if (resSubmit != null) {
            tv_submit = findViewById(AppR.id.tv_submit)
            if (tv_submit != null) {
                tv_submit.setText(resSubmit)
            }
        }
        if (mode != null) {
            this.mode = mode
        }
        if (page != null) {
            this.page = page
        }
        if (dismissByCallback != null) {
            this.dismissByCallback = dismissByCallback
        }
    }

    override fun onClick(v: View?) {
        // Taps that ClickGuard treats as too fast are dropped.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.iv_del -> {
                // The flag written here is the one init reads, so after a dismissal the card
                // starts hidden on that page. Pages outside 0 to 3 write nothing.
                when (page) {
                    0 -> SharedPrefs.getInstance().putBoolean("sp_activity_clean_result", true)
                    1 -> SharedPrefs.getInstance().putBoolean("sp_activity_clean_result2", true)
                    2 -> SharedPrefs.getInstance().putBoolean("sp_activity_security", true)
                    3 -> SharedPrefs.getInstance().putBoolean("sp_activity_security_ok", true)
                }
                // In callback mode with no listener set, the flag is stored but the card stays
                // visible.
                if (dismissByCallback) {
                    listener?.OnAutoCleanRecommendDelBtnClick()
                } else {
                    setViewGone()
                }

            }
            R.id.tv_submit -> {
                when (mode) {
                    0 -> {
                        try {
                            // Page 1 passes 8 and any other page passes 7. The context cast throws
                            // when the view is not inside an Activity, and the catch logs it.
                            VipActivity.launch(getContext() as Activity, if (page == 1) 8 else 7, "Others")
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    1 -> {
                        // Every page yields the same promotion string.
                        val promotion = when (page) {
                            0, 1 -> "Others"
                            2, 3 -> "Others"
                            else -> "Others"
                        }
                        try {
                            // Page 3 passes 10 and any other page passes 9.
                            VipActivity.launch(getContext() as Activity, if (page == 3) 10 else 9, promotion)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The listener is called only when dismissByCallback is true.
     */
    fun setOnAutoCleanRecommendDelBtnCallBack(listener: AutoCleanRecommendListener?) {
        this.listener = listener
    }

    interface AutoCleanRecommendListener {
        fun OnAutoCleanRecommendDelBtnClick()
    }

    /**
     * Returns at once when the card is already gone, so repeated calls do not restart the slide.
     */
    fun setViewGone() {
        if (visibility == GONE) {
            return
        }
        // Slides right by the card's own width, with the X offset going from 0 to 1.0 of its width
        // and Y unchanged, over 500 ms.
        slideAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        slideAnimation?.setDuration(500)
        slideAnimation?.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                // Visibility changes only when the slide ends, so the card keeps its space in the
                // layout during the animation.
                setVisibility(GONE)
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        startAnimation(slideAnimation)
    }
}
