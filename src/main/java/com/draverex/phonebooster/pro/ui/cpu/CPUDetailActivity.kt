/*
 * Shows the CPU cooling result screen. It reads the mode, app count, source and permission-skip
 * extras from the launching intent, sets the result text, records usage and an analytics event,
 * then binds the recommendation views. After the ad background view's first layout it starts the
 * icon animation, moves the result layout to its end state one second later, and passes
 * showNativeView as the callback of showInsertAdForeground. The native ad handle and the animators
 * are shared fields that the lifecycle methods pause, resume, cancel or expire. Pressing back
 * shows an exit interstitial, and opens the main screen first if it is not in the activity
 * manager's list.
 */
package com.draverex.phonebooster.pro.ui.cpu

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.logEvent
import com.android.pelrivik.ad.showInterstitialAd
import com.android.pelrivik.ad.showNativeAd2New
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.NewRecommendSingleLineView
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.atn.smart.cleanmaster.R
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.pelrivik.android.base.AppActivityManager
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_cpu_detail.*

class CPUDetailActivity : BaseActivity() {

    companion object {
        //0:优化成功场景，1:常规清理，2：深度清理
        const val INTENT_PARAM_MODE = "intent_param_mode"
        /**
         * Mode 0 is also the default when the extra is missing; a value outside 0..2 leaves the
         * result text unset, because the when in initView has no else branch.
         */
        const val INTENT_PARAM_MODE_ALREADY_BEST = 0
        const val INTENT_PARAM_MODE_NORMAL_CLEAN = 1
        const val INTENT_PARAM_MODE_DEEP_CLEAN = 2

        const val INTENT_PARAM_APPNUM = "intent_param_appnum"
    }

    // Fades the native ad container in when the ad callback runs; it is created once per ad load
    // and is paused, resumed and cancelled by the lifecycle methods.
    private var mAdAnimator: ObjectAnimator? = null
    private var mContentAlphaAnimator: AnimatorSet? = null
    // Handle for the current native ad; it is expired before each new load, on stop while
    // finishing, and on destroy.
    private var mIDestroyable: BaseAdInstance? = null
    // Keeps showNativeView from loading again once an ad has shown; set true in the ad callback
    // and cleared in onPause, so a later call can load a fresh ad.
    private var isShowAd = false

    private var mode = INTENT_PARAM_MODE_ALREADY_BEST
    private var from = 0
    // Stays -1 only until initView runs: -1 means the extra was absent, and the value is then
    // replaced by the count of missing usage permissions.
    private var mSkipPerm = 0

    override fun getLayoutResID(): Int {
        return R.layout.activity_cpu_detail
    }

    override fun injectorCompontent() {
    }

    override fun initData() {

    }

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        goneTopShadow()
        val appNum =
            intent.getIntExtra(INTENT_PARAM_APPNUM, 0)
        mode =
            intent.getIntExtra(INTENT_PARAM_MODE, INTENT_PARAM_MODE_ALREADY_BEST)
        from = intent.getIntExtra("cpu_cooling_from", 0)

        // The analytics State is 1 only for the already-best mode, and 0 for both clean modes.
        val subject = if (mode == INTENT_PARAM_MODE_ALREADY_BEST) 1 else 0
        setStatusBarBackgroundColor(R.color.c1_1)
        setTitleBarBackgroundColorResource(R.color.c1_1)
        setSubPageTitle(R.string.TempMon_Home_Title)

        when (mode) {
            INTENT_PARAM_MODE_ALREADY_BEST -> {
                trash_size?.text =
                    getString(R.string.CPUCooling_Content1)
            }
            INTENT_PARAM_MODE_NORMAL_CLEAN -> {
                trash_size?.text =
                    getString(R.string.CPUCooling_Content2)
                // Both clean modes store 3 under the same preference key; the already-best mode
                // leaves the key unchanged.
                SharedPrefs.getInstance().put("last_home_ball_execution_status", 3)
            }
            INTENT_PARAM_MODE_DEEP_CLEAN -> {
                trash_size?.text =
                    getString(R.string.CPUCooling_Content2)
                SharedPrefs.getInstance().put("last_home_ball_execution_status", 3)
            }
        }

        mSkipPerm = intent.getIntExtra("intent_skipperm", -1)
        if (-1 == mSkipPerm) {
            // For example, two missing permissions give mSkipPerm 2, so the reported Permission is
            // 0; only a count of 0 reports 1.
            mSkipPerm = PermissionSettingsHelper.getMissingUsagePermissions(this).size
        }
        val permission = if (mSkipPerm == 0) 1 else 0

        EventTracker.trackEventWithParams(
            "Sum_CPUCool_OptimizingResult_Show",
            "State",
            subject,
            "Permission",
            permission
        )

        // appNum defaults to 0 when the extra is missing, and is widened to Long for the usage
        // record.
        CommonHelper.saveLastFunctionUseTime()
        TodayUseFunctionUtils.recordUsage(
            appNum.toLong(), TodayUseFunctionUtils.UseFunction.CPUCooling, false
        )
        BoosterNotificationManager.showStatusNotification(false)


