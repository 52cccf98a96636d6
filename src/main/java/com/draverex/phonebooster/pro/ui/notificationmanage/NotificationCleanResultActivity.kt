/*
 * Shows the result screen after a notification cleanup. initView hides the views, and after 1.5
 * seconds it starts a motion-layout transition and the clean icon animation. The ad path runs
 * through showInsertAdForeground, then a one-second delay, then another showInsertAdForeground,
 * and finally showNativeView, which expires any previous ad instance before it loads a new one.
 * Each delayed step first checks isFinishingOrDestroyed, so it does no work on a dying activity.
 * The lifecycle callbacks pause and resume the icon and the ad fade animator, and onStop releases
 * them only when the activity is finishing or destroyed.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.animation.ObjectAnimator
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.android.pelrivik.ad.showNativeAd2New
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand
import com.atn.smart.cleanmaster.R
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import kotlinx.android.synthetic.main.activity_notification_clean_result.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NotificationCleanResultActivity : BaseActivity() {
    private var mAdAnimator: ObjectAnimator?= null

    private fun motionAnim() {
        motion_layout?.setTransition(R.id.tran)
        motion_layout?.transitionToEnd()
    }

    /**
     * Holds the one native ad instance that is shown now. It is expired before it is replaced and
     * again in onStop when the activity is going away.
     */
    private var mIDestroyable : BaseAdInstance?= null
    private fun showNativeAd() {
        HandlerHelper.postDelayed({
            if (isFinishingOrDestroyed) {
                return@postDelayed
            }
            showInsertAdForeground {
                showNativeView()
            }
        }, 1000L)
    }

    fun showNativeView() {
        if (isFinishingOrDestroyed) {
            return
        }
        // The field keeps only one instance, so the old one is expired before the new result
        // overwrites it.
        mIDestroyable?.expire()
        mIDestroyable = showNativeAd2New(
            commonAdContainerView?.getLayoutAd(),
            commonAdContainerView,
            "CleanNotifications_CleanResult_Mix"
        ) {

            if (isFinishingOrDestroyed) {
                return@showNativeAd2New
            }
            commonAdContainerView?.let {
                // initView set the container's alpha to 0, so this 500 ms fade is what makes the
                // ad visible. The animator is stored so that onPause, onResume and onStop can
                // pause, resume or cancel it.
                mAdAnimator = ObjectAnimator.ofFloat(it, "alpha", 0f, 1f).apply {
                    duration = 500L
                    start()
                }
            }
        }
    }

    private fun showResultView() {
        // The delayed start is tied to lifecycleScope, so it is dropped if the lifecycle ends
        // before the 1.5 seconds pass.
        try {
            lifecycleScope.launch {
                delay(1500L)
                motionAnim()
                clean_icon?.start()
            }
        } catch (throwable: Throwable) {
            // Fall back to a plain delayed post when the coroutine cannot be launched
            HandlerHelper.postDelayed({
                motionAnim()
                clean_icon?.start()
            }, 1500L)
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_notification_clean_result
    }

    override fun initListener() {

    }

    override fun injectorCompontent() {

    }

    override fun initData() {
        trash_size?.setText(R.string.Notificationbarcleanup_cleaned)
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("NotificationBarClean_CleanResult_Show")
        addStatusBar()
        // These views start transparent and are revealed later by the motion transition and the ad
        // fade.
        commonAdContainerView?.alpha = 0f
        clean_icon?.alpha = 0f
        trash_size?.alpha = 0f
        mPTitleBarView.setSubPageTitle(R.string.Notificationbarcleanup_name)
        showResultView()
        showInsertAdForeground {
            showNativeAd()
        }
        EventBus.getDefault().post(NotificationDataChangedCommand())
    }

    override fun onPause() {
        super.onPause()
        clean_icon?.onPause()
        mAdAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.pauseAnimator(it) }
    }

    override fun onResume() {
        super.onResume()
        clean_icon?.onResume()
        mAdAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.resumeAnimator(it) }
    }

    override fun onStop() {
        super.onStop()
        // onStop also runs when the activity is only sent to the background, so these resources
        // are freed only when it is actually finishing.
        if (isFinishingOrDestroyed) {
            clean_icon?.release()
            mAdAnimator?.let { com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimator(it) }
            mIDestroyable?.expire()
        }
    }

}
