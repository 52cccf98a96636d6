/*
 * Runs the junk-clean screen: the chosen paths are deleted on an IO thread while a countdown
 * animator shrinks the displayed size to zero and a fan and a chain of icon animations play. The
 * deletion result sets isCleanComplete and the countdown's end sets isAnimationEnd. Whichever of
 * the two happens second starts the ad step, which opens the result screen and finishes this one.
 * The paths arrive through the companion field sTrashList, which initData copies and then clears.
 * mStatus records that the result screen was opened and is saved in the instance state, so a
 * recreated instance forwards straight to the result instead of cleaning again.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.resetComponentConfig
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache
import com.draverex.phonebooster.pro.util.ActivityNavigator
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.widget.SwirlView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

class TrashCleanAnimationActivity : BaseActivity() {

    companion object {
        /**
         * Handoff slot for the paths to delete. initData copies it and sets it to null, so it must
         * be filled before this activity starts, and each list is used by one launch only.
         */
        var sTrashList: List<String>? = null

        const val STATUS_NORMAL: Int = 0
        /**
         * Set just before the result screen is opened, and saved in the bundle so a recreated
         * instance does not repeat the clean.
         */
        const val STATUS_NORMAL_SHOW_AD: Int = 1
        const val KEY_TRASH_ANIMATION_STATUS = "trash_animation_status"

        const val KEY_TRASH_ANIMATION_TOTALSIZE = "trash_animation_totalsize"
        const val KEY_TRASH_ANIMATION_FROM = "trash_animation_from"

    }

    /**
     * Icons added one after another over rotate_view. The same index chooses the animation
     * resource in getAnimStyle.
     */
    private val imgIds = intArrayOf(
        R.drawable.ic_tool_data_backup,
        R.drawable.ic_tool_recovery,
        R.drawable.ic_tool_apk,
        R.drawable.ic_tool_photo_compression,
        R.drawable.ic_tool_broom,
        R.drawable.ic_tool_folder)

    internal val DEV_TAG = "DEV_TrashCleanAnimationActivity"
    /**
     * Set by the clean subscriber on both success and error. Paired with isAnimationEnd so the ad
     * step waits for both the deletion and the countdown.
     */
    var isCleanComplete: Boolean = false
    internal var isAnimationEnd: Boolean = false


    var mTotalSize: Long = 0
    var trashSize: Long = 0

    private var mFrom: Int = 0
    private var mStatus: Int = 0
    /**
     * Ends the addViewStartAnim chain at its next step. onPause sets it and startAnim clears it.
     */
    private var isStopAnim: Boolean = false

    private var isCleanRam: Boolean = false
    /**
     * Set by back press before cancelling. ValueAnimator.cancel also fires onAnimationEnd, and
     * this flag keeps that callback from starting the ad step.
     */
    internal var isCancelValueAnimation: Boolean = false

    private var trashList: MutableList<String>? = null

    /**
     * Countdown length in ms, also passed to the fan: 4000 when trashSize is at least 1 GiB, else
     * 2000.
     */
    var duration: Long = 0

    var mRlAnimWidth = 360
    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Milliseconds between consecutive icons. With six icons, the last one starts 5 × 300 = 1500
     * ms after the first.
     */
    var delay = 300
    private var mAnimation: Animation? = null

    private var isFirstRiskScanning: Boolean = false

    private var mValueAnimator: ValueAnimator? = null



    /**
     * Adds icon i centred in rotate_view, animates it, then posts itself with i + 1. The chain
     * ends past the last icon, when isStopAnim is set, or when the activity is finishing. Each
     * call replaces mAnimation, so only the newest icon animation can be cancelled later.
     */
    private fun addViewStartAnim(i: Int) {
        if (isStopAnim) {
            return
        }
        if (i >= imgIds.size) {
            return
        }
        try {
            val childView: View = LayoutInflater.from(baseContext)
                    .inflate(R.layout.layout_add_photo_item, null)
            val width = ImageLoader.dpToPx(mRlAnimWidth.toFloat())
            val params = RelativeLayout.LayoutParams(width, width)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)

            childView.layoutParams = params
            childView.findViewById<ImageView>(R.id.iv_photo).setImageResource(imgIds[i])

            val rotateView = findViewById<RelativeLayout>(ProR.id.rotate_view)
            rotateView?.addView(childView)

            mAnimation = AnimationUtils.loadAnimation(baseContext, getAnimStyle(i))
            mAnimation?.duration = 1500
            mAnimation?.interpolator = AccelerateInterpolator()
            // fillAfter keeps each icon in its end state once its 1.5 s animation finishes.
            mAnimation?.fillAfter = true

            childView.startAnimation(mAnimation)

            // The handler runs on the main looper, so each later icon is also inflated and added
            // on the UI thread.
            mHandler?.postDelayed(object : Runnable {
                override fun run() {
                    if (isFinishingOrDestroyed) {
                        return
                    }

                    addViewStartAnim(i + 1)
                }
            }, delay.toLong())


        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }

    }

    /**
     * Index 0, and any index above 5, use the base resource. Indexes 1 to 5 map to variants
     * numbered one higher; for example, index 3 gives compose_photo_rotation_scale_4.
     */
    private fun getAnimStyle(index: Int): Int {
        return when (index) {
            1 -> R.anim.compose_photo_rotation_scale_2
            2 -> R.anim.compose_photo_rotation_scale_3
            3 -> R.anim.compose_photo_rotation_scale_4
            4 -> R.anim.compose_photo_rotation_scale_5
            5 -> R.anim.compose_photo_rotation_scale_6
            else -> R.anim.compose_photo_rotation_scale
        }
    }

    /**
     * Stops the newest icon animation and the fan before the result screen opens. It does not
     * touch the countdown animator.
     */
    private fun cancelAnimAndRemoveListeners() {
        mAnimation?.let { CommonHelper.cancelAnimation(it) }
        findViewById<SwirlView>(ProR.id.fan_view)?.cancelAnimation()
    }


    private fun getValueAnimatorOfFloat(duration: Long, vararg values: Float): ValueAnimator? {

        val animator = ValueAnimator()
        animator.setFloatValues(*values)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = duration
        return animator
    }

    /**
     * The null check builds the countdown only once, so the second call in initData when mFrom is
     * 1 does nothing. It reads duration, so duration must already be set.
     */
    private fun initAnimator() {
        if (mValueAnimator != null) {
            return
        }
        mValueAnimator = getValueAnimatorOfFloat(duration, 1.0f, 0.0f)
        mValueAnimator?.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimotr: ValueAnimator?) {
                val fraction = valueAnimotr?.animatedFraction
                fraction?.let {
                    // The shown size is mTotalSize × (1 − fraction). For example, 500 MB at
                    // fraction 0.4 shows 300 MB, and the display reaches 0 at the end.
                    val sizeInfo = FileSizeFormatter.convertStorageSize((mTotalSize * (1f - fraction)).toLong())
                    findViewById<SemiBoldTextView>(ProR.id.trash_size)?.setText(CommonHelper.formatOneDecimal(sizeInfo.value))
                    findViewById<TextView>(ProR.id.unit_tv)?.setText(sizeInfo.unit)
                }
            }
        })
        mValueAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // If deletion already finished, the countdown's end starts the ad step. Otherwise the
            // clean subscriber starts it once isCleanComplete is set.
            override fun onAnimationEnd(animation: Animator?) {
                if (isFinishingOrDestroyed) {
                    return
                }
                isAnimationEnd = true
                if (isCleanComplete && !isCancelValueAnimation) {
                    showInsertAdForeground() { showAdOnResumeFunc() }
                }
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
    }

    /**
     * Runs on the IO thread from startClean. It optionally frees RAM, then for each path removes
     * it from LargeFileTrashCache's groups before deleting it through CleanUtils. The return value
     * is always 0 and serves only as the emitted item.
     */
    fun clean(): Long {
        try {
            if (isCleanRam) {
                // 清理内存
                CleanUtils.getInstance().cleanRam(applicationContext)
            }
            if (trashList != null && trashList != null) {
                for (d in trashList!!) {
                    LargeFileTrashCache.removeFileFromGroups(d)
                    CleanUtils.getInstance().cleanPath(d)
                }
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Deletion is subscribed on Schedulers.io and observed on the main thread, with
     * bindToLifecycle tying the stream to this activity. The countdown and the animations start
     * right after subscribing, so they run alongside the deletion.
     */
    private fun startClean() {
        // Only OutOfMemoryError is caught inside clean(). Any other exception reaches the error
        // consumer, which still marks cleaning complete so the screen can move on.
        ObservableCreate(object : ObservableOnSubscribe<Any> {
            override fun subscribe(emitter: ObservableEmitter<Any>) {
                emitter.onNext(clean())
                emitter.onComplete()
            }

        })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Any> {
                    if (isFinishingOrDestroyed) {
                        return@Consumer
                    }
                    // If the countdown already ended, the ad step runs here; otherwise
                    // onAnimationEnd runs it.
                    isCleanComplete = true
                    if (isAnimationEnd) {
                        showInsertAdForeground() { showAdOnResumeFunc() }

                    }
                }, Consumer<Throwable> {
                    it.printStackTrace()
                    if (isFinishingOrDestroyed) {
                        return@Consumer
                    }
                    isCleanComplete = true
                    if (isAnimationEnd) {
                        showInsertAdForeground() { showAdOnResumeFunc() }
                    }

                }, Functions.EMPTY_ACTION, Functions.emptyConsumer())

        mValueAnimator?.start()
        startAnim()
    }

    /**
     * When AdFrequencyUtil says to skip, this opens the result and finishes without an ad;
     * otherwise realShow also requests the interstitial. mStatus is set before navigating in both
     * paths.
     */
    internal fun showAdOnResumeFunc() {
        if (AdFrequencyUtil.shouldSkipAd()) {
            mStatus = STATUS_NORMAL_SHOW_AD
            toNextActivity()
            finish()
            return
        }
        realShow()
    }

    private fun realShow() {
        mStatus = STATUS_NORMAL_SHOW_AD
        toNextActivity()
        // The result activity is started first, then the interstitial is requested with this
        // activity as host, and this activity finishes right after.
        showInterstitialAdDefaults(this, getPositionId())

        finish()
    }

    private fun getPositionId(): String {
        return "Junkfiles_Clean_Insert_Supplement"
    }

    private fun stopIvAnim() {
        isStopAnim = true
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_clean_animation_layout
    }

    override fun initListener() {
    }

    /**
     * A status other than STATUS_NORMAL means the result screen was already opened, so nothing is
     * set up or cleaned again.
     */
    override fun initData() {
        if (mStatus != STATUS_NORMAL) {
            return
        }
        isFirstRiskScanning = intent.getBooleanExtra("is_first_risk_scaning", false)
        mFrom = intent?.getIntExtra("extra_from", -1) ?: -1
        trashList = mutableListOf()
        // Copies the shared list into a private one, then clears the shared slot so a later launch
        // cannot reuse these paths.
        if (sTrashList != null && trashList != null) {
            trashList?.addAll(sTrashList!!)
        }
        sTrashList = null
        trashSize = intent.getLongExtra("intent_trash_result_size", 0)
        // 1024 × 1024 × 1024 = 1,073,741,824 bytes. For example, a 2 GB result gets 4000 ms and
        // 800 MB gets 2000 ms.
        duration = if (trashSize >= 1024 * 1024 * 1024) 4000 else 2000

        isCleanRam = intent.getBooleanExtra("is_clean_ram", false)

        // mTotalSize is the countdown's starting value and is passed unchanged to the result
        // screen.
        mTotalSize = trashSize
        val sizeInfo = FileSizeFormatter.convertStorageSize(mTotalSize)
        findViewById<SemiBoldTextView>(ProR.id.trash_size)?.setText(CommonHelper.formatSizeValue(sizeInfo))
        findViewById<TextView>(ProR.id.unit_tv)?.setText(sizeInfo.unit)

        // mFrom 1 shows the Home title; any other value, including the -1 default, shows the Junk
        // files title.
        if (mFrom == 1) {
            mPTitleBarView.setSubPageTitle(R.string.Home)

            initAnimator()
        } else {
            mPTitleBarView.setSubPageTitle(R.string.Home_JunkFiles)
        }
        initAnimator()
        startClean()
    }

    /**
     * Clears isStopAnim so the icon chain can run, starts the fan with the countdown's duration,
     * and adds the first icon.
     */
    private fun startAnim() {
        isStopAnim = false
        findViewById<SwirlView>(ProR.id.fan_view)?.startAnimation(duration)
        findViewById<SwirlView>(ProR.id.fan_view)?.runAnimation()
        addViewStartAnim(0)
    }

    override fun initView(savedInstanceState: Bundle?) {
        ScanNotifyManager.markBackground()
        resetComponentConfig()
        addStatusBar(R.color.gradient_b9d7ff)
        mPTitleBarView.setBackgroundColorResource(R.color.gradient_b9d7ff)
        goneTopShadow()

        // A saved non-normal status means the result screen was opened before recreation. This
        // reopens it with the restored origin and size and finishes, so the paths are not cleaned
        // twice.
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(KEY_TRASH_ANIMATION_STATUS, STATUS_NORMAL)
            if (mStatus != STATUS_NORMAL) {
                mFrom = savedInstanceState.getInt(KEY_TRASH_ANIMATION_FROM, -1)
                mTotalSize = savedInstanceState.getLong(KEY_TRASH_ANIMATION_TOTALSIZE, 0)
                toNextActivity()
                finish()
            }
        }

    }

    override fun injectorCompontent() {
    }

    override fun onStop() {
        super.onStop()

        // Animations are released only when the activity is finishing. A plain stop keeps them so
        // onResume can resume the fan.
        if (isFinishingOrDestroyed) {
            try {
                mValueAnimator?.let { CommonHelper.cancelAnimator(it) }
                mAnimation?.let { CommonHelper.cancelAnimation(it) }
                findViewById<SwirlView>(ProR.id.fan_view)?.releaseAnimation()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TRASH_ANIMATION_FROM, mFrom)
        outState.putLong(KEY_TRASH_ANIMATION_TOTALSIZE, mTotalSize)
        outState.putInt(KEY_TRASH_ANIMATION_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        findViewById<SwirlView>(ProR.id.fan_view)?.resumeAnimation()
    }

    /**
     * Setting isStopAnim ends the icon chain at its next step, and onResume does not restart it;
     * onResume resumes only the fan.
     */
    override fun onPause() {
        super.onPause()
        stopIvAnim()
        mValueAnimator?.let { CommonHelper.pauseAnimator(it) }
        findViewById<SwirlView>(ProR.id.fan_view)?.pauseAnimation()
    }

    override fun onBackPressed() {
        isCancelValueAnimation = true
        mValueAnimator?.cancel()
        ActivityNavigator.startTrashCleanResult(this, mFrom, mTotalSize, isFirstRiskScanning)
        finish()
    }

    /**
     * Stops the animations, shows "0" as the size, and opens the result screen with the origin,
     * the original total size and the first-scan flag.
     */
    private fun toNextActivity() {
        cancelAnimAndRemoveListeners()
        findViewById<SemiBoldTextView>(ProR.id.trash_size)?.setText("0")
        ActivityNavigator.startTrashCleanResult(this, mFrom, mTotalSize, isFirstRiskScanning)
    }
}
