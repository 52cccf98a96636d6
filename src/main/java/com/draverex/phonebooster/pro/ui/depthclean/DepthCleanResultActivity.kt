/*
 * Shows the deep-clean result screen and staggers its animations and ads around the headline. The
 * headline comes from the launching intent: a size readout when at least one byte was cleaned,
 * otherwise a plain text plus an interstitial. initView fills in the recommendation views and
 * starts three delayed steps: the result motion and icon after 1.5 s, the recommendation fade
 * after 1.5 s, and the native ad fade after a 1 s post. The two fade animators kept in fields are
 * paused in onPause and resumed in onResume. They are cancelled on back, or in onStop when the
 * screen is finishing, and the feedback popup callbacks toggle loading and toast the outcome.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.animation.ObjectAnimator
import android.content.pm.PackageInfo
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.android.pelrivik.ad.logEvent
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.ui.clean.TrashResultRecommendView
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.NewRecommendListView
import com.draverex.phonebooster.pro.ui.view.NewRecommendSingleLineView
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.FeedbackPopup
import com.pelrivik.android.base.ActivityStackManager
import com.pelrivik.android.base.BaseView
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DepthCleanResultActivity : BaseActivity(), BaseView, FeedbackPopup.OnSubmitListener,
    FeedbackCallback {

    /**
     * Read from the launching intent in initData, defaulting to false.
     */
    private var isFirstRiskScaning = false
    /**
     * Bytes cleaned, from the "intent_trash_result_size" extra; a value below 1 selects the
     * no-result path.
     */
    private var mTrashSize: Long = 0
    private var packageInfos: MutableList<PackageInfo> = mutableListOf()
    /**
     * Recommendation-block fade, kept so the lifecycle methods and back handling can pause, resume
     * or cancel it.
     */
    private var mContentAlphaAnimator: ObjectAnimator? = null
    /**
     * Holds the result of showInterstitialAdDefaults; once true, showInterstitialAds returns early
     * on later calls.
     */
    private var showInterstitialAd = false
    private var mAdAnimator: ObjectAnimator? = null
    private var mFeedbackPop: FeedbackPopup? = null
    /**
     * Compared with 4 in initData to choose the notification-cleanup text instead of reading a
     * size.
     */
    private var mFrom = 0
    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_depth_clean_result
    }

    override fun initListener() {
    }

    override fun injectorCompontent() {
    }

    override fun initData() {
        isFirstRiskScaning = intent.getBooleanExtra("is_first_risk_scaning", false)
        // In this branch the size extra is not read and the size row is hidden.
        if (mFrom == 4) {
            findViewById<TextView>(R.id.trash_size_tip)?.setText(com.atn.smart.cleanmaster.R.string.Notificationbarcleanup_cleaned)
            findViewById<ConstraintLayout>(R.id.ll_trash_size)?.visibility = View.GONE
        } else {
            // A missing extra yields 0, which falls into the below-1 branch below.
            mTrashSize = intent.getLongExtra("intent_trash_result_size", 0)
            // For example, 0 gives the plain Content2 text with the size row gone, while 2048
            // gives the cleaned-size text and a formatted value with its unit.
            if (mTrashSize < 1) {
                // Nothing was cleaned: show the interstitial and a plain result text
                showInsertAdForeground {
                    // If the screen is not resumed, the interstitial is retried after 1.5 s, and
                    // that retry is skipped when the activity is finishing or destroyed.
                    if (mOnResume) {
                        showInterstitialAds()
                    } else {
                        HandlerHelper.postDelayed({
                            if (isFinishingOrDestroyed()) {
                                return@postDelayed
                            }
                            showInterstitialAds()
                        }, 1500)
                    }
                    findViewById<TextView>(R.id.trash_size_tip)?.setText(com.atn.smart.cleanmaster.R.string.Home_CleanResult_Content2)
                    findViewById<ConstraintLayout>(R.id.ll_trash_size)?.visibility = View.GONE
                }
            } else {
                // The formatter result is split: its value goes through
                // CommonHelper.formatSizeValue into the large text, and its unit goes into
                // result_unit_tv.
                val trashSize = FileSizeFormatter.formatSize(mTrashSize)
                findViewById<TextView>(R.id.trash_size_tip)?.setText(com.atn.smart.cleanmaster.R.string.JunkFiles_CleaningResultContent)
                findViewById<ConstraintLayout>(R.id.ll_trash_size)?.visibility = View.VISIBLE
                findViewById<SemiBoldTextView>(R.id.result_trash_size)?.text = CommonHelper.formatSizeValue(trashSize)
                findViewById<TextView>(R.id.result_unit_tv)?.text = trashSize.unit
                // Stores status 1 only in the branch that shows a cleaned size.
                SharedPrefs.getInstance().putInt("last_home_ball_execution_status", 1)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Appends to the list rather than replacing it.
        packageInfos.addAll(AppUtils.getInstalledPackages2(this))
        addStatusBar(com.atn.smart.cleanmaster.R.color.c1_1)
        setTitleBarBackgroundColorResource(com.atn.smart.cleanmaster.R.color.c1_1)
        // Starts transparent so showNativeView can fade it from 0 to 1.
        findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.alpha = 0f
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.DeepClean_FeatureName)
        showInsertAdForeground { showNativeAd() }
        showResultView()
        onClickEvent("DeepClean_Intelligent_ScanResult_CleanResult_Show")
        // Whenever the single-line view reports a type change, the list view is rebound with the
        // same 1, 5 arguments.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bind(1, 5, object :
            NewRecommendSingleLineView.RecommendTypeCallback {
            override fun onTypeChanged(type: Int?) {
                findViewById<NewRecommendListView>(R.id.recommendListView)?.bind(1, 5)
            }
        })
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.visibility =
            View.VISIBLE
        findViewById<NewRecommendListView>(R.id.recommendListView)?.visibility = View.VISIBLE

        // Kept invisible until playAlphaAnimator runs.
        findViewById<LinearLayout>(R.id.ll_recommend_content)
            ?.alpha = 0f
        // If launching the coroutine throws, a handler post with the same 1.5 s delay runs the
        // fade instead.
        try {
            lifecycleScope.launch {
                delay(1500L)
                playAlphaAnimator()
            }
        } catch (e: Throwable) {
            HandlerHelper.postDelayed({
                playAlphaAnimator()
            }, 1500L)
        }
    }

    override fun onBackPressed() {
        // Without MainActivity in the stack, it is started first and this screen closes 300 ms
        // later, unless it is already finishing by then.
        if (!ActivityStackManager.getInstance().hasActivity(MainActivity::class.java.name)) {
            cancelAnimAndRemoveListeners()
            startActivity(MainActivity::class.java)
            HandlerHelper.postDelayed({
                if (!isFinishingOrDestroyed()) {
                    super.onBackPressed()
                }
            }, 300)
        } else {
            cancelAnimAndRemoveListeners()
            super.onBackPressed()
        }
    }

    /**
     * Each step uses a null-safe call because the animators exist only after their delayed steps
     * have run.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.cancelAnimAndRemoveListeners()
        mAdAnimator?.let { CommonHelper.cancelAnimator(it) }
        mContentAlphaAnimator?.let { CommonHelper.cancelAnimator(it) }
    }

    /**
     * Selects the tran transition and plays it through to its end state.
     */
    private fun motionAnim() {
        findViewById<MotionLayout>(R.id.motion_layout)
            ?.setTransition(com.atn.smart.cleanmaster.R.id.tran)
        findViewById<MotionLayout>(R.id.motion_layout)?.transitionToEnd()
    }

    private fun playAlphaAnimator() {
        // Each call replaces the field with a new 1000 ms fade from 0 to 1.
        mContentAlphaAnimator = ObjectAnimator.ofFloat(findViewById<LinearLayout>(R.id.ll_recommend_content), "alpha", 0f, 1f)
        mContentAlphaAnimator?.duration = 1000
        mContentAlphaAnimator?.start()
    }

    override fun onBtnClick(list: ArrayList<String>?) {
        // Sends the selected options tagged "TrashCleanResult" and passes this activity as the
        // callback, so the three onFeedback methods below receive the outcome.
        ServerSyncHelper.submitFeedback(this, null, null, "TrashCleanResult", list, null, this)
    }

    override fun onFeedbackStart() {
        showLoading()
    }

    override fun onFeedbackSuccess() {
        dismissLoading()
        // Only success clears the selection; failure dismisses the popup and leaves the choices as
        // they were.
        mFeedbackPop?.resetSelection()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackSuccess(this)
    }

    override fun onFeedbackFail() {
        dismissLoading()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackFailure(this)
    }

    private  var isPause = false
    /**
     * Animators are paused rather than cancelled so onResume can continue them from where they
     * stopped.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onPause()
        mAdAnimator?.let { CommonHelper.pauseAnimator(it) }
        mContentAlphaAnimator?.let { CommonHelper.pauseAnimator(it) }
    }

    override fun onResume() {
        super.onResume()
        isPause = false
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onResume()
        // Reopens the recommendation overlays and refreshes the trash result view's notification
        // guide and permission state on every resume.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openOverlays()
        findViewById<TrashResultRecommendView>(R.id.trashResultView)
            ?.refreshNotiGuideAndPermission()
        mAdAnimator?.let { CommonHelper.resumeAnimator(it) }
        mContentAlphaAnimator?.let { CommonHelper.resumeAnimator(it) }
    }

    /**
     * Same pattern as the fade in initView: after 1.5 s the motion transition runs and the icon
     * animation starts, with a handler fallback if launching fails.
     */
    private fun showResultView() {
        try {
            lifecycleScope.launch {
                delay(1500L)
                motionAnim()
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.start()
            }
        } catch (e: Throwable) {
            HandlerHelper.postDelayed({
                motionAnim()
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.start()
            }, 1500L)
        }
    }

    /**
     * The ad call itself is posted to the handler, so it runs in a later message after these
     * checks.
     */
    private fun showInterstitialAds() {
        if (isFinishingOrDestroyed()) {
            return
        }
        if (showInterstitialAd) return
        HandlerHelper.post {
            showInterstitialAd =
                showInterstitialAdDefaults(
                    this,
                    "DeepClean_Intelligent_Clean_Insert_Supplement"
                )
        }
    }

    /**
     * Waits 1 s, then skips the ad reveal if the activity is finishing or destroyed.
     */
    private fun showNativeAd() {
        HandlerHelper.postDelayed({
            if (isFinishingOrDestroyed()) {
                return@postDelayed
            }
            showNativeView()
        }, 1000L)
    }

    private fun showNativeView() {
        if (isFinishingOrDestroyed()) {
            return
        }
        // Hides the divider as the ad container fades in, using the animator's default duration.
        findViewById<View>(R.id.recomDivide)?.visibility = View.GONE
        mAdAnimator = ObjectAnimator.ofFloat(findViewById<CommonAdContainerView>(R.id.common_ad_container_view), "alpha", 0f, 1f)
        mAdAnimator?.start()
        val recommendView =
            findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)
        // Logs the pid for type 5 from the recommendation view, or null when that view is absent.
        logEvent("Recommend_Show", "function", recommendView?.getPidForType(5))
    }

    override fun showError() {

    }


    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the stop is part of finishing, so a stop from leaving the app
        // keeps the views for resuming; any exception is printed rather than thrown.
        if (isFinishingOrDestroyed()) {
            try {
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.release()
                findViewById<TrashResultRecommendView>(R.id.trashResultView)
                    ?.refreshNotiGuide()
                mAdAnimator?.let { CommonHelper.cancelAnimator(it) }
                mContentAlphaAnimator?.let { CommonHelper.cancelAnimator(it) }
                mFeedbackPop?.dismiss()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
