/*
 * A reusable title bar that inflates its own layout on construction and then exposes setters that
 * fill, show, hide, tint and wire up its child views: a left back button, a main title, an
 * alternative second title, right-hand text and icon slots, a dot and a checkbox. Every lookup
 * goes through nullable findViewById, so a missing child turns a call into a no-op. Clicks are
 * forwarded to a single TitleBarCallback stored by setTitleBar, so register it before users can
 * tap. Most setters also make the whole bar VISIBLE, which undoes an earlier setGone.
 */
package com.pelrivik.android.base.coustom.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.CompoundButton
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.pelrivik.android.base.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.click.ThrottledClickListener
import outlined.base.app.util.ContextProvider

/**
 * When the given context is null, the view is built on the context returned by
 * ContextProvider.requireAppContext instead, so it can still inflate.
 */
class PTitleBarView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null
) : ConstraintLayout(context ?: ContextProvider.requireAppContext("BaseApp.getInstance()"), attrs) {

    /**
     * The receiver of every click and checkbox event. It stays null until setTitleBar is called,
     * and until then most handlers silently do nothing.
     */
    private var mITitleBar: TitleBarCallback? = null
    /**
     * Reused by anim() for every selector animation. Setting it to null makes anim() return null.
     */
    var animationSet: AnimationSet? = AnimationSet(true)

    init {
        // The layout must be inflated here, before any setter runs, because every setter looks up
        // its children by id.
        onInitialize()
    }

    /**
     * Builds a scale from 1x to 1.15x around the view's centre over 100 ms; for example, a 40 px
     * checkbox grows to 46 px. Because fillAfter is true, the view stays at the enlarged size
     * after the animation ends.
     */
    private fun anim(): AnimationSet? {
        if (animationSet == null) {
            return null
        }
        val scaleAnimation =
            ScaleAnimation(
                1f,
                1.15f,
                1f,
                1.15f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f
            )
        scaleAnimation.duration = 100
        // The shared set is only filled on the first call. Later calls replay the same single
        // scale, so repeated selections do not stack extra animations.
        if (animationSet?.animations?.isEmpty() == true) {
            animationSet?.addAnimation(scaleAnimation)
        }
        animationSet?.fillAfter = true
        return animationSet
    }


    /**
     * 初始化的时候就加载布局
     */
    private fun onInitialize() {
        try {
            // Inflates into this view as the parent, so the layout's children become direct
            // descendants that findViewById can reach.
            LayoutInflater.from(context).inflate(R.layout.p_view_titlebar_layout, this)
            setBackgroundColor(
                ContextCompat.getColor(context, R.color.c1)
            )
        } catch (e: Throwable) {
            // If inflation fails, the error is only printed, and the bar stays as an empty layout.
            e.printStackTrace()
        }
    }

    val pageRight: TextView?
        get() = findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)

    val rightParentView: ConstraintLayout?
        get() = findViewById(R.id.p_title_bar_right_layout)

    /**
     * Returns an empty string, not null, when the right text view is absent or has no text.
     */
    val rightText: String
        get() = findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.text?.toString() ?: ""

    val subTitle: TextView?
        get() = findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)

    /**
     * Unlike the other handlers, this click uses the callback registered by setTitleBar when one
     * exists, and falls back to the titleBar argument otherwise. The choice is made at click time,
     * not when this method is called.
     */
    fun setBackDrawable(activity: Context?, drawableId: Int, titleBar: TitleBarCallback) {
        try {
            // The icon is replaced only when ClickGuard returns a drawable; a failed load keeps
            // the previous image, but the button is still shown and wired.
            ClickGuard.getDrawable(activity, drawableId)?.let {
                findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.setImageDrawable(it)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.setOnClickListener(
            ThrottledClickListener {
                (mITitleBar ?: titleBar).onTitleLeftTipPressed()
            }
        )
        visibility = View.VISIBLE
    }

    fun setBackgroundColor1(@ColorInt color: Int) {
        setBackgroundColor(color)
    }

    fun setBackgroundColorResource(@ColorRes colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    fun setGone() {
        this.visibility = View.GONE
    }

    fun setLeftText(subTitleRes: Int) {
        setSubPageTitle(subTitleRes)
    }

    fun setMediaEditClickable(enabled: Boolean) {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.isClickable = enabled
    }

    fun setMediaSelectChanged() {
        findViewById<AppCompatCheckBox?>(R.id.p_title_bar_selector)?.visibility = View.VISIBLE
        findViewById<AppCompatCheckBox?>(R.id.p_title_bar_selector)?.startAnimation(anim())
        // Setting a new listener replaces the previous one, so calling this method repeatedly
        // forwards each check change once, as onMediaSelectorChanged(isChecked).
        findViewById<AppCompatCheckBox?>(R.id.p_title_bar_selector)
            ?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                    mITitleBar?.onMediaSelectorChanged(isChecked)
                }
            })
        visibility = View.VISIBLE
    }

    fun setPageLeftBackDrawable(activity: Context, drawableId: Int) {
        var drawable: Drawable? = null
        // -1 leaves the current image untouched, 0 clears it, and any other value is treated as a
        // drawable resource id. In every case the button is then shown and given a click handler.
        when (drawableId) {
            -1 -> {
            }
            0 -> {
                findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.setImageResource(0)
            }
            else -> {
                try {
                    // The drawable is fetched only to check that the id resolves; the image itself
                    // is then set from the resource id.
                    drawable = ClickGuard.getDrawable(activity, drawableId)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                if (drawable != null) {
                    findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.setImageResource(
                        drawableId
                    )
                }
                try {
                    // Applies the default_margin dimension as equal left and right padding, giving
                    // the icon horizontal breathing room. If the lookup fails, the old padding
                    // stays.
                    val x18 = activity.resources.getDimensionPixelOffset(R.dimen.default_margin)
                    findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.setPadding(
                        x18,
                        0,
                        x18,
                        0
                    )
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
        findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.setOnClickListener(
            ThrottledClickListener {
                mITitleBar?.onTitleLeftTipPressed()
            }
        )
        visibility = View.VISIBLE
    }

    fun setPageLeftGone() {
        findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.visibility = View.GONE
    }

    fun setPageRightGone() {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.visibility = View.GONE
    }

    /**
     * color is a color resource id, not a packed color value, and -1 means the icon keeps its own
     * colors with no tint.
     */
    fun setPageRightIv(drawable: Int, color: Int = -1) {
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv)?.isClickable = true
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv)?.setImageResource(drawable)
        if (-1 != color) {
            ImageViewCompat.setImageTintList(
                findViewById<AppCompatImageView>(R.id.p_title_bar_right_iv),
                ColorStateList.valueOf(ContextCompat.getColor(context, color))
            )
        }
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv)?.setOnClickListener(
            ThrottledClickListener {
                mITitleBar?.onTitleRightTipPressed()
            }
        )
        visibility = View.VISIBLE
    }

    fun setPageRightIv2(drawable: Int) {
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv2)?.isClickable = true
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv2)?.setImageResource(drawable)
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv2)?.visibility = View.VISIBLE
        findViewById<AppCompatImageView?>(R.id.p_title_bar_right_iv2)?.setOnClickListener(
            ThrottledClickListener {
                mITitleBar?.onTitleRight2TipPressed()
            }
        )
        visibility = View.VISIBLE
    }

    /**
     * color is a color resource id resolved through ContextCompat, with -1 meaning the current
     * text color is kept. Any exception stops the remaining steps without a trace, so the slot may
     * be left half configured.
     */
    fun setPageRightTv(textId: Int, color: Int = -1) {
        try {
            findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.isClickable = true
            findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.setText(textId)
            findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.visibility = View.VISIBLE
            if (-1 != color) {
                findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.setTextColor(
                    ContextCompat.getColor(
                        context, color
                    )
                )
            }
            findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.setOnClickListener(
                ThrottledClickListener {
                    mITitleBar?.onTitleRightTipPressed()
                }
            )
            visibility = View.VISIBLE
        } catch (e: Throwable) {

        }
    }

    /**
     * INVISIBLE keeps the text view's space in the layout so neighbouring views do not shift, and
     * disabling clicks stops the hidden view from reacting to taps.
     */
    fun setPageRightTvInVisible() {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.visibility = View.INVISIBLE
        findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.isClickable = false
    }

    /**
     * Colors the inner root layout rather than this view itself, so the background set at
     * initialization can still show around it. The back icon is swapped to ic_back only when that
     * drawable resolves.
     */
    fun setPageStyle() {
        try {
            findViewById<ConstraintLayout?>(R.id.p_title_bar_root_layout)?.setBackgroundColor(
                ContextCompat.getColor(context, R.color.white)
            )
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.setTextColor(
                ContextCompat.getColor(context, R.color.font_color_write)
            )
            var drawable: Drawable? = null
            try {
                drawable = ClickGuard.getDrawable(context, R.drawable.ic_back)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (drawable != null) {
                findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)?.setImageDrawable(
                    drawable
                )
            }
        } catch (e: Throwable) {

        }
    }

    /**
     * The main title and the second title are shown one at a time: this shows the main title and
     * hides the second, and setSubPageTitle does the reverse.
     */
    fun setPageTitle(title: String?) {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.text = title
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.visibility = View.VISIBLE
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.visibility = View.GONE
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.setOnClickListener(
            ThrottledClickListener {
                mITitleBar?.onTitlePressed()
            }
        )
        visibility = View.VISIBLE
    }

    /**
     * Takes a packed color value, unlike setPageRightTv, which takes a resource id; both right
     * text slots get the same color.
     */
    fun setRightTvColor(color: Int) {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv)?.setTextColor(color)
        findViewById<AppCompatTextView?>(R.id.p_title_bar_right_tv2)?.setTextColor(color)
    }

    fun setSelectClickable(enabled: Boolean) {
        findViewById<AppCompatCheckBox?>(R.id.p_title_bar_selector)?.isClickable = enabled
    }

    fun setSubPageTitle(title: String?) {
        try {
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.text = title
        } catch (e: Exception) {
            e.printStackTrace()
        }
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.visibility = View.VISIBLE
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.visibility = View.GONE

        val pTitleBarLeftBtn = findViewById<AppCompatImageView?>(R.id.p_title_bar_left_btn)
        // The 18 dp left inset is added only when the back button is already GONE at this moment,
        // so setPageLeftGone must be called first to get it. The padding is not removed if the
        // button is shown again later.
        if (pTitleBarLeftBtn?.visibility == View.GONE) {
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)
                ?.setPadding(ImageLoader.dp2px(18f), 0, 0, 0)
        }

        findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.setOnClickListener(
            ThrottledClickListener {
                mITitleBar?.onTitlePressed()
            }
        )
        visibility = View.VISIBLE
    }

    /**
     * The value goes to TextView.textSize, which reads it in sp units.
     */
    fun setSubPageTitleSize(sp: Int) {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.textSize = sp.toFloat()
    }

    fun setSubPageTitleTypeface(tf: Typeface?) {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.setTypeface(tf)
    }

    fun setSubTitleColor(color: Int) {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.setTextColor(color)
    }

    /**
     * Passing null detaches the callback, after which the click handlers here, except
     * setBackDrawable's fallback, do nothing.
     */
    fun setTitleBar(titleState: TitleBarCallback?) {
        mITitleBar = titleState
    }

    /**
     * Colors both titles, so the color survives a later switch between the main title and the
     * second title.
     */
    fun setTitleColor(color: Int) {
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.setTextColor(color)
        findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.setTextColor(color)
    }

    fun showRightDot(isShow: Boolean) {
        if (isShow) {
            findViewById<AppCompatImageView?>(R.id.p_title_bar_right_dot)?.visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView?>(R.id.p_title_bar_right_dot)?.visibility = View.GONE
        }
    }

    fun setPageTitle(titleId: Int) {
        try {
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.setText(titleId)
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.visibility = View.GONE

            findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.setOnClickListener(
                ThrottledClickListener {
                    mITitleBar?.onTitlePressed()
                }
            )
            visibility = View.VISIBLE
        } catch (e: Throwable) {

        }
    }

    /**
     * Unlike the String overload, this forces a bold default typeface, replacing one set by
     * setSubPageTitleTypeface, and it adds no left inset when the back button is gone. setLeftText
     * reaches this overload as well.
     */
    fun setSubPageTitle(titleId: Int) {
        try {
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.setText(titleId)
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.setTypeface(
                Typeface.defaultFromStyle(
                    Typeface.BOLD
                )
            )
            findViewById<AppCompatTextView?>(R.id.p_title_bar_title)?.visibility = View.GONE

            findViewById<AppCompatTextView?>(R.id.p_title_bar_title2)?.setOnClickListener(
                ThrottledClickListener {
                    mITitleBar?.onTitlePressed()
                }
            )
            visibility = View.VISIBLE
        } catch (e: Throwable) {

        }
    }
}
