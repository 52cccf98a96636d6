/*
 * Drives a subscription purchase screen that subclasses inflate and render. It fetches the
 * subscription catalog from the server and registers the catalog's product ids with the billing
 * helper, then hands display to refreshItems. A purchase starts in purchaseSelected and comes back
 * through onBuySuccessToNet. The server helper verifies it, and onGooglePayVerifyReceiptCallback
 * answers with an upgrade tip and a user-level refresh. Restoring runs queryPurchases, then
 * VipPurchaseListener, then showRestoreDialog, whose verify step reopens the dialog on success.
 * mActivity must be set before most flows act, because loading, dialogs and most callbacks do
 * nothing without a live, non-finishing activity.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.data.LoginEvent
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAll
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAllItemModel
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.CommonTipDialog
import com.draverex.phonebooster.pro.ui.dialog.RestoreSubscriptionDialog
import com.draverex.phonebooster.pro.util.FeedbackCallback
import com.draverex.phonebooster.pro.util.GooglePayUtil
import com.draverex.phonebooster.pro.util.GooglePayVerifyCallback
import com.draverex.phonebooster.pro.util.SubscriptionAllItemsCallback
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.google.gson.Gson
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.NetworkUtils

import ad.util.CommonUtils

import outlined.base.app.util.ContextProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.ref.SoftReference

/**
 * Acts as its own listener for billing, tip-dialog, verification, catalog and feedback results, so
 * one instance passes this to each helper and receives every answer itself.
 */
