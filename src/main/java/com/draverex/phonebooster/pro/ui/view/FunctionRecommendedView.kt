/*
 * Shows one recommendation card chosen from an ordered list of feature types, each paired with a
 * rule string at the same position. setListData stores the activity and listener and starts
 * showNext at index 0. showNext checks the bigfile and photooptimize types inline through
 * checkAndShow and moves to the next index when a check fails. For pictureclean and
 * appspecialclean it starts background work whose source and consumers receive this view, both
 * lists and the index. A tap on the card or its button reports the current type and extra to the
 * listener.
 */
package com.draverex.phonebooster.pro.ui.view

import ad.util.CommonUtils
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

/**
 * A null context falls back to the application context from BaseApp.
 */
class FunctionRecommendedView(context: Context?, attrs: AttributeSet?) : FrameLayout(context
        ?: BaseApp.getInstance().getContext(), attrs), View.OnClickListener {

    /**
     * Type reported on click; only setViewString changes it, so until a card is set up a click
     * reports this default.
     */
    private var type : String = "photooptimize"
    private var label : String = ""

    private var size : Long = 0
    /**
     * Passed to the listener on click; only the companion setExtra changes it, so it stays empty
     * otherwise.
     */
    private var extra : String = ""
    /**
     * When null, the appspecialclean card falls back to the generic app icon.
     */
    private var iconRes : Int? = null
    private var listener : OnFunctionRecommendedClickListener? = null
    /**
     * Source of the card's strings and of the lifecycle binding; while it is finishing, showNext
     * and setViewString do nothing.
     */
    private var activity : BaseActivity? = null

    init {
        try {
            // Inflating with this view as root returns this view, so the whole card gets the
            // listener; a failed inflate is only printed, and later lookups return null and are
            // skipped by the safe calls.
            LayoutInflater.from(getContext()).inflate(R.layout.view_function_recommended, this).setOnClickListener(this@FunctionRecommendedView)
        } catch (t : Throwable) {
            t.printStackTrace()
        }
        // The button handles its own clicks, so it needs the same listener for taps on it to reach
        // onClick.
        findViewById<TextView>(ProR.id.btn_go)?.setOnClickListener(this@FunctionRecommendedView)
    }

    // entry points used by the background scan callbacks
    companion object {
        @JvmStatic
        fun getActivity(view: FunctionRecommendedView): BaseActivity? = view.activity

        @JvmStatic
        fun checkRule(view: FunctionRecommendedView, rule: String, time: Long): Boolean = view.matchRule(rule, time)

        @JvmStatic
        fun showNextFunction(view: FunctionRecommendedView, types: List<String>, rules: List<String>, index: Int) {
            view.showNext(types, rules, index)
        }

        @JvmStatic
        fun setIconRes(view: FunctionRecommendedView, iconRes: Int?) {
            view.iconRes = iconRes
        }

        @JvmStatic
        fun setLabel(view: FunctionRecommendedView, label: String) {
            view.label = label
        }

        @JvmStatic
        fun setExtra(view: FunctionRecommendedView, extra: String) {
            view.extra = extra
        }

        @JvmStatic
        fun setSize(view: FunctionRecommendedView, size: Long) {
            view.size = size
        }

        @JvmStatic
        fun showFunction(view: FunctionRecommendedView, type: String) {
            view.setViewString(type)
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Evaluates every position whose type equals target, not only the current index, using that
     * position's rule, so rules needs an entry there. If target occurs more than once, the last
     * evaluated position decides the result. The result is false when target is absent or its
     * checks fail.
     */
    private fun checkAndShow(types: List<String>, rules: List<String>, target: String): Boolean {
        var shown = false
        types.forEachIndexed { index, item ->
            if (target == item) {
                when (target) {
                    "photooptimize" -> if (PermissionHelper.hasStorageAccess()) {
                        val groups = AppUtils.getGalleryFolders(context, true)
                        if (groups.isNotEmpty()) {
                            val files = groups[0].files
                            // only when the first photo was modified today
                            if (files?.isNotEmpty()!! && CommonUtils.daysBetween(files!![0].lastModified(), System.currentTimeMillis()) == 0) {
                                // The rule is applied to the time stored under this key, or to 0
                                // when nothing is stored.
                                val openTime = SharedPrefs.getInstance().getLong("open_time_photo_improve_select", 0L)
                                shown = matchRule(rules[index], openTime)
                                if (shown) {
                                    setViewString("photooptimize")
                                    visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                    "bigfile" -> {
                        val openTime = SharedPrefs.getInstance().getLong("open_time_large_file", 0L)
                        // Only considered while no time is stored, so matchRule always gets 0
                        // here; with rule "1" from setListData, 0L == 0 is true and the card
                        // shows.
                        if (0L == openTime) {
                            shown = matchRule(rules[index], openTime)
                            if (shown) {
                                setViewString("bigfile")
                                visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
        return shown
    }

    // "0": always, "1": only if never opened, "2": only if not opened today
    private fun matchRule(rule: String, time: Long): Boolean {
        // Any other rule string, including an empty one, returns false, so that entry is not
        // shown.
        return when (rule) {
            "0" -> true
            "1" -> 0L == time
            "2" -> CommonUtils.daysBetween(time, System.currentTimeMillis()) != 0
            else -> false
        }
    }

    private fun showNext(types: List<String>, rules: List<String>, index: Int) {
        // Returning here also ends the walk and leaves the card's visibility as it was.
        if (activity?.isFinishing == true) return
        // Ends the walk once the index runs past the list and hides the card; with the two-entry
        // list from setListData, index 2 hides it.
        if (types.size <= index) {
            visibility = View.GONE
            return
        }
        when (types[index]) {
            "pictureclean" -> {
                // The source runs on an io thread and both consumers run on the main thread, so
                // they can update views; showNext returns at once and does not itself advance the
                // index here.
                ObservableCreate(PictureCleanSource<Any>(this, types, rules, index))
                        .compose(activity?.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(PictureCleanConsumer<Any>(this, types, rules, index),
                                PictureCleanErrorConsumer<Any>(this, types, rules, index))
            }
            "appspecialclean" -> {
                // Same threading as the pictureclean branch, with the special clean source and
                // consumers.
                ObservableCreate(SpecialCleanSource<Any>(this, types, rules, index))
                        .compose(activity?.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(SpecialCleanConsumer<Any>(this, types, rules, index),
                                SpecialCleanErrorConsumer<Any>(this, types, rules, index))
            }
            "bigfile" -> if (!checkAndShow(types, rules, "bigfile")) {
                showNext(types, rules, index + 1)
            }
            "photooptimize" -> if (!checkAndShow(types, rules, "photooptimize")) {
                showNext(types, rules, index + 1)
            }
            else -> showNext(types, rules, index + 1)
        }
    }

    private fun setViewString(newType:String) {
        if (activity?.isFinishing == true) return
        if (CommonUtils.isNotEmpty(newType)) {
            // Any non-empty type is stored even when no branch below matches it, and then the icon
            // and texts keep their previous values.
            this.type = newType
            when (newType) {
                "bigfile" -> {
                    findViewById<AppCompatImageView>(ProR.id.iv_icon)?.setImageResource(R.drawable.ic_tool_folder)
                    findViewById<TextView>(ProR.id.tv_title)?.text = activity?.getString(R.string.HomePage_Recommend_bigfile_Title)
                    findViewById<TextView>(ProR.id.tv_desc)?.text = activity?.getString(R.string.HomePage_Recommend_bigfile_Content)
                    findViewById<TextView>(ProR.id.btn_go)?.text = activity?.getString(R.string.HomePage_Recommend_bigfile_Btn)
                }
                "photooptimize" -> {
                    findViewById<AppCompatImageView>(ProR.id.iv_icon)?.setImageResource(R.drawable.ic_tool_photo_compression)
                    findViewById<TextView>(ProR.id.tv_title)?.text = activity?.getString(R.string.HomePage_Recommend_photooptimize_Title)
                    findViewById<TextView>(ProR.id.tv_desc)?.text = activity?.getString(R.string.HomePage_Recommend_photooptimize_Content)
                    findViewById<TextView>(ProR.id.btn_go)?.text = activity?.getString(R.string.HomePage_Recommend_photooptimize_Btn)
                }
                "pictureclean" -> {
                    findViewById<AppCompatImageView>(ProR.id.iv_icon)?.setImageResource(R.drawable.ic_tool_image_cleaning)
                    findViewById<TextView>(ProR.id.tv_title)?.text = activity?.getString(R.string.HomePage_Recommend_pictureclean_Title)
                    findViewById<TextView>(ProR.id.tv_desc)?.text = activity?.getString(R.string.HomePage_Recommend_pictureclean_Content)
                    findViewById<TextView>(ProR.id.btn_go)?.text = activity?.getString(R.string.HomePage_Recommend_pictureclean_Btn)
                }
                "appspecialclean" -> {
                    findViewById<AppCompatImageView>(ProR.id.iv_icon)?.setImageResource(iconRes ?: R.drawable.ic_tool_app)
                    findViewById<TextView>(ProR.id.tv_title)?.text = activity?.getString(R.string.HomePage_Recommend_appspecialclean_Title, label)
                    val chooseSize = FileSizeFormatter.formatSize(size)
                    // The formatted number and its unit are joined with no space between them.
                    val totalSize = CommonHelper.formatSizeValue(chooseSize) + chooseSize.unit
                    val text1 = activity?.getString(R.string.HomePage_Recommend_appspecialclean_Content, totalSize, label)
                    // If text1 is null or the size check fails, the description keeps whatever
                    // text it had before.
                    if (text1 != null) {
                        if (CommonUtils.isNotEmpty(totalSize)) {
                            // highlight the size inside the description
                            val indexOf = text1.indexOf(totalSize)
                            if (indexOf != -1) {
                                val spannableString = SpannableString(text1)
                                spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.notification_red)), indexOf, (totalSize.length + indexOf), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                findViewById<TextView>(ProR.id.tv_desc)?.text = spannableString
                            }
                            else {
                                findViewById<TextView>(ProR.id.tv_desc)?.text = text1
                            }
                        }
                    }
                    findViewById<TextView>(ProR.id.btn_go)?.text = activity?.getString(R.string.HomePage_Recommend_appspecialclean_Btn)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Rapid repeated taps are dropped before they reach the listener.
        if (ClickGuard.isFastClick()) return
        listener?.onFunctionRecommendedClick(type, extra)
    }

    /**
     * Starts the walk over a fixed list: bigfile with rule "1", then appspecialclean with rule
     * "2". Exceptions from the synchronous part of the walk are swallowed; errors in the
     * background work go to the error consumers.
     */
    fun setListData(type: String, activity: BaseActivity? = null, listener: OnFunctionRecommendedClickListener? = null) {
        this.activity = activity
        this.listener = listener
        try {
            showNext(listOf("bigfile", "appspecialclean"), listOf("1", "2"), 0)
        } catch (e: Exception) {
        }
    }

    /**
     * Receives the current type and extra when the card or its button is tapped.
     */
    interface OnFunctionRecommendedClickListener {
        fun onFunctionRecommendedClick(type: String, extra: String?)
    }
}