        logEvent("Recommend_Show", "function", recommendSlView?.getPidForType(2))
        // Whenever the single-line view reports a type change, the list view is rebound with that
        // type, so the list follows the line's selection.
        recommendSlView?.bind(3, 2, object : NewRecommendSingleLineView.RecommendTypeCallback {
            override fun onTypeChanged(type: Int?) {
                recommendListView?.bind(type, 2, null)
            }
        })
        recommendSlView?.visibility = View.VISIBLE
        recommendListView?.visibility = View.VISIBLE

        showResultView()
    }

    private fun showResultView() {
        // The listener removes itself inside its first callback, so the icon animation, delayed
        // transition and ad step run once, after the first layout pass.
        sv_cpu_detail_ad_bg?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                clean_icon?.start()

                HandlerHelper.postDelayed({
                    // The delayed task can outlive the activity, so the closing check keeps it
                    // from touching the views of a finishing screen.
                    if (!isFinishingOrDestroyed) {
                        vgResult?.transitionToEnd()
                    }
                }, 1000)

                showInsertAdForeground {
                    showNativeView()
                }

                sv_cpu_detail_ad_bg?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })
    }

    // Returns early if the activity is closing or an ad is already shown. Otherwise it expires the
    // previous ad, hides the container and divider, and requests a new ad into the container; the
    // callback later shows the divider and fades the container alpha from 0 to 1 over 500 ms.
    fun showNativeView() {
        if (isFinishingOrDestroyed) {
            return
        }

        if (isShowAd) {
            return
        }

        mIDestroyable?.expire()
        common_ad_container_view?.visibility = View.GONE
        recomDivide?.visibility = View.GONE
        mIDestroyable = showNativeAd2New(
            common_ad_container_view?.getLayoutAd(),
            common_ad_container_view,
            "CpuCool_CoolingResult_Mix"
        ) {
            // The ad callback can arrive after the activity has begun closing, so it stops before
            // touching views or creating the animator.
            if (isFinishingOrDestroyed) {
                return@showNativeAd2New
            }
            recomDivide?.visibility = View.VISIBLE
            isShowAd = true
            mAdAnimator =
                if (common_ad_container_view != null) ObjectAnimator.ofFloat(
                    common_ad_container_view,
                    "alpha",
                    0.0f,
                    1.0f
                ) else null
            mAdAnimator?.duration = 500
            mAdAnimator?.start()
        }
    }

    override fun onBackPressed() {
        // 如果主页面没有打开的话，点击返回的时候需要跳到主页面
        if (!AppActivityManager.getInstance().containsActivity(MainActivity::class.java.name)) {
            cancelAnimAndRemoveListeners()
            startActivity(MainActivity::class.java)
            showInterstitialAd(this, getPositionId(), true)
            HandlerHelper.postDelayed({
                if (isFinishingOrDestroyed) {
                    return@postDelayed
                }
                super.onBackPressed()
            }, 300)
        } else {
            cancelAnimAndRemoveListeners()
            showInterstitialAd(this, getPositionId(), true)
            super.onBackPressed()
        }
    }

    private fun getPositionId(): String {
        return "CpuCool_CoolingResult_Quit_Insert_Supplement"
    }

    public override fun onPause() {
        super.onPause()
        // Clearing the flag lets showNativeView load a fresh ad after a pause; the animators are
        // only paused here, so onResume can continue them.
        isShowAd = false
        if (mAdAnimator != null) {
            CommonHelper.pauseAnimator(mAdAnimator)
        }
        if (mContentAlphaAnimator != null) {
            CommonHelper.pauseAnimator(mContentAlphaAnimator)
        }
        clean_icon?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the notification guide and permission state
        // reflect any change made while the screen was away.
        trashResultView?.refreshNotiGuideAndPermission()
        recommendSlView?.openOverlays()
        if (mAdAnimator != null) {
            CommonHelper.resumeAnimator(mAdAnimator)
        }
        if (mContentAlphaAnimator != null) {
            CommonHelper.resumeAnimator(mContentAlphaAnimator)
        }
        clean_icon?.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Full teardown happens only when the activity is finishing; a plain stop keeps the ad and
        // animators for onResume. Errors during teardown are printed, not rethrown.
        if (isFinishingOrDestroyed) {
            try {
                trashResultView?.refreshNotiGuide()
                if (mAdAnimator != null) {
                    CommonHelper.cancelAnimator(mAdAnimator)
                }
                clean_icon?.release()
                mIDestroyable?.expire()
                mIDestroyable = null
                if (mContentAlphaAnimator != null) {
                    CommonHelper.cancelAnimatorSet(mContentAlphaAnimator)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        try {
            // This repeats the onStop teardown; expire is skipped when onStop has already cleared
            // the handle.
            mIDestroyable?.expire()
            mIDestroyable = null
            clean_icon?.release()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    // Called only on the back path, so animations stop before the main screen or the interstitial
    // appears.
    private fun cancelAnimAndRemoveListeners() {
        if (mAdAnimator != null) {
            CommonHelper.cancelAnimator(mAdAnimator)
        }

        if (mContentAlphaAnimator != null) {
            CommonHelper.cancelAnimatorSet(mContentAlphaAnimator)
        }

        clean_icon?.cancelAnimAndRemoveListeners()
    }
}
