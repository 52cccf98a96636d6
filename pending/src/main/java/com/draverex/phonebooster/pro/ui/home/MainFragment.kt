package com.draverex.phonebooster.pro.ui.home

import android.view.View
import android.view.ViewStub
import android.view.animation.Animation
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.command.BoostCommand
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.util.ToolItem
import com.draverex.phonebooster.pro.widget.BounceScrollView
import com.blankj.utilcode.util.b
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.utils.ClickGuard
import io.reactivex.functions.Consumer

internal class MainFragment {

    // Errors are swallowed; the message is read but not used.
    object ThrowableConsumer : Consumer<Throwable> {

        override fun accept(throwable: Throwable) {
            throwable.message
        }
    }

    class ConfirmDialogListener : CommonDialog.DialogListener {

        override fun onConfirm(value: Int?) {
            b.h()
        }

        override fun onCancel(value: Int?) {
        }
    }

    // Shows the bottom area once and then switches the fan animation.
    inner class FanAnimationListener(val decelerate: Boolean) : Animation.AnimationListener {

        override fun onAnimationEnd(animation: Animation) {
            val activity = this@MainFragment.activity
            // Nothing runs once the activity is gone or finishing, including the next fan
            // animation.
            if (activity != null && !activity.isFinishing) {
                // The flag is set before inflating, so the bottom area is set up at most once even
                // if this end callback fires again or inflation fails.
                if (!bottomShow) {
                    bottomShow = true
                    try {
                        // Once inflated, a ViewStub is replaced in the layout, so this lookup can
                        // return null; the safe call covers that.
                        val stub = view!!.findViewById<ViewStub?>(R.id.viewstub_bottom)
                        stub?.inflate()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                    try {
                        // A failure here is ignored so that initBottomListener still runs.
                        updateBottomView()
                    } catch (e: Throwable) {
                    }
                    initBottomListener()
                }
                // The next fan animation starts 50 ms later rather than inside this end callback.
                HandlerHelper.postDelayed(Runnable {
                    if (decelerate) {
                        playFanDecelerate()
                    } else {
                        playFanFast()
                    }
                }, 50L)
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }

        override fun onAnimationStart(animation: Animation) {
        }
    }

    // The flag is accepted but not used.
    class PendingUpdate(
        private val updater: HomeUpdater,
        flag: Boolean,
        private val first: Int,
        private val second: Int
    ) : PendingAction {

        override fun run() {
            updater.update(first, second)
        }
    }

    internal class ToolClickListener(val type: ToolItem, val fragment: MainFragment) : View.OnClickListener {

        override fun onClick(v: View?) {
            // Taps that ClickGuard reports as too fast are dropped.
            if (ClickGuard.isFastClick()) {
                return
            } else {
                // Action values other than 1 and 2 do nothing.
                when (this.type.action) {
                    1 -> {
                        this.fragment.toAutoClean()
                    }
                    2 -> {
                        this.fragment.toAutoSafe()
                    }
                }
            }
        }
    }

    object BounceScrollListener : BounceScrollView.ScrollEdgeCallback {

        override fun onScrollEdge(canScroll: Boolean) {
            // The event is posted only when the view reports it cannot scroll at the edge.
            if (!canScroll) {
                EventBus.getInstance().post(BoostCommand(12))
            }
        }
    }

    object NoopTickListener : i.b.a.a.a.b {

        override fun a(progress: Int) {
        }
    }

    class EmptyGuideListener : i.b.a.a.a.a_2 {

        override fun a(guide: com.app.hubert.guide.core.b?) {
        }

        override fun b(guide: com.app.hubert.guide.core.b?) {
        }
    }
}
