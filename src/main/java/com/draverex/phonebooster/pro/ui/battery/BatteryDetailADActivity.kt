/*
 * Shows the result screen after a battery optimization and mixes ads into it. initData reads the
 * closed-app count and the skipped-permission count from the intent, updates the stored use
 * report, picks the result text and logs a show event. initView bumps a persistent run counter,
 * hides the recommendation views and calls showResultView, which waits for the first layout pass
 * before starting the icon animation, the motion transition, the foreground interstitial and,
 * after that, the native ad. The lifecycle overrides pause, resume and cancel the shared
 * animators. The native ad handle mIDestroyable is expired whenever a new ad is requested and when
 * the screen stops while finishing.
 */
package com.draverex.phonebooster.pro.ui.battery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.widget.NestedScrollView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.logEvent
import com.android.pelrivik.ad.showInterstitialAd
import com.android.pelrivik.ad.showNativeAd2New
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.CleanResultAnimView
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.CacheWhiteListHelper
import com.draverex.phonebooster.pro.ui.clean.TrashResultRecommendView
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.view.NewRecommendListView
import com.draverex.phonebooster.pro.ui.view.NewRecommendSingleLineView
import com.draverex.phonebooster.pro.util.Analytics
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.pelrivik.android.base.ActivityStack
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.SharedPrefs

class BatteryDetailADActivity : BaseActivity() {

    /**
     * Closed-app count from "intent_param_appnum"; 0 selects the "best" text and leaves the stored
     * report unchanged.
     */
    private var mAppNum: Int = 0
    /**
     * Any value above 0 is logged as Permission 0.
     */
    private var mSkipPerm: Int = 0

    /**
     * Handle of the current native ad, expired before a replacement is requested and in onStop
     * while finishing.
     */
    private var mIDestroyable: BaseAdInstance? = null

    private var mContentAlphaAnimator: AnimatorSet? = null

    /**
     * Fade-in animator, created only once a native ad loads, so every lifecycle use goes through a
     * null check.
     */
    private var mAdAnimator: ObjectAnimator? = null

    /**
     * Stops the icon animation and both animators before the screen is left by a back press.
     */
    private fun cancelAnimAndRemoveListeners() {
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.cancelAnimAndRemoveListeners()
        mAdAnimator?.let {
            CommonHelper.cancelAnimator(it)
        }
        mContentAlphaAnimator?.let {
            CommonHelper.cancelAnimatorSet(it)
        }
    }

    /**
     * Expires any earlier ad, then hides the container and divider until the new ad reports it has
     * loaded, so no empty ad area shows.
     */
    private fun showNativeView() {
        mIDestroyable?.expire()
        mIDestroyable = null
        if (isFinishingOrDestroyed) return
        findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.visibility = View.GONE
        findViewById<View>(R.id.recomDivide)?.visibility = View.GONE

        mIDestroyable = showNativeAd2New(
            findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.getLayoutAd(),
            findViewById(R.id.common_ad_container_view),
            "Battry_SpeedUpResult_Mix"
        ) {

            // The load callback runs later, when the activity may already be finishing.
            if (isFinishingOrDestroyed) return@showNativeAd2New

            findViewById<View>(R.id.recomDivide)?.visibility = View.VISIBLE
            findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.visibility =
                View.VISIBLE
            // Fades the ad container from alpha 0 to 1 over 500 ms.
            mAdAnimator = findViewById<CommonAdContainerView>(R.id.common_ad_container_view)?.let {
                ObjectAnimator.ofFloat(it, "alpha", 0f, 1f)
            }
            mAdAnimator?.duration = 500
            mAdAnimator?.start()
        }
    }

