/*
 * Base for pay screens. It listens for LoginEvent on the event bus and calls the subclass hook
 * checkLoginCommandListener on the main thread, with the subscription tied to the activity
 * lifecycle. It builds and shows the VIP purchase dialog with a page mode and a tracked location,
 * and registers itself as that dialog's pay callback. A click on the tip dialog's button sends a
 * VIP switch broadcast.
 */
package com.draverex.phonebooster.pro.ui.vip

import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.LoginEvent
import com.draverex.phonebooster.pro.ui.dialog.CommonTipDialog
import com.draverex.phonebooster.pro.ui.dialog.VipBuyDialog
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Base Pay Activity
 *
 */
abstract class BasePayActivity : BaseActivity(), CommonTipDialog.CommonTipBtnCallback,
    VipBuyDialog.PaySuccessCallback {

    private var mVipBuyDialog: VipBuyDialog? = null
    private var mCommonTipDialog: CommonTipDialog? = null

    override fun initData() {

    }

    override fun initListener() {
        // Events are subscribed on an io thread and handled on the main thread, with unbounded
        // demand. Errors go to ErrorConsumer, which ignores them.
        EventBus.getDefault().toFlowable(LoginEvent::class.java)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<LoginEvent> {
                checkLoginCommandListener()
            }, ErrorConsumer, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {

        }
    }

    protected abstract fun checkLoginCommandListener()

    override fun onCommonTipBtnClick() {
        ThreatScanUtils.sendVipSwitchBroadcast(this)
    }

    fun showVipBuyDialog(isSafeVip: Boolean) {
        mVipBuyDialog = VipBuyDialog()
        // isSafeVip gives mode 0 with location More-AutoSafety. Otherwise the mode is 1 with
        // location More-AutoClean.
        var pageType = 0
        if (isSafeVip) {
            pageType = 0
            EventTracker.trackSubEvent("Sum_Vip_Show", "Location=More-AutoSafety")
        } else {
            pageType = 1
            EventTracker.trackSubEvent("Sum_Vip_Show", "Location=More-AutoClean")
        }
        mVipBuyDialog?.setMode(pageType)
        mVipBuyDialog?.setOnVipBuyDialogCallBack(this)
        // The show event is tracked and the dialog is created either way, but it is shown only
        // while the activity is not finishing.
        if (!isFinishing) {
            mVipBuyDialog?.show(this.supportFragmentManager)
        }
    }

    override fun paySuccess() {
        if (isFinishingOrDestroyed()) {
        }
    }

    private fun showTipDialog() {
        if (isFinishingOrDestroyed()) {
            return
        }
        mCommonTipDialog = CommonTipDialog()
        mCommonTipDialog?.setContent(getString(R.string.toast_subscribe_succeed))
        mCommonTipDialog?.show(this.supportFragmentManager)
        // The button callback is set after show. A click then reaches onCommonTipBtnClick.
        mCommonTipDialog?.setOnBtnCallBack(this)
    }

}
