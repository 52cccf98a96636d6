/*
 * Shows the result screen after a phone-boost memory release. initData reads the mode and amounts
 * from the intent, posts a release event, records usage and sets the result text for the mode. On
 * the first layout pass it starts the icon animation, runs the motion transition and calls
 * showInsertAdForeground, whose callback loads the native ad. initView counts total boosts, binds
 * the recommendation views and fades them in after 1.5 s. The lifecycle methods pause, resume and
 * cancel the two animator fields. onBackPressed opens MainActivity first if it is not already in
 * the activity stack.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.logEvent
import com.android.pelrivik.ad.showInterstitialAd
import com.android.pelrivik.ad.showNativeAd2New
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.AppDataHolder
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper
import com.draverex.phonebooster.pro.data.RamReleaseEvent
import com.draverex.phonebooster.pro.ui.clean.TrashResultRecommendView
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.NewRecommendListView
import com.draverex.phonebooster.pro.ui.view.NewRecommendSingleLineView
import com.draverex.phonebooster.pro.util.Analytics
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.AppEventBus
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class AccelerateDetailActivity : BaseActivity(), FeedbackCallback {

    companion object {
        const val INTENT_PARAM_MODE = "intent_param_mode"
        const val INTENT_PARAM_AMOUNT_RAM = "intent_param_amount_ram"
        const val INTENT_PARAM_AMOUNT_APP = "intent_param_amount_app"

        /**
         * Mode values read from INTENT_PARAM_MODE; initData falls back to NORMAL_CLEAN when the
         * extra is absent.
         */
        const val INTENT_PARAM_MODE_ALREADY_BEST = 0
        const val INTENT_PARAM_MODE_NORMAL_CLEAN = 1
        const val INTENT_PARAM_MODE_DEEP_CLEAN = 2

        const val SHOW_DURATION = 20000
    }

    private var mode: Int = 0
    private var from: Int = 0
    /**
     * Set in onPause and cleared in onResume.
     */
    private var isPause = false
    /**
     * Stops showNativeView from loading a second ad once the ad callback has run; onPause resets
     * it to false.
     */
    private var isShowAd = false
    /**
     * Current native ad instance; it is expired before a replacement is requested and in onStop
     * when the activity is finishing.
     */
    private var mIDestroyable: BaseAdInstance? = null

    private var mContentAlphaAnimator: ObjectAnimator? = null
    private var mAdAnimator: ObjectAnimator? = null

    /**
     * -1 means the intent did not supply the extra; initData then replaces it with the count of
     * missing stats permissions, and only 0 is reported as "1".
     */
    private var mSkipPerm = -1

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_accelerate_detail
    }

    /**
     * Sizes in MB above 1024 are shown in GB with two decimals, e.g. 1536 gives "1.50GB"; exactly
     * 1024 stays "1024MB".
     */
    private fun getSizeString(size: Int): String {
        var strSize = ""
        if (size > 1024L) {
            strSize = DecimalFormat("###.00").format(size / 1024.0) + "GB"
        } else {
            strSize = "${size}MB"
        }
        return strSize
    }

    @SuppressLint("ResourceType")
    override fun initData() {
        from = intent.getIntExtra("accelerate_from", 0)
        try {
            val amountRam = intent.getIntExtra(
                    INTENT_PARAM_AMOUNT_RAM, 0)
            val amountApp = intent.getIntExtra(
                    INTENT_PARAM_AMOUNT_APP, 0)
            // Clears the home refresh flag and posts the raw amountRam, not the doubled value
            // shown on screen.
            SharedPrefs.getInstance().putBoolean("refresh_home_ram", false)
            AppEventBus.getDefault().post(RamReleaseEvent(amountRam))
            mode = intent.getIntExtra(INTENT_PARAM_MODE,
                    INTENT_PARAM_MODE_NORMAL_CLEAN)
            CommonHelper.saveLastFunctionUseTime()
            TodayUseFunctionUtils.recordUsage(amountApp.toLong(),
                    TodayUseFunctionUtils.UseFunction.Background, false)
            // Reads the recommendation pid for the show event before the views are laid out.
            val recommendPid = findViewById<NewRecommendSingleLineView?>(R.id.recommendSlView)?.getPidForType(1)
            logEvent("Recommend_Show", "function", recommendPid )
            // The listener removes itself at the end, so the icon animation, the transition and
            // the ad request fire only on the first layout pass.
            findViewById<NestedScrollView?>(R.id.sv_detail_bg)?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<CleanResultAnimView?>(R.id.clean_icon)?.start()
                    // Waits 1000 ms before moving the result layout to its end state, and skips
                    // this if the activity has closed in the meantime.
                    BaseApp.postDelayed({
                        if (isFinishingOrDestroyed()) {
                            return@postDelayed
                        }
                        findViewById<MotionLayout?>(R.id.vgResult)?.transitionToEnd()
                    }, 1000)

                    showInsertAdForeground({
                        showNativeView()
                    })
                    findViewById<NestedScrollView?>(R.id.sv_detail_bg)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
            //结果页标题更新
            var state = 0
            when (mode) {
                INTENT_PARAM_MODE_NORMAL_CLEAN -> {
                    // The figure shown is twice amountRam, e.g. amountRam 600 gives 1200, which is
                    // displayed as "1.17GB".
                    findViewById<TextView?>(R.id.trash_size)?.text = getString(com.atn.smart.cleanmaster.R.string.PhoneBoost_Result_FreeMemoryResult, amountApp, getSizeString(amountRam * 2))
                    val kiloByte = 1024L
                    // Saves the same doubled MB value in bytes: 600 becomes 1200 × 1024 × 1024 =
                    // 1,258,291,200.
                    CacheWhiteListHelper.saveReleasedMemory(amountRam.toLong() * 2 * kiloByte * kiloByte)
                    SharedPrefs.getInstance().putInt("last_home_ball_execution_status", 2)
                }
                INTENT_PARAM_MODE_DEEP_CLEAN -> {
                    // Deep clean shows the same text but saves neither the released memory nor the
                    // home status.
                    findViewById<TextView>(R.id.trash_size).text = getString(com.atn.smart.cleanmaster.R.string.PhoneBoost_Result_FreeMemoryResult, amountApp, getSizeString(amountRam * 2))
                }
                INTENT_PARAM_MODE_ALREADY_BEST -> {
                    findViewById<TextView?>(R.id.trash_size)?.text = getString(com.atn.smart.cleanmaster.R.string.Home_CleanResult_Content2)
                    state = 1
                }
            }

            // A missing extra leaves -1, which triggers the permission count below.
            mSkipPerm = intent.getIntExtra("intent_skipperm", -1)
            if (mSkipPerm == -1) {
                mSkipPerm = PermissionSettingsHelper.getMissingStatsPermissions(this@AccelerateDetailActivity).size
            }
            EventTracker.trackEventWithParams("Sum_Booster_CleaningResult_Show", "State", state, "Permission", if (mSkipPerm == 0) "1" else "0")
        } catch (e: Exception) {
            e.printStackTrace()
            onBackPressed()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ScanNotifyManager.markBackground()
        val data = AppDataHolder
        val now = System.currentTimeMillis()
        SharedPrefs.getInstance().putLong("accelerate_time", now)
        addStatusBar()
        goneTopShadow()
        setStatusBarBackgroundColor(com.atn.smart.cleanmaster.R.color.c1_1)
        setTitleBarBackgroundColorResource(com.atn.smart.cleanmaster.R.color.c1_1)
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.Home_ScanResult_PhoneBoost)

        // The incremented counter is saved before the analytics call, so a failure in that call
        // does not lose the count.
        val bnum = SharedPrefs.getInstance().getInt("total_boost_times", 0) + 1
        SharedPrefs.getInstance().putInt("total_boost_times", bnum)
        try {
            Analytics.getInstance(BaseApp.getInstance().getContext()).setUserProperty("Total_Boost_Times", bnum.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When the single-line view reports a new type, the list view is rebound to that same
        // type.
        findViewById<NewRecommendSingleLineView?>(R.id.recommendSlView)?.bind(2,
                1, object : NewRecommendSingleLineView.RecommendTypeCallback {
            override fun onTypeChanged(type: Int?) {
                findViewById<NewRecommendListView?>(R.id.recommendListView)?.bind(type, 1, null)
            }
        })
        findViewById<NewRecommendSingleLineView?>(R.id.recommendSlView)?.visibility = View.VISIBLE
        findViewById<NewRecommendListView?>(R.id.recommendListView)?.visibility = View.VISIBLE
        // The content starts transparent until playAlphaAnimator fades it in.
        findViewById<LinearLayout?>(R.id.ll_recommend_content)?.alpha = 0f
        try {
            // The delayed fade is tied to the lifecycle; if launching the coroutine throws,
            // BaseApp.postDelayed runs the same fade after the same 1500 ms.
            lifecycleScope.launch {
                delay(1500)
                playAlphaAnimator()
            }
        } catch (e: Throwable) {
            BaseApp.postDelayed({
                playAlphaAnimator()
            }, 1500)
        }
    }

    override fun initListener() {
    }

    private fun playAlphaAnimator() {
        // Kept in a field so onPause, onResume and cancelAnimAndRemoveListeners can reach the fade
        // from 0 to 1 over 1000 ms.
        mContentAlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout?>(R.id.ll_recommend_content), "alpha", 0.toFloat(), 1.toFloat())
        mContentAlphaAnimator?.duration = 1000
        mContentAlphaAnimator?.start()
    }

    // 显示原生广告
    fun showNativeView() {
        // Returns early if an ad has already been shown or the activity is closing.
        if (isShowAd) {
            return
        }
        if (isFinishingOrDestroyed()) {
            return
        }
        // Expires any earlier ad, then hides the container and divider; the ad callback makes the
        // divider visible again.
        mIDestroyable?.expire()
        findViewById<CommonAdContainerView?>(R.id.common_ad_container_view)?.visibility = View.GONE
        findViewById<View?>(R.id.recomDivide)?.visibility = View.GONE

        // The callback fades the container in over 500 ms and sets isShowAd; it does nothing if
        // the activity has closed by then.
        mIDestroyable = showNativeAd2New(findViewById<CommonAdContainerView?>(R.id.common_ad_container_view)?.getLayoutAd(),
                findViewById(R.id.common_ad_container_view), "PhoneBooster_SpeedUpResult_Mix") {
            if (isFinishingOrDestroyed()) {
                return@showNativeAd2New
            }
            findViewById<View?>(R.id.recomDivide)?.visibility = View.VISIBLE
            isShowAd = true
            mAdAnimator = findViewById<CommonAdContainerView?>(R.id.common_ad_container_view)?.let {
                ObjectAnimator.ofFloat(it, "alpha", 0.toFloat(), 1.toFloat())
            }
            mAdAnimator?.duration = 500
            mAdAnimator?.start()
        }
    }

    override fun onBackPressed() {
        // If no MainActivity is in the stack, this starts one and shows the quit interstitial,
        // then finishes after 300 ms, checking first that the activity is still alive.
        if (!ActivityStackManager.getInstance().containsActivity(MainActivity::class.java.name)) {
            cancelAnimAndRemoveListeners()
            startActivity(MainActivity::class.java)
            showInterstitialAd(this, getPositionId(), true)
            BaseApp.postDelayed({
                if (isFinishingOrDestroyed()) {
                    return@postDelayed
                }
                super.onBackPressed()
            }, 300)
        } else {
            // MainActivity is already in the stack, so this cancels the animations, shows the
            // interstitial and finishes at once.
            cancelAnimAndRemoveListeners()
            showInterstitialAd(this, getPositionId(), true)
            super.onBackPressed()
        }
    }

    /**
     * Fixed placement id used for the interstitial shown on exit.
     */
    private fun getPositionId(): String {
        return "PhoneBooster_SpeedUpResult_Quit_Insert_Supplement"
    }

    override fun onFeedbackStart() {
        showLoading()
    }

    /**
     * Passes this activity as the callback, so the loading indicator is shown on start and
     * dismissed with a toast on success or failure.
     */
    fun feedback(text: String?) {
        ServerSyncHelper.submitFeedback(this, text, null, "score", null, null, this)
    }

    override fun onFeedbackSuccess() {
        dismissLoading()
        ToastUtils.showFeedbackSuccess(this)
    }

    override fun onFeedbackFail() {
        dismissLoading()
        ToastUtils.showFeedbackFailure(this)
    }

    /**
     * Cancels the result icon and both animator fields; onBackPressed calls this before leaving.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<CleanResultAnimView?>(R.id.clean_icon)?.cancelAnimAndRemoveListeners()
        mContentAlphaAnimator?.let { CommonHelper.cancelAnimator(it) }
        mAdAnimator?.let { CommonHelper.cancelAnimator(it) }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // Clearing the flag lets a later showNativeView call load an ad again.
        isShowAd = false
        findViewById<CleanResultAnimView?>(R.id.clean_icon)?.onPause()
        // Animators are paused, not cancelled, so onResume can continue them from where they
        // stopped.
        mAdAnimator?.let { CommonHelper.pauseAnimator(it) }
        mContentAlphaAnimator?.let { CommonHelper.pauseAnimator(it) }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        findViewById<CleanResultAnimView?>(R.id.clean_icon)?.onResume()
        findViewById<NewRecommendSingleLineView?>(R.id.recommendSlView)?.openOverlays()
        findViewById<TrashResultRecommendView?>(R.id.trashResultView)?.refreshNotiGuideAndPermission()

        mContentAlphaAnimator?.let { CommonHelper.resumeAnimator(it) }
        mAdAnimator?.let { CommonHelper.resumeAnimator(it) }

        // Refreshes the scan manager and clears its animating and running flags each time the
        // screen resumes.
        CleanScanManager.also { manager ->
            manager.refresh()
            manager.setAnimating(false)
            manager.setRunning(false)
        }
    }

    override fun onStop() {
        super.onStop()
        // Releases the icon, the animators and the ad only when the activity is finishing, not on
        // every stop.
        if (isFinishingOrDestroyed()) {
            try {
                findViewById<TrashResultRecommendView?>(R.id.trashResultView)?.refreshNotiGuide()
                findViewById<CleanResultAnimView?>(R.id.clean_icon)?.release()
                mContentAlphaAnimator?.let { CommonHelper.cancelAnimator(it) }
                mAdAnimator?.let { CommonHelper.cancelAnimator(it) }
                // Setting the ad to null after it expires means a later onStop will not expire it
                // a second time.
                mIDestroyable?.expire()
                mIDestroyable = null

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {

    }
}
