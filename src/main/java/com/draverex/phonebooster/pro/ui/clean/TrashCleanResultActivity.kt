/*
 * Shows the screen that follows a junk clean: it reads the launch extras, bumps stored counters,
 * and shows either the cleaned size or a no-junk message. It then plays the icon animation, a
 * motion transition and a delayed fade-in of the recommendations, and loads a native ad. initView
 * must run before initData, because initData branches on mFrom, which initView reads. Both
 * animators are paused in onPause, resumed in onResume, and cancelled on back press or in onStop
 * once finishing. Title-bar feedback opens a popup that submits through ServerSyncHelper, and the
 * result comes back through the FeedbackCallback methods.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.logEvent
import com.android.pelrivik.ad.showInterstitialAd
import com.android.pelrivik.ad.showNativeAd2New
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.NewRecommendListView
import com.draverex.phonebooster.pro.ui.view.NewRecommendSingleLineView
import com.draverex.phonebooster.pro.util.Analytics
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.draverex.phonebooster.pro.widget.FeedbackPopup
import com.draverex.phonebooster.pro.widget.FeedbackView
import com.atn.smart.cleanmaster.R as CleanMasterR
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.pelrivik.android.base.AppActivityManager
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseView
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.DensityUtils
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TrashCleanResultActivity : BaseActivity(), BaseView,
    FeedbackPopup.OnSubmitListener, FeedbackCallback {

    private val DEV_TAG = "DEV_TrashCleanResultActivity"
    private var isPause = false
    /**
     * Launch source taken from the "extra_from" intent extra, or -1 when it is absent; the value 4
     * switches both the title and the result text to the Notificationbarcleanup strings.
     */
    private var mFrom = 0
    private var isFirstRiskScaning = false
    /**
     * Cleaned size read from "intent_trash_result_size"; any value below 1 takes the no-junk
     * branch in initData.
     */
    private var mTrashSize: Long = 0
    private var mFeedbackView: FeedbackView? = null
    private var mFeedbackPop: FeedbackPopup? = null

    /** 是否有广告称闪播成功 */
    private var isShowAd = false

    /**
     * Fade of the native ad container, created only when the ad callback in showNativeView runs,
     * so it stays null if no ad is shown.
     */
    private var mAdAnimator: Animator? = null
    /**
     * Fade of the recommendation block, replaced by a new instance on every playAlphaAnimator
     * call.
     */
    private var mContentAlphaAnimator: ObjectAnimator? = null

    /**
     * Handle for the current native ad; showNativeView and onStop call expire() on it before
     * dropping it, so at most one stays live.
     */
    private var mIDestroyable: BaseAdInstance? = null
    private var mIsShowAd = false

    override fun onResume() {
        super.onResume()
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onResume()
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openOverlays()
        findViewById<TrashResultRecommendView>(R.id.trashResultView)?.refreshNotiGuideAndPermission()
        // Only an animator that onPause actually paused is resumed here; one that never started or
        // has already ended is left alone.
        mAdAnimator?.let {
            if (it.isPaused) {
                try {
                    it.resume()
                } catch (e: Throwable) {
                    // ignore
                }
            }
        }
        mContentAlphaAnimator?.let {
            CommonHelper.resumeAnimator(it)
        }
        CleanScanManager.refresh()
        isPause = false
        mFeedbackView?.refresh()
    }

    /**
     * Placement used for the interstitial on both back-press paths.
     */
    private fun getPositionId(): String {
        return "Junkfiles_CleanResult_Quit_Insert_Supplement"
    }

    override fun injectorCompontent() {}

    private fun addTitleFeedback() {
        // The view gets wrap-content width, full title-bar height and a 48 dp start margin inside
        // the title bar's right-hand container.
        val flParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        flParams.marginStart = DensityUtils.dp2px(48f)
        mFeedbackView = FeedbackView(this, null)
        mPTitleBarView?.rightParentView?.addView(mFeedbackView, flParams)
        mFeedbackView?.refresh()
        mFeedbackView?.setOnClickListener {
            // ClickGuard drops rapid repeat taps, so one burst of taps cannot open the popup
            // twice.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            clickFeedback()
        }
    }

    /**
     * Sends free text tagged "score", while onBtnClick sends the popup's selected options tagged
     * "TrashCleanResult"; both report back through the FeedbackCallback methods in this class.
     */
    fun feedback(context: String?) {
        ServerSyncHelper.submitFeedback(
            this@TrashCleanResultActivity, context,
            null, "score",
            null, null, this@TrashCleanResultActivity
        )
    }

    override fun getLayoutResID(): Int = CleanMasterR.layout.activity_trash_clean_result

    override fun initListener() {}

    override fun onFeedbackStart() {
        showLoading()
    }

    /**
     * On success the popup's selection is cleared before it closes, so the next opening starts
     * empty; onFeedbackFail only closes it and keeps the selection.
     */
    override fun onFeedbackSuccess() {
        dismissLoading()
        mFeedbackPop?.resetSelection()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackSuccess(this@TrashCleanResultActivity)
    }

    override fun showError() {
    }


    //region override method
    override fun initView(savedInstanceState: Bundle?) {
        ScanNotifyManager.markBackground()
        CommonHelper.saveLastTrashCleanTime()
        // Stores the current wall-clock time in milliseconds under its own key, separate from the
        // save done by CommonHelper.
        SharedPrefs.getInstance().putLong("last_clean_trash_call_time", System.currentTimeMillis())
        addStatusBar(CleanMasterR.color.c1_1)
        goneTopShadow()
        setTitleBarBackgroundColorResource(CleanMasterR.color.c1_1)

        addTitleFeedback()
        mFrom = intent.getIntExtra("extra_from", -1)
        // With extra_from 4 the Notificationbarcleanup title is used, with 1 the Home title, and
        // any other value, including the default -1, gets Home_JunkFiles.
        if (mFrom == 4) {
            setSubPageTitle(CleanMasterR.string.Notificationbarcleanup_name)
        } else {
            setSubPageTitle(if (mFrom == 1) CleanMasterR.string.Home else CleanMasterR.string.Home_JunkFiles)
        }

        // Read-increment-write: a stored 4 becomes 5, is saved back, and "5" is sent as the
        // Total_Clean_Times user property; a missing key starts from 0, so the first clean records
        // 1.
        var totalCleanTimes = SharedPrefs.getInstance().getInt("total_clean_times", 0)
        SharedPrefs.getInstance().putInt("total_clean_times", ++totalCleanTimes)
        val countStr = totalCleanTimes.toString()
        try {
            Analytics.getInstance(BaseApp.getInstance().context).setUserProperty("Total_Clean_Times", countStr)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        BoosterNotificationManager.showStatusNotification(false)


        // Logs the pid that the single-line view gives for type 0 as the shown recommendation.
        logEvent("Recommend_Show", "function", findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.getPidForType(0))
        // Whenever the single-line view reports a type change, the list view is rebound to that
        // same type, which keeps the two recommendation views in step.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bind(1, 0, object : NewRecommendSingleLineView.RecommendTypeCallback {
            override fun onTypeChanged(typeInt: Int?) {
                findViewById<NewRecommendListView>(R.id.recommendListView)?.let { listView ->
                    listView.bind(typeInt, 0, null)
                }
            }
        })


        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.visibility = View.VISIBLE
        findViewById<NewRecommendListView>(R.id.recommendListView)?.visibility = View.VISIBLE
        // The block starts fully transparent so that playAlphaAnimator can fade it from 0 to 1.
        findViewById<LinearLayout>(R.id.ll_recommend_content)?.alpha = 0f
        // Fade the recommendations in after a short delay; fall back to a handler if the coroutine can't start
        try {
            lifecycleScope.launch {
                delay(1500)
                playAlphaAnimator()
            }
        } catch (e: Throwable) {
            BaseApp.postDelayed({ playAlphaAnimator() }, 1500)
        }
    }

    override fun initData() {
        isFirstRiskScaning = intent.getBooleanExtra("is_first_risk_scaning", false)
        // The mFrom 4 path hides the size row and returns early, so showResultView is not called
        // and this path starts no icon animation, motion transition or ad load.
        if (mFrom == 4) {
            findViewById<TextView>(R.id.trash_size_tip)?.setText(CleanMasterR.string.Notificationbarcleanup_cleaned)
            findViewById<ConstraintLayout>(R.id.ll_trash_size)?.visibility = View.GONE
            return
        } else {
            mTrashSize = intent.getLongExtra("intent_trash_result_size", 0)
            // A size of 0, including the default for a missing extra, shows
            // Home_CleanResult_Content2 with State "1"; if setting that resource throws, a literal
            // English text is used instead.
            if (mTrashSize < 1) {
                try {
                    findViewById<TextView>(R.id.trash_size_tip)?.setText(CleanMasterR.string.Home_CleanResult_Content2)
                } catch (e: Exception) {
                    findViewById<TextView>(R.id.trash_size_tip)?.text = "Your device is in optimal condition!"
                }
                EventTracker.trackEventWithParams("Sum_Junk_CleaningResult_Show", "State", "1")
                findViewById<ConstraintLayout>(R.id.ll_trash_size)?.visibility = View.GONE
            } else {
                EventTracker.trackEventWithParams("Sum_Junk_CleaningResult_Show", "State", "0")
                // The formatted size is split into a number, shown in result_trash_size, and its
                // unit, shown in result_unit_tv.
                val fileSize = FileSizeFormatter.format(mTrashSize)
                findViewById<TextView>(R.id.trash_size_tip)?.setText(CleanMasterR.string.JunkFiles_CleaningResultContent)
                findViewById<ConstraintLayout>(R.id.ll_trash_size)?.visibility = View.VISIBLE
                findViewById<SemiBoldTextView>(R.id.result_trash_size)?.setText(CommonHelper.formatSizeValue(fileSize))
                findViewById<TextView>(R.id.result_unit_tv)?.text = fileSize.unit
                // The home-ball status, last-use time and today's usage record are updated only
                // when something was actually cleaned.
                SharedPrefs.getInstance().putInt("last_home_ball_execution_status", 1)
                CommonHelper.saveLastFunctionUseTime()
                TodayUseFunctionUtils.recordUsage(mTrashSize, TodayUseFunctionUtils.UseFunction.Clean, false)
            }
        }
        showResultView()
    }

    private fun playAlphaAnimator() {
        // Animates the alpha property of ll_recommend_content from 0 to 1 over 1000 ms.
        val contentAlphaAnimator = ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.ll_recommend_content),
            "alpha",
            *floatArrayOf(0.0f, 1.0f)
        )
        this.mContentAlphaAnimator = contentAlphaAnimator
        contentAlphaAnimator.setDuration(1000)
        mContentAlphaAnimator?.start()
    }

    override fun onBackPressed() {
        if (!isFinishingOrDestroyed) {
            // When MainActivity is not in the stack it is started first, and finishing is put off
            // by 300 ms and skipped if the activity has already finished; when MainActivity
            // exists, the activity finishes at once. The interstitial is requested in both cases.
            if (!AppActivityManager.getInstance().isActivityExist(MainActivity::class.java.name)) {
                cancelAnimAndRemoveListeners()
                startActivity(MainActivity::class.java)
                showInterstitialAd(this, getPositionId(), true)
                BaseApp.postDelayed(Runnable {
                    if (!isFinishingOrDestroyed) {
                        super.onBackPressed()
                    }
                }, 300)
            } else {
                cancelAnimAndRemoveListeners()
                showInterstitialAd(this, getPositionId(), true)
                super.onBackPressed()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is finishing or destroyed; a plain stop, such as
        // going to the background, keeps the popup, animators and ad so onResume can carry on.
        if (isFinishingOrDestroyed) {
            try {
                mFeedbackPop?.dismiss()
                mFeedbackPop = null
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.let {
                    it.release()
                }
                mAdAnimator?.let {
                    try {
                        // Listeners are removed before cancel() so that no cancel or end callbacks
                        // run on the way out.
                        it.removeAllListeners()
                        it.cancel()
                    } catch (e: Throwable) {
                        // ignore
                    }
                }
                mContentAlphaAnimator?.let {
                    CommonHelper.cancelAnimator(it)
                }
                mIDestroyable?.expire()
                mIDestroyable = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isPause = true
        // Clearing isShowAd means a later showNativeView call is not blocked by an ad shown before
        // the pause.
        isShowAd = false
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onPause()
        mAdAnimator?.let {
            try {
                // Only an animator that is running or started is paused, and onResume resumes only
                // paused ones.
                if (it.isRunning || it.isStarted) {
                    it.pause()
                }
            } catch (e: Throwable) {
                // ignore
            }
        }
        mContentAlphaAnimator?.let {
            CommonHelper.pauseAnimator(it)
        }

    }
    //endregion
    private fun showResultView() {
        // The listener removes itself at the end of its first callback, so the start-up sequence
        // runs once, after sv_detail_bg has been laid out.
        findViewById<NestedScrollView>(R.id.sv_detail_bg)?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {

            override fun onGlobalLayout() {
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.start()
                // The motion transition begins 1000 ms after the icon animation and is skipped if
                // the activity finishes in the meantime.
                BaseApp.postDelayed(Runnable {
                    if (isFinishingOrDestroyed) {
                        return@Runnable
                    }
                    findViewById<MotionLayout>(R.id.motion_layout)?.transitionToEnd()
                }, 1000)
                // showNativeView is handed to showInsertAdForeground as its callback instead of
                // being called directly.
                showInsertAdForeground{
                    showNativeView()
                }

                // The observer is fetched again from the view rather than reused, because a
                // ViewTreeObserver obtained earlier can stop being alive, and removing from a dead
                // one throws.
                val viewTreeObserver = findViewById<NestedScrollView>(R.id.sv_detail_bg)?.viewTreeObserver
                viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Stops the icon animation, the ad fade and the content fade before the activity leaves
     * through onBackPressed.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.let {
            it.cancelAnimAndRemoveListeners()
        }
        mAdAnimator?.let {
            try {
                it.removeAllListeners()
                // Listeners go first; cancel() is then called only on an animator that is running
                // or started.
                if (it.isRunning || it.isStarted) {
                    it.cancel()
                }
            } catch (e: Throwable) {
                // ignore
            }
        }
        mContentAlphaAnimator?.let {
            CommonHelper.cancelAnimator(it)
        }
    }

    private fun clickFeedback() {
        // The unread count on the title-bar view is cleared each time the popup is opened.
        mFeedbackView?.setCountNull()
        // The popup is built on the first click with four option strings and then reused for later
        // clicks.
        if (mFeedbackPop == null) {
            mFeedbackPop = FeedbackPopup(
                this,
                arrayOf(
                    getString(CleanMasterR.string.JunkFiles_CleanResult_Content1),
                    getString(CleanMasterR.string.JunkFiles_CleanResult_Content2),
                    getString(CleanMasterR.string.JunkFiles_CleanResult_Content3),
                    getString(CleanMasterR.string.JunkFiles_CleanResult_Content4)
                ),
                this@TrashCleanResultActivity
            )
        }
        mFeedbackPop?.show()
    }

    override fun onFeedbackFail() {
        dismissLoading()
        mFeedbackPop?.dismiss()
        ToastUtils.showFeedbackFailure(this@TrashCleanResultActivity)
    }

    fun showNativeView() {
        // Any earlier ad is expired before the checks below, so even a call that returns early
        // leaves no previous ad handle behind.
        mIDestroyable?.expire()
        mIDestroyable = null
        if (isShowAd) return
        if (isFinishingOrDestroyed) return

        //刷新广告
        findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.visibility = View.GONE
        findViewById<View>(R.id.recomDivide)?.visibility = View.GONE
        mIDestroyable = showNativeAd2New(
            findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.getLayoutAd(),
            findViewById<CommonAdContainerView>(R.id.common_ad_container_view),
            "Junkfiles_CleanResult_Mix"
        ) {
            // The callback can arrive after the activity has begun finishing, so it does nothing
            // in that case.
            if (isFinishingOrDestroyed) {
                return@showNativeAd2New
            }
            findViewById<View>(R.id.recomDivide)?.visibility = View.VISIBLE
            mIsShowAd = true
            isShowAd = true
            findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.let {
                // The container fades from 0 to 1 over 500 ms, and the animator is kept so the
                // lifecycle methods can pause, resume or cancel it.
                mAdAnimator = ObjectAnimator.ofFloat(it, "alpha", *floatArrayOf(0f, 1f))
                mAdAnimator?.setDuration(500)
                mAdAnimator?.start()
            }
        }
    }

    override fun onBtnClick(data: java.util.ArrayList<String>?) {
        ServerSyncHelper.submitFeedback(this@TrashCleanResultActivity, null,
            null, "TrashCleanResult",
            data, null, this@TrashCleanResultActivity)
    }




}