    private fun showResultView() {
        // Defers the result sequence until the scroll view has been laid out, so the animations
        // start on measured views.
        findViewById<NestedScrollView>(R.id.sv_battery_detail_ad_bg)
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    findViewById<CleanResultAnimView>(R.id.clean_icon)?.start()
                    // The motion transition starts 1000 ms after the icon animation and is skipped
                    // if the activity is closing by then.
                    HandlerHelper.postDelayed({
                        if (!isFinishingOrDestroyed) {
                            findViewById<MotionLayout>(R.id.vgResult)?.transitionToEnd()
                        }
                    }, 1000)
                    // The native ad is requested only after the foreground interstitial step hands
                    // back control.
                    showInsertAdForeground {
                        showNativeView()
                    }

                    // Removes the listener so the sequence runs once; otherwise every later layout
                    // pass would restart the animation and request ads again.
                    findViewById<NestedScrollView>(R.id.sv_battery_detail_ad_bg)
                        ?.viewTreeObserver
                        ?.removeOnGlobalLayoutListener(this)
                }
            })
    }

    @SuppressLint
    override fun initData() {
        mAppNum = intent.getIntExtra("intent_param_appnum", 0)

        CommonHelper.saveLastFunctionUseTime()
        TodayUseFunctionUtils.recordUsage(
            mAppNum.toLong(),
            TodayUseFunctionUtils.UseFunction.Battery, false
        )

        // With mAppNum 5, the text shows "5", and the stored report count goes from n to n+1
        // before it is saved as JSON.
        if (mAppNum != 0) {
            findViewById<TextView>(R.id.trash_size)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.trash_size)
                ?.text = getString(com.atn.smart.cleanmaster.R.string.PowerSaving_Closed, mAppNum.toString())
            val mReport = CacheWhiteListHelper.getReport()
            mReport.count = mReport.count + 1
            // camelCase field names become lowercase words joined by underscores in the stored
            // JSON.
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create()
            // A failed serialization stores null
            var json: String? = null
            try {
                json = gson.toJson(mReport)
            } catch (e: Throwable) {
            }
            SharedPrefs.getInstance().putString("use_report_content", json)
        } else {
            findViewById<TextView>(R.id.trash_size)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.trash_size)?.text =
                getString(com.atn.smart.cleanmaster.R.string.PowerSaving_Best)
        }
        // -1 marks an absent extra. In that case the value falls back to the size of the list from
        // CommonHelper.getMissingScanPermissions.
        mSkipPerm = intent.getIntExtra("intent_skipperm", -1)
        // For example, two missing scan permissions with no extra give mSkipPerm 2.
        if (mSkipPerm == -1) {
            mSkipPerm =
                CommonHelper.getMissingScanPermissions(this@BatteryDetailADActivity).size
        }
        // State is 1 only when no apps were closed, and Permission is 1 only when no permission
        // was skipped; mAppNum 3 with mSkipPerm 2 logs State 0 and Permission 0.
        EventTracker.trackEventWithParams(
            "Sum_Battry_OptimizingResult_Show",
            "State",
            if (mAppNum == 0) 1 else 0,
            "Permission",
            if (mSkipPerm > 0) 0 else 1
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        ScanNotifyManager.markBackground()
        addStatusBar()
        setStatusBarBackgroundColor(com.atn.smart.cleanmaster.R.color.c1_1)
        setTitleBarBackgroundColorResource(com.atn.smart.cleanmaster.R.color.c1_1)
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.PowerSaving_Smart_Mode)
        goneTopShadow()

        // Logs the id that the single-line view gives for type 3 before that view is bound.
        logEvent("Recommend_Show", "function", findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.getPidForType(3))
        // Each type change in the single-line view rebinds the list view with that type and 3.
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.bind(
                4, 3, object : NewRecommendSingleLineView.RecommendTypeCallback { override fun onTypeChanged(type: Int?) { findViewById<NewRecommendListView>(R.id.recommendListView)?.bind(type, 3) } })
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.visibility = View.GONE
        findViewById<NewRecommendListView>(R.id.recommendListView)?.visibility = View.GONE

        // A missing counter reads as 0, so the first run stores 1; a stored 4 becomes 5, is saved,
        // then sent as the user property "5".
        val times = SharedPrefs.getInstance().getInt("total_batterysave_times", 0) + 1
        SharedPrefs.getInstance().putInt("total_batterysave_times", times)
        // A failure here is only printed, because the counter has already been saved.
        try {
            Analytics.getInstance(HandlerHelper.getInstance().context).setUserProperty(
                "Total_BatterySave_Times", times.toString()
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        showResultView()
    }

    override fun injectorCompontent() {
    }

    override fun onBackPressed() {
        // When MainActivity is not on the stack, the home screen is started first and the default
        // back handling waits 300 ms, skipped if the activity is already closing.
        if (!ActivityStack.getInstance().containsActivity(MainActivity::class.java.name)) {
            cancelAnimAndRemoveListeners()
            startActivity(MainActivity::class.java)
            showInterstitialAd(this, positionId, true)
            HandlerHelper.postDelayed({
                if (!isFinishingOrDestroyed) {
                    super.onBackPressed()
                }
            }, 300)
        } else {
            // With MainActivity already on the stack, the interstitial is shown and the activity
            // closes at once.
            cancelAnimAndRemoveListeners()
            showInterstitialAd(this, positionId, true)
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // Paused animators keep their progress, so onResume can continue them.
        mAdAnimator?.let {
            CommonHelper.pauseAnimator(
                it
            )
        }
        mContentAlphaAnimator?.let {
            CommonHelper.pauseAnimator(
                it
            )
        }
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the guide and permission state on each return, since a permission may have
        // changed while away.
        findViewById<TrashResultRecommendView>(R.id.trashResultView)?.refreshNotiGuideAndPermission()
        findViewById<NewRecommendSingleLineView>(R.id.recommendSlView)?.openOverlays()
        mAdAnimator?.let {
            CommonHelper.resumeAnimator(
                it
            )
        }
        mContentAlphaAnimator?.let {
            CommonHelper.resumeAnimator(
                it
            )
        }
        findViewById<CleanResultAnimView>(R.id.clean_icon)?.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when finishing or destroyed; a plain stop keeps the ad and animations
        // for the user's return, and errors during cleanup are only printed.
        if (isFinishingOrDestroyed) {
            try {
                findViewById<TrashResultRecommendView>(R.id.trashResultView)?.refreshNotiGuide()

                mAdAnimator?.let {
                    CommonHelper.cancelAnimator(
                        it
                    )
                }
                mContentAlphaAnimator?.let {
                    CommonHelper.cancelAnimatorSet(
                        it
                    )
                }
                findViewById<CleanResultAnimView>(R.id.clean_icon)?.release()
                mIDestroyable?.expire()
                mIDestroyable = null
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    override fun getLayoutResID(): Int = com.atn.smart.cleanmaster.R.layout.activity_battery_detail_ad

    override fun initListener() {
    }

    /**
     * Interstitial position used on both back-press paths.
     */
    private val positionId: String
        get() = "Battry_SpeedUpResult_Quit_Insert_Supplement"

    companion object {
        const val INTENT_PARAM_MODE = "intent_param_mode"
        const val INTENT_PARAM_MODE_ALREADY_BEST = 0
        const val INTENT_PARAM_MODE_NORMAL_CLEAN = 1
        const val INTENT_PARAM_MODE_DEEP_CLEAN = 2
    }
}
