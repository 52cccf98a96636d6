/*
 * Runs the cleaning animation for one app's special trash, then turns the same screen into a
 * result page. injectorCompontent creates the presenter, initView sets the title and starts the
 * swirl and the staggered icon animations, and initData starts the presenter's animation. Progress
 * arrives through setTrashSize and completion through notifyCleanEnd. On completion,
 * cleanEndAction fades out the animation layout, fills in the totals and the per-app list, and
 * schedules the result motion and the recommendation card on fixed delays. The lifecycle methods
 * pause, resume or cancel every animator the screen holds, and back presses before completion are
 * intercepted by a confirmation dialog.
 */
package com.draverex.phonebooster.pro.ui.special.clean

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.showInsertAd
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.AppTrashManager
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.widget.FeatureCardView
import com.draverex.phonebooster.pro.widget.SwirlView
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.RxBaseActivity
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter
import com.pelrivik.android.base.utils.CleanEndNotifier
import com.pelrivik.android.base.utils.DensityUtils
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Serves as both the host activity and the CleanResultView the presenter talks to; getActivity
 * hands this same instance back to the presenter.
 */
class AppSpecialCleanResultActivity : BaseActivity(),
    CleanResultView {
    private var pm: PackageManager? = null
    private var mAnimatorSet: AnimatorSet? = null
    private var mAnimation: Animation? = null
    /**
     * Becomes true only in cleanEndAction; once set, onBackPressed stops showing the interrupt
     * dialog and lets the user leave.
     */
    private var mCleanFinished = false
    private var mIsBgChangeStopped = true
    private var mTotalTrashSize: Long = 0
    private var actionShow = false
    /**
     * Set once the result is displayed; onPause copies it into a local.
     */
    private var showResult = false
    /**
     * Set in onPause and never cleared in onResume, so icons not yet added when the screen is
     * first paused are not added afterwards.
     */
    private var isStopAnim = false
    private var mTipDialog: CommonDialog? = null
    private var mAdAnimator: ObjectAnimator? = null
    /**
     * Created only by showFeatureView; stays null when no recommendation card is shown, which is
     * why every use is null-safe.
     */
    private var mCardAnimator: ObjectAnimator? = null
    private var mPresenter: CleanAnimationContract? = null
    /**
     * Package of the app being cleaned, read from the intent in initView; it only affects the
     * title.
     */
    private var appCleanPkgName: String? = null
    override fun getLayoutResID(): Int {
        return R.layout.activity_app_special_clean_result
    }

    /**
     * Side in dp of each square icon view that addViewStartAnim centers in rotate_view.
     */
    var mRlAnimWidth = 360
    /**
     * Milliseconds between successive icons. With six icons, index 0 starts at 0 ms and index 5 at
     * 1500 ms.
     */
    var delay = 300
    /**
     * Length in ms passed to SwirlView.startAnimation.
     */
    var duration = 2500L
    /**
     * Index i here pairs with animation i in getAnimStyle, so both lists must keep the same order
     * and length.
     */
    private val imgIds = intArrayOf(
        R.drawable.ic_tool_data_backup,
        R.drawable.ic_tool_recovery,
        R.drawable.ic_tool_apk,
        R.drawable.ic_tool_photo_compression,
        R.drawable.ic_tool_broom,
        R.drawable.ic_tool_folder
    )

    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * An index outside 0..5 falls back to the first animation rather than failing.
     */
    private fun getAnimStyle(index: Int): Int {
        return when (index) {
            0 -> R.anim.compose_photo_rotation_scale
            1 -> R.anim.compose_photo_rotation_scale_2
            2 -> R.anim.compose_photo_rotation_scale_3
            3 -> R.anim.compose_photo_rotation_scale_4
            4 -> R.anim.compose_photo_rotation_scale_5
            5 -> R.anim.compose_photo_rotation_scale_6
            else -> R.anim.compose_photo_rotation_scale
        }
    }

    /**
     * 旋转动画
     */
    private fun addViewStartAnim(index: Int) {
        // Each call adds one icon and schedules the next index, forming a chain that ends at
        // imgIds.size or when the screen is paused.
        if (isStopAnim) {
            return
        }
        if (index >= imgIds.size) {
            return
        }
        // Each step inflates a new view that stays in rotate_view; mAnimation only ever refers to
        // the newest icon's animation.
        try {
            val viewItem =
                LayoutInflater.from(baseContext).inflate(R.layout.layout_add_photo_item, null)
            val w = DensityUtils.dpToPx(mRlAnimWidth)
            val rlPhotoParams = RelativeLayout.LayoutParams(w, w)
            rlPhotoParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            viewItem.layoutParams = rlPhotoParams
            viewItem.findViewById<ImageView>(R.id.iv_photo).setImageResource(imgIds.get(index))
            val rotateView = findViewById<RelativeLayout>(R.id.rotate_view)
            rotateView?.addView(viewItem)

            // The 1500 ms set here overrides any duration in the XML, and fillAfter keeps each
            // icon in its final transformed state.
            mAnimation = AnimationUtils.loadAnimation(baseContext, getAnimStyle(index))
            mAnimation?.setDuration(1500)
            mAnimation?.interpolator = AccelerateInterpolator()
            mAnimation?.fillAfter = true
            viewItem.startAnimation(mAnimation)

            mHandler.postDelayed(
                {
                    // The posted runnable can outlive the activity, so the chain stops once it is
                    // finishing or destroyed.
                    if (isFinishingOrDestroyed()) return@postDelayed
                    addViewStartAnim(index + 1)
                },
                delay.toLong()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }


    override fun getActivity(): RxBaseActivity {
        return this
    }


    override fun showError() {
    }

    override fun initListener() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar(R.color.gradient_b9d7ff)
        mPTitleBarView.setSubPageTitle(R.string.AppCleaning)
        mPTitleBarView.setBackgroundColorResource(R.color.gradient_b9d7ff)
        goneTopShadow()
        // Without this extra the title stays the generic one set earlier.
        appCleanPkgName =
            intent.getStringExtra("intent_app_special_pkg_name")
        if (!TextUtils.isEmpty(appCleanPkgName)) {
            var appName = AppTrashManager.getInstance().getAppName(appCleanPkgName)
            // When the trash manager has no name, the receiver's record of installed apps is
            // tried; if that is empty too, the placeholder is used.
            if ("unknow" == appName) {
                val installedName = AppInstallReceiver.getAppName(appCleanPkgName)
                if (!TextUtils.isEmpty(installedName)) {
                    appName = installedName
                }
            }

            mPTitleBarView.setSubPageTitle(
                getString(
                    R.string.AppCleaning_AppClean,
                    appName
                )
            )
        }

        // Hands the launch intent to the presenter before its animation is started in initData.
        mPresenter?.loadIntent(intent)
        findViewById<SwirlView>(R.id.fan_view)?.startAnimation(duration)
        findViewById<SwirlView>(R.id.fan_view)?.runAnimation()

        addViewStartAnim(0)
        initTipDialog()
        // The card starts invisible and is faded in later by showFeatureView.
        findViewById<FeatureCardView>(R.id.view_recommend)?.alpha = 0f
        onClickEvent("AppClean_Cleaning_Show")
        findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(this)
    }

    override fun injectorCompontent() {
        mPresenter = CleanAnimationPresenter(this, this)
    }

    /**
     * Stops every animation source at once; called before leaving via the dialog or the back
     * button.
     */
    internal fun cancelAnimAndRemoveListeners() {
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.cancelAnimAndRemoveListeners()
        findViewById<SwirlView>(R.id.fan_view)?.cancelAnimation()
        mPresenter?.cancelAnimation()
        mAdAnimator?.let { CommonHelper.cancelAnimator(it) }
        mCardAnimator?.let { CommonHelper.cancelAnimator(it) }
        mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
    }


    override fun initData() {
        val presenter: CleanAnimationContract? = mPresenter
        if (presenter != null) {
            presenter.startAnimation()
        }
    }

    /**
     * Records the total and moves straight to the result screen through showAds.
     */
    override fun notifyCleanEnd(trashSize: Long) {
        mTotalTrashSize = trashSize
        showAds(trashSize)
    }

    /**
     * Timeline from this call: the fade of layout_main runs from 50 to 400 ms, the layout is
     * hidden at 450 ms, the recommendation check runs at 1000 ms and the card fades in from 2000
     * to 2500 ms, and the result motion starts at 1500 ms.
     */
    private fun cleanEndAction(trashSize: Long) {
        if (isFinishingOrDestroyed) return
        this.showResult = true
        showInsertAdForeground {
            showAdOnResumeFuncDefault()
        }
        CleanEndNotifier.instance.onCleanEnd(null)

        onClickEvent("AppClean_CleanResult_Show")
        dismissCleanView()
        // 450 ms is after the 50 ms delay plus the 350 ms fade, so the layout is removed only once
        // it is fully transparent. runOnUiThread makes sure the view work runs on the main thread.
        HandlerHelper.postDelayed(
            {
                runOnUiThread(Runnable {
                    if (isFinishingOrDestroyed) return@Runnable
                    findViewById<SwirlView>(R.id.fan_view)?.cancelAnimation()
                    findViewById<ConstraintLayout>(R.id.layout_main)?.visibility = View.GONE
                    // This switch to white happens after the blue set further down, so white is
                    // the final colour.
                    setStatusBarBackgroundColor(R.color.white)
                    setTitleBarBackgroundColorResource(R.color.white)
                    showTopShadow()

                })
            },
            450L
        )

        // The result scroll view appears at once, beneath the fading animation layout.
        findViewById<ScrollView>(R.id.scroll_view)?.visibility = View.VISIBLE
        mCleanFinished = true

        findViewById<TextView>(R.id.trash_size_tip)?.text = String.format(
            Locale.ENGLISH, "%s %s",
            getString(R.string.WhatsAppCleaning_CleaningResult),
            FileSizeFormatter.formatSize(trashSize)
        )

        // Splits the byte count into a number and a unit, shown in separate views.
        val size = FileSizeFormatter.chooseSize(trashSize)
        findViewById<TextView>(R.id.trash_size_tip)?.setText(R.string.JunkFiles_CleaningResultContent)
        findViewById<ConstraintLayout>(R.id.ll_trash_size)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.result_trash_size)?.text = CommonHelper.formatSizeValue(size)
        findViewById<TextView>(R.id.result_unit_tv)?.text = size.unit


        showResultView()
        showNativeAd()

        // Blue applies immediately and stays until the delayed callback above replaces it with
        // white.
        mIsBgChangeStopped = true
        mPTitleBarView.setBackgroundColorResource(R.color.gradient_blue_start)
        mStatusBarView.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.gradient_blue_start
            )
        )
        pm = packageManager
        val adapter =
            AppSpecialAdapter()
        // The rows come from SpecialCleanCache.pendingTrash as it is when cleaning ends.
        adapter.addAll(SpecialCleanCache.pendingTrash)
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

    }

    /**
     * The fade is kept in mAnimatorSet so onPause, onResume and the cancel paths can reach it.
     */
    private fun dismissCleanView() {
        HandlerHelper.postDelayed(
            {
                if (isFinishingOrDestroyed) return@postDelayed
                val setAlpha = ObjectAnimator.ofFloat(
                    findViewById<ConstraintLayout>(
                        R.id.layout_main
                    ),
                    "alpha",
                    1f,
                    0f
                )
                mAnimatorSet = AnimatorSet()
                mAnimatorSet?.playTogether(setAlpha)
                mAnimatorSet?.duration = 350L
                mAnimatorSet?.start()
            },
            50L
        )
    }

    /**
     * Only forwards to cleanEndAction.
     */
    private fun showAds(trashSize: Long) {
        cleanEndAction(trashSize)
    }


    /**
     * Called repeatedly while cleaning; it returns quietly if the activity is gone or the views
     * are missing.
     */
    override fun setTrashSize(size: Long) {
        if (isFinishingOrDestroyed) return
        val mTvTrashSize: SemiBoldTextView = findViewById(R.id.tv_trash_size) ?: return
        val mTvTrashUnit: TextView = findViewById(R.id.tv_unit) ?: return

        val chooseSize = FileSizeFormatter.chooseSize(size)
        // ENGLISH keeps the decimal point a dot on every device locale, so 1.5 always shows as
        // "1.50".
        mTvTrashSize .text = String.format(Locale.ENGLISH,"%.2f",chooseSize.value)
        mTvTrashUnit.text = chooseSize.unit
    }

    /**
     * Built once in initView and shown by onBackPressed while cleaning is still running.
     */
    private fun initTipDialog() {
        this.mTipDialog = CommonDialog()
        this.mTipDialog?.setContent(R.string.InterruptScanCheckContent)
            ?.setConfirm(R.string.InterruptScan)?.setCancel(R.string.Cancel)
        this.mTipDialog?.setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
            override fun onConfirm(value: Int?) {

                // When MainActivity is not in the stack it is started first and this screen
                // finishes 300 ms later, so the user lands on it rather than leaving the app.
                if (!ActivityStackManager.getInstance().isActivityExist(MainActivity::class.java.name)) {
                    cancelAnimAndRemoveListeners()
                    startActivity(MainActivity::class.java)
                    HandlerHelper.postDelayed(
                        {
                            if (!isFinishingOrDestroyed) {
                                finish()
                            }
                        },
                        300L
                    )
                    return
                }
                cancelAnimAndRemoveListeners()
                finish()
            }

            override fun onCancel(value: Int?) {
                // Re-enables the presenter updates that onBackPressed paused when it showed the
                // dialog.
                mPresenter?.setUpdatesEnabled(true)
            }
        })
    }

    /**
     * Before cleaning finishes, the first back press shows the dialog, pauses presenter updates
     * and is consumed. Once cleaning has finished, or the dialog is already visible, the screen
     * cancels its animations, returns RESULT_OK, requests an interstitial and closes.
     */
    override fun onBackPressed() {
        if (!(this.mCleanFinished || (this.mTipDialog?.isVisible == true))) {
            if (!activity.isFinishing) {
                this.mTipDialog?.show(supportFragmentManager, TAG)
            }
            mPresenter?.setUpdatesEnabled(false)
            return
        }
        cancelAnimAndRemoveListeners()
        setResult(Activity.RESULT_OK)

        showInsertAd(this, "AppClean_Cleanresult_Back_Insert", false, 4)

        super.onBackPressed()
    }


    /**
     * Pauses rather than cancels, so onResume can continue every animator from where it stopped.
     */
    override fun onPause() {
        super.onPause()
        this.isStopAnim = true
        val showAdOnResume: Boolean = this.showResult
        mAdAnimator?.let { CommonHelper.pauseAnimator(it) }
        mCardAnimator?.let { CommonHelper.pauseAnimator(it) }
        mAnimatorSet?.let { CommonHelper.pauseAnimator(it) }
        findViewById<SwirlView>(R.id.fan_view)?.pauseAnimation()
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onPause()
        mPresenter?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onResume()
        findViewById<SwirlView>(R.id.fan_view)?.resumeAnimation()
        mPresenter?.resumeAnimation()
        mAdAnimator?.let { CommonHelper.resumeAnimator(it) }
        mCardAnimator?.let { CommonHelper.resumeAnimator(it) }
        mAnimatorSet?.let { CommonHelper.resumeAnimator(it) }
    }

    /**
     * Releases resources only when the activity is really ending; a plain stop leaves the paused
     * animators for onResume.
     */
    override fun onStop() {
        super.onStop()
        if (isFinishingOrDestroyed) {
            mAdAnimator?.let { CommonHelper.cancelAnimator(it) }
            mCardAnimator?.let { CommonHelper.cancelAnimator(it) }
            mAnimatorSet?.let { CommonHelper.cancelAnimatorSet(it) }
            findViewById<SwirlView>(R.id.fan_view)?.releaseAnimation()
            findViewById<CleanResultAnimView>(R.id.clean_icon)?.release()
            mPresenter?.endAnimation()
        }
    }

    /**
     * Plays the motion layout's "tran" transition to its end state, which reveals the result
     * layout.
     */
    private fun motionAnim() {
        findViewById<MotionLayout>(R.id.motion_layout)?.setTransition(R.id.tran)
        findViewById<MotionLayout>(R.id.motion_layout)?.transitionToEnd()

    }

    private fun showAdOnResumeFuncDefault() {
        showInsertAd(this, "AppClean_Clean_Insert", false, 4)
    }

    /**
     * The coroutine is tied to the lifecycle, so it is dropped if the activity is destroyed during
     * the 1500 ms wait. The handler path repeats the same work if launching fails.
     */
    private fun showResultView() {
        try {
            lifecycleScope.launch {
                kotlinx.coroutines.delay(500 * 3)
                motionAnim()
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.start()
            }
        } catch (_: Throwable) {
            HandlerHelper.postDelayed(
                {
                    motionAnim()
                    findViewById<CleanResultAnimView>(R.id.clean_icon)?.start()
                },
                (500 * 3).toLong()
            )
        }
    }


    private fun showNativeAd() {
        HandlerHelper.postDelayed(
            {
                if (isFinishingOrDestroyed) return@postDelayed
                showNativeView()
            },
            (500 * 2).toLong()
        )
    }

    /**
     * The card is hidden here and made visible only if initCardView picks a mode.
     */
    private fun showNativeView() {
        if (!(isFinishing || isDestroyed)) {
            actionShow = true
            findViewById<FeatureCardView>(R.id.view_recommend)?.visibility = View.GONE
            initCardView()
        }
    }


    /**
     * Takes the first true entry in the map's iteration order, skipping key 4, as the card mode.
     * If the mode is -1 afterwards, a flag is stored and nothing is shown.
     */
    private fun initCardView() {
        findViewById<FeatureCardView>(R.id.view_recommend)
            ?.let {
                for ((t, u) in it.recommendlistMap) {
                    if (u) {
                        if (t == 4) {
                            continue
                        }
                        findViewById<FeatureCardView>(R.id.view_recommend)?.mode = t
                        break
                    }
                }
            }
        if (findViewById<FeatureCardView>(R.id.view_recommend)?.mode == -1) {
            SharedPrefs.getInstance().putBoolean("none_recommend_v1", true)
        } else {
            showFeatureView()
        }
    }

    private fun showFeatureView() {
        findViewById<FeatureCardView>(R.id.view_recommend)?.visibility = View.VISIBLE
        HandlerHelper.postDelayed(
            {
                if (isFinishingOrDestroyed) return@postDelayed
                mCardAnimator = ObjectAnimator.ofFloat(
                    findViewById<FeatureCardView>(R.id.view_recommend),
                    "alpha",
                    0f,
                    1f
                )
                mCardAnimator?.duration = 500L
                mCardAnimator?.start()
            },
            (500 * 2).toLong()
        )
    }

    /**
     * Lists each cleaned app with its icon and a description that has its size highlighted.
     */
    inner class AppSpecialAdapter : BaseRecyclerAdapter<AppSpecialTrash, BaseHolder<AppSpecialTrash>>() {

        override fun onCreateItemView(parent: ViewGroup, viewType: Int): BaseHolder<AppSpecialTrash> {
            return object : BaseHolder<AppSpecialTrash>(parent.context) {
                override fun bindData(info: AppSpecialTrash?) {
                    // Items must be non-null; a null item throws here.
                    val appName = info!!.appName
                    this.findView<TextView>(R.id.tvName).text = appName

                    try {
                        // If the lookup fails or returns null, the ImageView is left unchanged.
                        val icon = AppUtils.getAppIcon(info.pkgName, context)
                        if (icon != null) {
                            this.findView<ImageView>(R.id.ivIcon).setImageDrawable(icon)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    val cleanedSize = FileSizeFormatter.chooseSize(info.size)
                    val cleanedSizeTips = CommonHelper.formatSizeValue(cleanedSize) + cleanedSize.unit
                    val content = this@AppSpecialCleanResultActivity.getString(
                        R.string.AppCleaning_Content2,
                        info.appName, cleanedSizeTips
                    )
                    val spannableString = SpannableString(content)
                    // The span covers the size text wherever the translated string puts it, from
                    // its index up to index plus length (exclusive). If the size text is not
                    // found, the description is shown uncoloured.
                    val start = content.indexOf(cleanedSizeTips)
                    if (start != -1) {
                        val end = start + cleanedSizeTips.length
                        spannableString.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    this@AppSpecialCleanResultActivity,
                                    R.color.home_btn_text_red
                                )
                            ), start, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    this.findView<TextView>(R.id.tvDesc).text = spannableString

                    // Each row gets its own listener carrying its item.
                    this.setOnClickListener(TrashItemClickListener(this@AppSpecialCleanResultActivity, this@AppSpecialCleanResultActivity, info))
                }

                override val layoutId: Int
                    get() = R.layout.item_app_special_clean_recommend
            }
        }

        /**
         * Delegates binding to the holder, so all row logic lives in bindData.
         */
        override fun onBindView(holder: BaseHolder<AppSpecialTrash>?, item: AppSpecialTrash?, position: Int) {
            holder?.bindData(item)
        }
    }
}
