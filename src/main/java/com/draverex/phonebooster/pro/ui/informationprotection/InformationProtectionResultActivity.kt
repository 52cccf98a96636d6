/*
 * Result screen for the information protection flow. initView logs a show event, zeroes the alpha
 * of the card, ad container, icon and size label, and then starts two timed sequences. After 1500
 * ms the motion layout runs its transition and the icon starts. Once showInsertAdForeground calls
 * back, a recommended feature card is picked and faded in. The lifecycle callbacks pause and
 * resume the icon and animators, and onStop cancels them only when the activity is finishing or
 * destroyed.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.android.pelrivik.baseui.BaseActivity
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_notification_clean_result.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class InformationProtectionResultActivity : BaseActivity() {
    private var mAdAnimator: ObjectAnimator? = null
    /**
     * Created in showCardView. It is held so that onPause, onResume and onStop can pause, resume
     * or cancel the card fade.
     */
    private var mCardAnimator: ObjectAnimator? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_notification_clean_result
    }

    override fun injectorCompontent() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("SocialInforProtect_CleanResult_Show")
        addStatusBar()
        viewFeatureCard?.alpha = 0f
        commonAdContainerView?.alpha = 0f
        clean_icon?.alpha = 0f
        trash_size?.alpha = 0f
        mPTitleBarView.setSubPageTitle(R.string.InformationProtection_Title)
        showResultView()
        showInsertAdForeground {
            showNativeAd()
        }
    }


    override fun initData() {
        trash_size?.setText(R.string.Notificationbarcleanup_cleaned)
    }

    override fun initListener() {
    }

    override fun onPause() {
        super.onPause()
        clean_icon?.onPause()

        mAdAnimator?.let { CommonHelper.pauseAnimator(it) }
        mCardAnimator?.let { CommonHelper.pauseAnimator(it) }
    }

    override fun onResume() {
        super.onResume()
        clean_icon?.onResume()
        mAdAnimator?.let { CommonHelper.resumeAnimator(it) }
        mCardAnimator?.let { CommonHelper.resumeAnimator(it) }
    }

    override fun onStop() {
        super.onStop()
        // Cancel and release only on a real teardown. A plain stop leaves everything paused by
        // onPause, so onResume can continue it.
        if (isFinishingOrDestroyed) {
            clean_icon?.release()
            mAdAnimator?.let { CommonHelper.cancelAnimator(it) }
            mCardAnimator?.let { CommonHelper.cancelAnimator(it) }
        }
    }

    /**
     * 显示结果界面
     */
    private fun showResultView() {
        // If launching the coroutine throws, the same two steps are posted through HandlerHelper
        // with the same 1500 ms delay.
        try {
            lifecycleScope.launch {
                delay(1500)
                motionAnim()
                clean_icon?.start()
            }
        } catch (t: Throwable) {
            HandlerHelper.postDelayed({
                motionAnim()
                clean_icon?.start()
            }, 1500)
        }
    }

    private fun showNativeView() {
        if (isFinishingOrDestroyed) return
        initCardView()
    }

    /**
     * Hides the card first. After 1000 ms it picks a card through initCardView, unless the
     * activity is already finishing.
     */
    private fun showNativeAd() {
        viewFeatureCard.visibility = View.GONE
        HandlerHelper.postDelayed({
            if (isFinishingOrDestroyed) return@postDelayed
            showNativeView()
        }, 1000)
    }

    private fun showCardView() {
        commonAdContainerView?.visibility = View.GONE
        viewFeatureCard?.visibility = View.VISIBLE
        // The card fades from alpha 0, which initView set, to 1 over 500 ms. The fade starts 1500
        // ms after the card is made visible.
        HandlerHelper.postDelayed({
            if (isFinishingOrDestroyed) return@postDelayed
            try {
                mCardAnimator =
                    ObjectAnimator.ofFloat(viewFeatureCard, "alpha", 0f, 1f)?.apply {
                        duration = 500
                    }
                mCardAnimator?.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 1500)
    }

    private fun initCardView() {
        val sb = StringBuilder()
        sb.append("javascript:(function JsAddJavascriptInterface_(){")
        // Takes the first entry, in the map's iteration order, whose value is true and whose key
        // is not 19. If no entry matches, mode is left unchanged.
        for (it in viewFeatureCard.recommendlistMap.entries) {
            if (it.value && it.key != 19) {
                viewFeatureCard.mode = it.key
                break
            }
        }

        // -1: no recommended card was picked
        if (viewFeatureCard.mode == -1) {
            // With no card picked, the card is never shown and a flag is stored in SharedPrefs
            // instead.
            SharedPrefs.getInstance().putBoolean("none_recommend_v1", true)
        } else {
            showCardView()
        }
    }

    private fun motionAnim() {
        motion_layout?.setTransition(R.id.tran)
        motion_layout?.transitionToEnd()
    }
}
