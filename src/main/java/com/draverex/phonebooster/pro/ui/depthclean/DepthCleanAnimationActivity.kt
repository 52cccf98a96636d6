/*
 * Runs the deep-clean screen. It deletes the chosen paths on a background thread while three
 * animations play on the main thread: a count-down of the freed size, a swirl view and a staggered
 * series of flying icons. The cleaning and the count-down finish on their own, and whichever ends
 * second calls showInsertAdForeground, which leads to showAdOnResumeFunc, the result screen and an
 * interstitial ad. The paths come through the static sTrashList, and the size comes as an intent
 * extra. A saved status other than STATUS_NORMAL means the flow already finished, so a recreated
 * instance goes straight to the result screen.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.ui.imageclean.TrashActivity
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.draverex.phonebooster.pro.widget.SwirlView
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.FileSizeFormatter
import io.reactivex.internal.operators.observable.ObservableCreate
import java.io.File

class DepthCleanAnimationActivity : BaseActivity() {

    companion object {
        /**
         * Must be filled before this activity starts, because initData copies it once and sets it
         * back to null; a later launch without refilling it cleans nothing.
         */
        var sTrashList: List<String>? = null
        const val KEY_DEPTHCLEANANIMATION_TOTALSIZE = "depthcleananimation_totalsize"
        const val KEY_DEPTHCLEANANIMATION_STATUS = "depthcleananimation_status"
        const val STATUS_NORMAL = 0
        /**
         * Stored in mStatus once the ad path runs, and saved in the bundle, so that initView skips
         * the animation after recreation.
         */
        const val STATUS_NORMAL_SHOW_AD = 1
    }

    private var mStatus = 0
    private var trashList: MutableList<String>? = null

    private var mFrom = 0
    /**
     * Size in dp of each flying icon view, converted to pixels for every view added.
     */
    var mRlAnimWidth = 360
    /**
     * Milliseconds between one icon starting and the next, so the six icons start at 0, 300, 600,
     * 900, 1200 and 1500 ms.
     */
    var delay = 300
    /**
     * The index into this array is the type passed to addViewStartAnim and getAnimStyle.
     */
    private val imgIds = intArrayOf(
        R.drawable.ic_tool_data_backup,
        R.drawable.ic_tool_recovery,
        R.drawable.ic_tool_apk,
        R.drawable.ic_tool_photo_compression,
        R.drawable.ic_tool_broom,
        R.drawable.ic_tool_folder
    )

    private val mHandler: Handler? = Handler(Looper.getMainLooper())
    var mTotalSize = 0L
    var mValueAnimator: ValueAnimator? = null
    /**
     * Together with isAnimationEnd, this forms a two-flag join: the subscriber and the animator
     * end listener each set their own flag and move on only when the other flag is already true.
     */
    var isCleanComplete = false
    var isCleanRam = false
    private var mAnimation: Animation? = null
    private var isAnimationEnd = false
    /**
     * Set on back press so that the end callback of the cancelled count-down does not also start
     * the ad path.
     */
    private var isCancleValueAnimation = false
    var duration = 0L

    var trashSize: Long = 0

    /**
     * Adds one icon centred in rotate_view and plays its 1.5 s accelerating animation, which
     * fillAfter keeps on its last frame. It then schedules itself with type + 1 after delay ms.
     * The chain stops when type reaches imgIds.size, when onPause sets isStopAnim, or when the
     * activity is finishing. onResume does not restart the chain.
     */
    private fun addViewStartAnim(type: Int) {
        try {
            if (isStopAnim) return
            if(type >= imgIds.size) return
            val aniamtionView =
                LayoutInflater.from(baseContext).inflate(R.layout.layout_add_photo_item, null)
            val g = ImageLoader.dp2px(mRlAnimWidth.toFloat())
            val params = RelativeLayout.LayoutParams(g, g)
            params.addRule(RelativeLayout.CENTER_IN_PARENT)
            aniamtionView.layoutParams = params

            val mImageView = aniamtionView.findViewById<ImageView>(R.id.iv_photo)
            mImageView.setImageResource(imgIds[type])
            val rotate_view = findViewById<RelativeLayout>(AppR.id.rotate_view)
            rotate_view?.addView(aniamtionView)
            mAnimation = AnimationUtils.loadAnimation(baseContext, getAnimStyle(type))
            mAnimation?.duration = 1500
            mAnimation?.interpolator =
                AccelerateInterpolator()
            mAnimation?.fillAfter = true
            aniamtionView.startAnimation(mAnimation)
            val nextType = type+1
            // Checked again when the runnable runs, because the activity may have finished during
            // the delay.
            mHandler?.postDelayed(object : Runnable{
                override fun run() {
                    if(isFinishingOrDestroyed()) {
                        return
                    }
                    addViewStartAnim(nextType)
                }
            }, delay.toLong())
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        }
    }



    override fun getLayoutResID(): Int = R.layout.activity_clean_animation_layout

    override fun initListener() {

    }

    override fun injectorCompontent() {
    }

    /**
     * Only a fresh start, with mStatus equal to STATUS_NORMAL, reaches the cleaning. initAnimator
     * must run before startClean, because startClean starts mValueAnimator.
     */
    override fun initData() {
        if(mStatus != STATUS_NORMAL) return
        trashList = arrayListOf()
        sTrashList?.let { trashList?.addAll(it) }
        sTrashList = null
        trashSize = intent.getLongExtra("intent_trash_result_size", 0)
        // 1 GiB is 1073741824 bytes, so 1.5 GiB of trash gets a 4000 ms count-down and 500 MB gets
        // 2000 ms.
        duration = if (trashSize>=1024*1024*1024)  4000L else 2000L

        mTotalSize = trashSize
        val chooseSize = FileSizeFormatter.convertStorageSize(trashSize)
        val sizeView = findViewById<SemiBoldTextView>(AppR.id.trash_size)
        if (sizeView != null) {
            sizeView.text = CommonHelper.formatSizeValue(chooseSize)
        }
        val unitView = findViewById<TextView>(AppR.id.unit_tv)
        unitView?.text = chooseSize.unit
        mPTitleBarView.setSubPageTitle(R.string.DeepClean_FeatureName)

         initAnimator()
        startClean()
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar(R.color.gradient_b9d7ff)
        mPTitleBarView.setBackgroundColorResource(R.color.gradient_b9d7ff)
        goneTopShadow()
        onClickEvent("DeepClean_Intelligent_ScanResult_Cleaning_Show")
        // A restored bundle with a non-normal status means the ad path already ran, so this
        // instance passes on the saved total and finishes without cleaning again.
        savedInstanceState?.let { saveBundle ->
            mStatus = saveBundle.getInt(KEY_DEPTHCLEANANIMATION_STATUS, STATUS_NORMAL)
            if(mStatus != STATUS_NORMAL) {
                mTotalSize = saveBundle.getLong(KEY_DEPTHCLEANANIMATION_TOTALSIZE, 0)
                toNextActivity()
                finish()
            }
        }
    }

    /**
     * Runs on the io scheduler from startClean. Each path is first removed from the
     * LargeFileTrashCache groups. Images, videos and audio are copied into StoragePaths.trashDir
     * under a name built from a fixed prefix, TrashActivity.SPLITE_HOLDER and the encoded absolute
     * path, and then deleted. All other files are deleted outright.
     */
    fun clean(): Long {
        "trashList.size ==>> ${trashList?.size}"
        var mTotalSize = 0L
        trashList?.let { list ->
            for (str in list) {
                LargeFileTrashCache.removeFileFromGroups(str)
                if(FileTypeUtil.isImage(str) || FileTypeUtil.isVideo(str) || FileTypeUtil.isAudio(str)) {
                    val item = File(str)
                    val newPath = StoragePaths.trashDir+ File.separator +"7"+TrashActivity.SPLITE_HOLDER+CleanUtils.encodePath(
                        File(str).absolutePath
                    )
                    // The copy comes before deleteFile, so the original is removed only after the
                    // copy call returns.
                    FileUtils.copyFile(item, File(newPath))
                    CleanUtils.getInstance().deleteFile(str)
                    continue
                }
                CleanUtils.getInstance().deleteFile(str)
            }
        }
        return mTotalSize
    }

    /**
     * The cleaning work is bound to the lifecycle, and its result is delivered on the main thread.
     * Both success and error set isCleanComplete, so a failed clean still lets the screen move on.
     * The count-down and the icons start at once and run alongside the work.
     */
    private fun startClean() {
        ObservableCreate<Any> { emitter ->
            emitter.onNext(clean())
            emitter.onComplete()
        }.compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ any ->
                if(isFinishingOrDestroyed()) return@subscribe
                isCleanComplete = true
                if(isAnimationEnd) {
                    showInsertAdForeground { showAdOnResumeFunc() }
                }
            }, { t ->
                ErrorConsumer.accept(t)
                if(!isFinishingOrDestroyed()) {
                    isCleanComplete = true
                    if(isAnimationEnd) {
                        showInsertAdForeground { showAdOnResumeFunc() }
                    }
                }
            }, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer())
        mValueAnimator?.start()
        startAnim()
    }

    /**
     * Animates from 1 to 0 over duration with accelerate-decelerate easing. Each frame shows
     * mTotalSize * (1 - animatedFraction); for example, a 200 MB total at fraction 0.25 shows 150
     * MB.
     */
    private fun initAnimator() {
        mValueAnimator = getValueAnimatorOfFloat(duration, 1f, 0f)
        mValueAnimator?.addUpdateListener { animation ->
            val chooseSize = FileSizeFormatter.convertStorageSize(
                (mTotalSize * (1 - animation.animatedFraction)).toLong()
            )
            val sizeView = findViewById<SemiBoldTextView>(AppR.id.trash_size)
            sizeView?.text = CommonHelper.formatOneDecimal(chooseSize.value)
            val unitView = findViewById<TextView>(AppR.id.unit_tv)
            unitView?.text = chooseSize.unit
        }
        mValueAnimator?.addListener(object :Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                if(isFinishingOrDestroyed()) return
                isAnimationEnd = true
                // Moves on only if the cleaning has also finished and back was not pressed;
                // otherwise the subscriber moves on later when the cleaning finishes.
                if(isCleanComplete && !isCancleValueAnimation) {
                    showInsertAdForeground { showAdOnResumeFunc() }
                }
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * The status is set first, so a state save during the ad records that the flow is done. The
     * method then opens the result screen, shows the interstitial and finishes.
     */
    fun showAdOnResumeFunc() {
        mStatus = STATUS_NORMAL_SHOW_AD
        toNextActivity()
        showInterstitialAdDefaults(this, "DeepClean_Intelligent_Clean_Insert_Supplement")
        finish()
    }

    private fun getValueAnimatorOfFloat(duration: Long, vararg values: Float): ValueAnimator {
        val valueAnimator = ValueAnimator()
        valueAnimator.setFloatValues(*values)
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        valueAnimator.duration = duration
        return valueAnimator
    }

    private var isStopAnim = false
    /**
     * The swirl view runs for the same duration as the count-down, so both end together.
     */
    private fun startAnim() {
        isStopAnim = false
        findViewById<SwirlView>(AppR.id.fan_view)?.startAnimation(duration)
        findViewById<SwirlView>(AppR.id.fan_view)?.runAnimation()
        addViewStartAnim(0)
    }

    /**
     * Type 0, and any type outside 1..5, maps to the base animation; types 1 to 5 map to variants
     * 2 to 6.
     */
    private fun getAnimStyle(type: Int): Int {
        return when (type) {
            1 -> R.anim.compose_photo_rotation_scale_2
            2 -> R.anim.compose_photo_rotation_scale_3
            3 -> R.anim.compose_photo_rotation_scale_4
            4 -> R.anim.compose_photo_rotation_scale_5
            5 -> R.anim.compose_photo_rotation_scale_6
            else -> R.anim.compose_photo_rotation_scale
        }
    }

    private fun stopIvAnim() {
        isStopAnim = true
    }

    private fun cancelAnimAndRemoveListeners() {
        mValueAnimator?.let { CommonHelper.cancelAnimator(it) }

        findViewById<SwirlView>(AppR.id.fan_view)?.cancelAnimation()
    }

    /**
     * Stops the animations first, so that no later update frame overwrites the label after it is
     * reset to "0". This method does not finish the activity; its callers do.
     */
    private fun toNextActivity() {
        cancelAnimAndRemoveListeners()
        findViewById<SemiBoldTextView>(AppR.id.trash_size)?.text = "0"
        val size = mTotalSize
        val intent = Intent(this, DepthCleanResultActivity::class.java)
        intent.putExtra("intent_trash_result_size", size)
        startActivity(intent)
    }


    /**
     * Leaves at once without waiting for the cleaning. The flag is set before cancelling, because
     * a cancelled ValueAnimator still calls onAnimationEnd.
     */
    override fun onBackPressed() {
        isCancleValueAnimation = true
        cancelAnimAndRemoveListeners()

        val size = mTotalSize
        val intent = Intent(this, DepthCleanResultActivity::class.java)
        intent.putExtra("intent_trash_result_size", size)
        startActivity(intent)
        finish()
    }

    /**
     * Stops the icon chain for good, but only pauses the count-down and the swirl, which onResume
     * continues.
     */
    override fun onPause() {
        super.onPause()
        stopIvAnim()
        mValueAnimator?.let { CommonHelper.pauseAnimator(it) }
        findViewById<SwirlView>(AppR.id.fan_view)?.pauseAnimation()
    }

    override fun onResume() {
        super.onResume()
        mValueAnimator?.let { CommonHelper.resumeAnimator(it) }
        findViewById<SwirlView>(AppR.id.fan_view)?.resumeAnimation()
    }

    /**
     * The saved status is what lets initView skip replaying the screen after recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(KEY_DEPTHCLEANANIMATION_TOTALSIZE, mTotalSize)
        outState.putInt(KEY_DEPTHCLEANANIMATION_STATUS, mStatus)
    }

    /**
     * Releases the swirl view only when the activity is leaving for good, so a plain stop can
     * still resume it.
     */
    override fun onStop() {
        super.onStop()
        if(isFinishingOrDestroyed()) {
            mValueAnimator?.let { CommonHelper.cancelAnimator(it) }
            findViewById<SwirlView>(AppR.id.fan_view)?.releaseAnimation()
        }
    }

    /**
     * Only prints the error; the error branch in startClean still sets the completion flag so the
     * screen can move on.
     */
    private object ErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }
}