abstract class BaseVipView : RelativeLayout,
    GooglePayUtil.BuyListener,
    CommonTipDialog.CommonTipBtnCallback,
    GooglePayVerifyCallback,
    SubscriptionAllItemsCallback,
    GooglePayUtil.InventoryCallback,
    FeedbackCallback {
    /**
     * Billing helper; while it is null, refreshVip returns false and purchase, catalog
     * registration and purchase queries are silently skipped through the safe calls.
     */
    protected var mGooglePayUtil: GooglePayUtil? = null
    protected var mActivity: BaseActivity? = null
    protected var mFragment: BaseFragment? = null

    /**
     * 回调
     */
    protected var mOnVipCallBack: VipCallBack? = null

    protected var mCommonTipDialog: CommonTipDialog? = null
    /**
     * Cached catalog; getItems fetches only while it is empty, and getSubscriptionAt and
     * purchaseSelected read plans from it.
     */
    protected var mSubscriptionAllItemModel: SubscriptionAllItemModel? = null

    protected var mType = 0

    protected var mProperty_id: String? = null
    protected var mTypeList: ArrayList<String>? = null
    protected var mSettingDialog: CommonDialog? = null
    protected var mRestoreSubscriptionDialog: RestoreSubscriptionDialog? = null
    /**
     * When true, getSubscriptionAt returns a plan's experience item instead of the plan itself, if
     * the plan has one.
     */
    protected var mIsExperience = false
    /**
     * Guards the billing helper so it is initialised only on the first non-empty catalog, not on
     * every refetch.
     */
    protected var initPay = false
    protected var mIsOnlyShowSVip = false
    protected var mIsSelectSVip = false
    protected var design_AB: String? = null

    //当前订阅的位置
    protected var mCheckIndex = -1

    //已经购买的月份等级
    protected var mPeriod = 1

    /**
     * Falls back to the application context when none is given. Inflation errors are only printed
     * and initViews still runs, so it must cope with missing views. initViews and initData2 run
     * inside the base constructor, before any subclass property initializers, so they must not
     * rely on subclass fields set in declarations.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context ?: BaseApp.getInstance().getContext(),
        attrs
    ) {
        try {
            val inflater = LayoutInflater.from(this.context)
            inflater.inflate(getLayoutId(), this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        initViews()
        initData2()
    }

    abstract fun initViews()
    abstract fun getLayoutId(): Int
    protected fun showLoading() {
        mActivity?.showLoading()
    }

    internal fun hideLoading() {
        mActivity?.dismissLoading()
    }

    /**
     * One CommonTipDialog is created lazily and reused for every tip; a null resource id leaves
     * the earlier title or content in place. Nothing is shown once the activity is gone or
     * finishing.
     */
    private fun showTipDialog(titleResId: Int?, desResId: Int?) {
        if (mActivity != null && !mActivity!!.isFinishing) {
            if (mCommonTipDialog == null) {
                mCommonTipDialog = CommonTipDialog()
                mCommonTipDialog?.setOnBtnCallBack(this)
            }
            titleResId?.apply {
                mCommonTipDialog?.setTitle(this)
            }
            desResId?.apply {
                mCommonTipDialog?.setContent(this)
            }
            mCommonTipDialog?.show(mActivity?.supportFragmentManager)
        }
    }

    /**
     * The tip dialog's button broadcasts the VIP change and then asks the host to close the screen
     * through finishVip.
     */
    override fun onCommonTipBtnClick() {
        ThreatScanUtils.sendVipSwitchBroadcast(mActivity)
        mOnVipCallBack?.finishVip()
    }

    internal fun showRestoreDialog(
        source: Int,
        data: String?,
        type: String?,
        signature: String?
    ) {
        // Reuses the existing dialog or creates one, so the same instance and its callback serve
        // every call, including the nested call made after verification succeeds.
        mRestoreSubscriptionDialog
            ?: run {
                mRestoreSubscriptionDialog = RestoreSubscriptionDialog()
                mRestoreSubscriptionDialog
            } ?: return

        // Purchase data is only replaced when given, so a call with null data keeps whatever an
        // earlier call set on the reused dialog.
        if (data != null) {
            mRestoreSubscriptionDialog?.setPurchases(data, type, signature)
        }
        mRestoreSubscriptionDialog?.setArguments(source, null)
        mRestoreSubscriptionDialog?.setOnRestoreSubscriptionDialogCallBack(object :
            RestoreSubscriptionDialog.RestoreSubscriptionCallback {
            override fun onClose() {

            }

            override fun onSubscriptionAction(
                source: Int,
                s1: String?,
                s2: String?,
                s3: String?
            ) {
                // Only source 6 triggers receipt verification; other sources are ignored here. On
                // success the dialog is shown again with source 7 and no purchase data, on failure
                // a toast appears, and either way the user level is refreshed.
                if (source == 6) {
                    try {
                        showLoading()
                        ServerSyncHelper.verifyReceipt(
                            s1,
                            s2,
                            s3,
                            object : GooglePayVerifyCallback {
                                override fun onGooglePayVerifyReceiptCallback(success: Boolean?) {
                                    hideLoading()
                                    ServerSyncHelper.refreshUserLevel()
                                    if (success == true) {
                                        showRestoreDialog(7,
                                            null,
                                            null,
                                            null
                                        )
                                    } else {
                                        ToastUtils.verifyStringResource(R.string.Vip_Restore_Fail_txt2)
                                    }
                                }
                            },
                            mActivity,
                            mFragment,
                            null
                        )
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        hideLoading()
                    }
                }
            }

        })
        // The dialog is already configured at this point; it is shown only with a live,
        // non-finishing activity that has a fragment manager.
        if (mActivity == null) {
            return
        }
        if (mActivity!!.isFinishing) {
            return
        }
        val fm = mActivity?.supportFragmentManager
        if (fm == null) {
            return
        }
        mRestoreSubscriptionDialog?.show(fm)
    }

    /**
     * 订阅数据回调接口
     */
    override fun onSubscriptionAllItemsCallback(data: SubscriptionAllItemModel) {
        if (mActivity == null) {
            return
        } else if (mActivity!!.isFinishing) {
            return
        }

        // A non-empty catalog is cached and leads to refreshItems; an empty one is handled exactly
        // like a fetch error.
        if (!CommonUtils.isEmptyObject(data)) {
            mSubscriptionAllItemModel = data
            // Billing is initialised once for subscriptions, before the product ids are registered
            // below.
            if (!initPay) {
                mGooglePayUtil?.initPay("subs", this)
                initPay = true
            }

            if (mSubscriptionAllItemModel != null) {
                val skuList =
                    ArrayList<String?>()
                // Example: two plans where only the second has is_experience 1 and an experience
                // item give three ids, plan one, plan two and that experience item; null ids are
                // dropped before setSkus.
                if (mSubscriptionAllItemModel?.vip != null) {
                    for (i in mSubscriptionAllItemModel?.vip!!) {
                        // 添加订阅ID
                        skuList.add(i.item_id)
                        // 添加体验订阅ID
                        if (1 == i.is_experience && CommonUtils.isNotEmptyObject(i.experience_item)) {
                            skuList.add(i.experience_item.item_id)
                        }
                    }
                }

                mGooglePayUtil?.setSkus(null, skuList.filterNotNull().toTypedArray())
            }

            refreshItems()
        } else {
            hideLoading()
            showLoadError()
        }
    }

    /**
     * 返回订阅数据失败回调接口
     */
    override fun onSubscriptionAllItemsError() {
        // Errors arriving after the activity is gone or finishing are ignored.
        if (mActivity == null) {
            return
        } else if (mActivity!!.isFinishing) {
            return
        }

        hideLoading()
        showLoadError()
    }

    override fun onFeedbackFail() {
        if (mActivity != null && !mActivity!!.isFinishing) {
            hideLoading()
            ToastUtils.showFeedbackFailure(context)
        }
    }

    override fun onFeedbackSuccess() {
        if (mActivity != null && !mActivity!!.isFinishing) {
            hideLoading()
            ToastUtils.showFeedbackSuccess(context)
        }
    }

    /**
     * Serializes the queried product details to JSON and submits them as Subscription feedback
     * with mTypeList. The result comes back through onFeedbackSuccess or onFeedbackFail because
     * this view is passed as the callback.
     */
    override fun onInventoryResult(listSub: List<SkuDetails>?) {
        mActivity?.let {
            ServerSyncHelper.submitFeedback(
                it, Gson().toJson(listSub),
                null, "Subscription", mTypeList, null, this
            )
        }

    }

    /**
     * Each LoginEvent refreshes the VIP state with checkPurchaseResult false. The stream is tied
     * to the activity lifecycle only when mActivity is already set, so call this after setting it.
     * Errors are dropped, and every call adds another subscription.
     */
    fun setRxBus() {
        var flowable = EventBus.getDefault().toFlowable(LoginEvent::class.java)
        mActivity?.let {
            flowable = flowable.compose(it.bindToLifecycle<LoginEvent>())
        }
        flowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Any?> { o: Any? ->
                o as LoginEvent
                refreshVip(false)

            }, IgnoreErrorConsumer)
    }

    /**
     * Server verification reports back to onGooglePayVerifyReceiptCallback on this same view.
     */
    override fun onBuySuccessToNet(purchase: Purchase) {
        ServerSyncHelper.verifyPurchase(purchase, this, mActivity, mFragment, null)
    }

    /**
     * Apart from hiding loading, nothing happens unless mOnVipCallBack is set. A null result skips
     * the toast and tip and only refreshes the user level. Success sets RESULT_OK and shows the
     * upgrade tip only when the billing helper holds a non-empty mSku.
     */
    override fun onGooglePayVerifyReceiptCallback(success: Boolean?) {
        hideLoading()
        mOnVipCallBack?.apply {
            if (success != null) {
                if (success) {//验证成功
                    mActivity?.setResult(Activity.RESULT_OK)
                    if (!CommonUtils.isEmpty2(mGooglePayUtil?.mSku)) {
                        showTipDialog(
                            R.string.Vip_Upgrade_OK_Title,
                            R.string.Vip_Upgrade_OK_Desc1
                        )
                    }
                } else {
                    ToastUtils.verifyStringResource(R.string.toast_subscribe_failed)
                }
            }
            ServerSyncHelper.refreshUserLevel()
        }
    }

    override fun onBuySuccess() {
    }

    override fun onPurchaseReplaceSuccess() {
        showTipDialog(R.string.Vip_Upgrade_OK_Title, R.string.Vip_Upgrade_OK_Desc2)
    }

    override fun onUserCanceled() {
    }

    override fun onBuyError(errorCode: String?) {
        hideLoading()
    }

    /**
     * Holds the view through a SoftReference so a pending query does not keep it alive; if the
     * view has been collected, the response is dropped.
     */
    internal class VipPurchaseListener : PurchasesResponseListener {
        private var mRefreshView: SoftReference<BaseVipView?>

        constructor(l: BaseVipView?) {
            mRefreshView = SoftReference(l)
        }

        override fun onQueryPurchasesResponse(
            billingResult: BillingResult,
            list: List<Purchase>
        ) {
            mRefreshView.get()?.apply {
                hideLoading()
                // Response code 0 is the billing library's OK. Only the first purchase opens the
                // restore dialog, using its first SKU; an error or an empty list shows a tip
                // dialog instead.
                if (billingResult.responseCode == 0 && !list.isEmpty()) {
                    if (mActivity == null) {
                        return
                    } else if (mActivity!!.isFinishing) {
                        return
                    }
                    for (purchase in list) {
                        showRestoreDialog(
                            7,
                            purchase.originalJson, purchase.skus[0], purchase.signature
                        )

                        return
                    }
                } else {
                    showTipDialog(
                        R.string.SubscriptionTxt01_04,
                        R.string.SubscriptionTxt02_04
                    )
                }
            }
        }
    }

    /**
     * Returns null while the catalog is empty, and index must lie within the vip list. With
     * mIsExperience set, a plan that has an experience item yields that item instead.
     */
    protected fun getSubscriptionAt(index: Int): SubscriptionAll? {
        if (CommonUtils.isEmptyObject(mSubscriptionAllItemModel)) return null
        var vip = mSubscriptionAllItemModel!!.vip[index]
        if (mIsExperience) {
            if (CommonUtils.isNotEmptyObject(vip.experience_item)) {
                vip = vip.experience_item
            }
        }
        return vip
    }

    /**
     * The loading indicator is hidden in VipPurchaseListener once the response arrives.
     */
    protected fun queryPurchases() {
        showLoading()
        mGooglePayUtil?.queryPurchasesSubs(VipPurchaseListener(this))
    }

    abstract fun refreshItems()

    /**
     * A fetch shows loading, and its result arrives in onSubscriptionAllItemsCallback or
     * onSubscriptionAllItemsError, which then render or show the error view.
     */
    protected fun getItems() {
        if (CommonUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            showLoading()
            ServerSyncHelper.fetchSubscriptionItems(mActivity, null, this)
        } else {
            refreshItems()
        }
    }

    /**
     * 购买订阅商品
     */
    protected fun purchaseSelected() {
        // -1 means no plan is selected, so nothing is bought.
        if (mCheckIndex < 0) {
            return
        }
        if (NetworkUtils.isConnected(mActivity) && !CommonUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            val vip = getSubscriptionAt(mCheckIndex)

            // VIP status comes from the flag when it exists and is enabled, otherwise from the
            // cached user's memberlevel being above 0.
            var isActive =
                if (ImageLoader.getVipFlag() != null && ImageLoader.isVipFlagEnabled()) {
                    ContextProvider.isVipByFlag()
                } else {
                    val userModel: UserModel? = UserCache.getUser()
                    ContextProvider.isVipByUser(userModel != null && userModel.memberlevel > 0)
                }

            // Blocks buying a plan the user already matches or exceeds. Example: an active user
            // with mPeriod 3 gets the lower-plan toast for a period 1 plan and the already-owned
            // toast for period 3, while period 6 proceeds. A null plan counts as period 1.
            if (isActive && mPeriod >= (vip?.period ?: 1)) {
                if (mPeriod > (vip?.period ?: 1)) {
                    ToastUtils.verifyStringResource(R.string.Vip_Lower_Plan)
                } else {
                    if (vip != null && mPeriod == vip.period) {
                        ToastUtils.verifyStringResource(R.string.toast_already_owned)
                    }
                }

                return
            }

            // Computed the same way as isActive, so priority is 4 for an active user buying a
            // longer period and 2 for a user who is not active.
            val isSVip2 =
                if (ImageLoader.getVipFlag() != null && ImageLoader.isVipFlagEnabled()) {
                    ContextProvider.isVipByFlag()
                } else {
                    val userModel: UserModel? = UserCache.getUser()
                    ContextProvider.isVipByUser(userModel != null && userModel.memberlevel > 0)
                }

            var priority = 2

            if (isSVip2) {
                priority = 4

            }
            mGooglePayUtil?.paySubs(vip?.item_id, priority)
        } else {
            ToastUtils.verifyStringResource(R.string.network_error_desc)
        }
    }

    /**
     * 返回支付类型字符串
     *
     * @return pay type
     */
    protected fun getPayType(): String {
        // Example: mCheckIndex 0 gives VIP1, and with no selection, -1, it gives VIP0.
        return "VIP" + (mCheckIndex + 1)
    }

    /**
     * 刷新会员状态
     *
     * @return 是否刷新成功
     */
    fun refreshVip(checkPurchaseResult: Boolean): Boolean {
        // Returns false only without a billing helper; with no cached user it still returns true
        // but changes nothing.
        if (mGooglePayUtil == null) {
            return false
        }
        hideLoading()
        val userModel: UserModel? = UserCache.getUser()
        if (userModel != null) {
            // memberlevel above 0 counts as VIP and exactly 2 as SVIP; mPeriod later feeds the
            // plan comparison in purchaseSelected.
            mPeriod = userModel.period
            val mIsVip = userModel.memberlevel > 0
            val mIsSvip = userModel.memberlevel == 2

            updateVipState(
                checkPurchaseResult,
                mIsVip,
                mIsSvip,
                userModel.expireTime
            )
        }
        return true
    }

    /**
     * 显示加载数据错误视图
     */
    abstract fun showLoadError()

    abstract fun updateVipState(
        checkPurchaseResult: Boolean, mIsVip: Boolean,
        mIsSvip: Boolean, expireTime: Long?
    )

    abstract fun initData2()

    /**
     * Only a real change of mode counts, and the list is redrawn only for users who are not VIP.
     */
    fun setIsExperience(isExperience: Boolean) {
        if (mIsExperience != isExperience) {
            mIsExperience = isExperience
            val isVip2 =
                if (ImageLoader.getVipFlag() != null && ImageLoader.isVipFlagEnabled()) {
                    ContextProvider.isVipByFlag()
                } else {
                    val userModel: UserModel? = UserCache.getUser()
                    ContextProvider.isVipByUser(userModel != null && userModel.memberlevel > 0)
                }
            if (!isVip2) {
                refreshItems()
            }
        }
    }

    /**
     * finishVip is called from onCommonTipBtnClick after the user confirms the tip dialog.
     */
    interface VipCallBack {
        //关闭Vip界面
        fun finishVip()

        fun clickClose()
    }

    /**
     * Discards any error from the LoginEvent stream so setRxBus needs no error handling of its
     * own.
     */
    private object IgnoreErrorConsumer : Consumer<Throwable?> {
        override fun accept(throwable: Throwable?) {
        }
    }
}
