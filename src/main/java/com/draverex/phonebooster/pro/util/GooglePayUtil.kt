/*
 * Connects an activity to Google Play billing through the shared GoogleBillingUtil, loads product
 * details, buys in-app or subscription products and switches an owned subscription to another one.
 * The constructor registers the object as a lifecycle observer, so release runs when the activity
 * is destroyed. Both initPay and pay (when billing is not ready) go through toInitPay. It
 * registers one listener under TAG and starts the connection; on setup the listener queries
 * products and owned subscriptions, and it repeats the purchase when pay started it. Results come
 * back through the callbacks held in fields, so each new query replaces the previous query's
 * callback. Call setSkus before queryInventory; otherwise queryInventory answers null at once.
 */
package com.draverex.phonebooster.pro.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.draverex.phonebooster.pro.ui.dialog.CommonTipDialog
import com.atn.smart.cleanmaster.R
import com.syvitia.googlepay.GoogleBillingUtil
import com.syvitia.googlepay.OnGoogleBillingListener
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.utils.NetworkUtils
import ad.util.CommonUtils

/**
 * A null activity makes toInitPay return without connecting, and pay then starts no purchase.
 */
class GooglePayUtil(mActivity: FragmentActivity?) : LifecycleObserver {
    private var googleBillingUtil: GoogleBillingUtil? = null
    private var mOnBuyListener: BuyListener? = null
    private var inAppSKUS: Array<String>? = null
    private var subsSKUS: Array<String>? = null
    private var mQueryInventoryCallback: InventoryCallback? = null
    private var mQueryPurchasesSubsCallback: PurchasesSubsCallback? = null
    /**
     * Kept until release sets it to null; after that, toInitPay and purchases do nothing.
     */
    private var mActivity: FragmentActivity? = mActivity
    private var mCommonTipDialog: CommonTipDialog? = null

    //用于记录上次购买的商品信息用于切换
    var mUpgradeProductId: String? = null
    /**
     * Filled by paySubs from the first owned subscription; mSku and mPurchaseToken are then passed
     * as the old purchase when switching plans.
     */
    var mPackageName: String? = null
    var mSku: String? = null
    var mPurchaseToken: String? = null

    init {
        // FragmentActivity is a LifecycleOwner, so this check fails only for a null activity.
        if (mActivity is LifecycleOwner) {
            (mActivity as LifecycleOwner).lifecycle.addObserver(this)
        }
    }

    /**
     * Connects without buying; a non-null publicKey is handed to the billing util after it is
     * built.
     */
    fun initPay(publicKey: String? = null, mOnBuyListener: BuyListener?) {
        this.mOnBuyListener = mOnBuyListener
        toInitPay(true, null, publicKey)
    }

    /**
     * Readiness is read from the GoogleBillingUtil class, not from this instance's built util.
     */
    fun isInitSuccess(): Boolean {
        return GoogleBillingUtil.isReady()
    }

    /**
     * With isInitOnly false, the sku, oldSku, oldPurchaseToken and prorationMode of this call are
     * kept by the listener and used to call pay after setup succeeds.
     */
    private fun toInitPay(
        isInitOnly: Boolean,
        sku: String?,
        publicKey: String? = null,
        oldSku: String? = null,
        oldPurchaseToken: String? = null,
        prorationMode: Int? = null,
    ) {
        val activity = mActivity ?: return
        //初始化一下谷歌支付
        val billingUtil = GoogleBillingUtil.getInstance()
        // The listener is added before startConnection so that the setup callback has a receiver.
        billingUtil.addOnGoogleBillingListener(TAG, object : OnGoogleBillingListener {
            override fun onQuerySuccess(skuType: String, skuDetailsList: MutableList<SkuDetails>, isSelf: Boolean) {
                if (isSelf.not()) return
                val sb = StringBuffer()
                skuDetailsList.forEach { skuDetails ->
                    sb.appendLine("title:" + skuDetails.title)
                    sb.appendLine("getOriginalPrice:" + skuDetails.originalPrice)
                    sb.appendLine("getPrice:" + skuDetails.price)
                    sb.appendLine("getSku:" + skuDetails.sku)
                    sb.appendLine("getType:" + skuDetails.type)
                }
                // Gets the list for one skuType; queryInventory starts separate queries for in-app
                // and subscription SKUs.
                mQueryInventoryCallback?.onInventoryResult(skuDetailsList)
            }

            override fun onSetupSuccess(isSelf: Boolean) {
                if (isSelf.not()) return
                // An OutOfMemoryError during the queries is swallowed so that the pending purchase
                // below still runs.
                try {
                    //查询历史交易记录
                    queryInventory()
                    queryPurchasesSubs()
                } catch (e: OutOfMemoryError) {
                    e.printStackTrace()
                }
                // True only when pay opened the connection because billing was not ready.
                if (isInitOnly.not()) {
                    pay(
                        sku = sku,
                        oldSku = oldSku,
                        oldPurchaseToken = oldPurchaseToken,
                        prorationMode = prorationMode
                    )
                }
            }

            override fun onPurchaseSuccess(purchase: Purchase, isSelf: Boolean, itemType: String?) {
                // Unlike the query and setup callbacks, this one ignores isSelf. An itemType other
                // than INAPP or SUBS skips both branches but still reports success.
                when (itemType) {
                    BillingClient.SkuType.INAPP -> {
                        purchase.skus.forEach { p_sku ->
                            val sb = StringBuffer()
                            sb.append("购买消耗商品 $p_sku 成功...")
                            sb.append("消耗商品 $p_sku 发起进行消耗中...")
                            // Consuming each in-app product lets it be bought again.
                            googleBillingUtil?.consumeAsync(TAG, purchase.purchaseToken, p_sku)
                        }
                    }
                    BillingClient.SkuType.SUBS -> {
                        purchase.skus.forEach { p_sku ->
                            val sb = StringBuffer()
                            sb.append("购买订阅商品 $p_sku 成功...")
                            sb.append("确认订阅商品 $p_sku 发起进行确认中...")
                            // Subscriptions are acknowledged; Google Play refunds purchases that
                            // are never acknowledged.
                            googleBillingUtil?.acknowledgePurchase(TAG, purchase.purchaseToken, p_sku)
                        }
                    }
                }

                // Success is reported at once, before the async consume or acknowledge calls
                // finish; their callbacks below are empty.
                mOnBuyListener?.onBuySuccess()
                setSubscriptionPurchase(purchase)
            }

            override fun onAcknowledgePurchaseSuccess(isSelf: Boolean, purchaseToken: String?) {
            }

            override fun onConsumeSuccess(isSelf: Boolean, purchaseToken: String?) {
            }

            override fun onFail(
                errorTag: GoogleBillingUtil.GoogleBillingListenerTag,
                responseCode: Int,
                errmsg: String?,
                isSelf: Boolean
            ) {
                // Only failures from the in-app query, purchase and service are handled; other
                // tags are ignored.
                when (errorTag) {
                    GoogleBillingUtil.GoogleBillingListenerTag.INAPPQUERY -> {
                        mQueryInventoryCallback?.onInventoryResult(null)
                    }
                    GoogleBillingUtil.GoogleBillingListenerTag.PURCHASE -> {
                        when {
                            // An already-owned item shows a toast and calls no BuyListener method.
                            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED == responseCode -> {
                                ToastUtils.showLongResourceToast(R.string.toast_already_owned)
                            }
                            BillingClient.BillingResponseCode.USER_CANCELED == responseCode -> {
                                mOnBuyListener?.onUserCanceled()
                            }
                            else -> {
                                // The error text passed on is the message followed by a colon and
                                // the response code.
                                mOnBuyListener?.onBuyError("$errmsg:$responseCode")
                            }
                        }
                    }
                    GoogleBillingUtil.GoogleBillingListenerTag.SERVICE -> {
                        // A failed service connection shows the dialog only when a purchase was
                        // waiting on it.
                        if (isInitOnly.not()) {
                            showRemindDialog()
                        }
                    }
                    else -> {}
                }
            }

            override fun onError(errorTag: GoogleBillingUtil.GoogleBillingListenerTag, isSelf: Boolean) {
            }

            override fun onPurchaseReplaceSuccess() {
                mOnBuyListener?.onPurchaseReplaceSuccess()
            }
        })
        // The util is built against the current activity; the public key and startConnection come
        // after this.
        this.googleBillingUtil = billingUtil.build(activity)
        if (null != publicKey && null != googleBillingUtil) {
            googleBillingUtil?.setPublicKey(publicKey)
        }
        googleBillingUtil?.startConnection(TAG)
    }

    /**
     * 查询商品详情
     */
    fun queryInventory(callbackInventory: InventoryCallback? = null) {
        // The stored callback is replaced even by null, so a call without an argument drops the
        // earlier callback.
        this.mQueryInventoryCallback = callbackInventory
        if (inAppSKUS == null && subsSKUS == null) {
            mQueryInventoryCallback?.onInventoryResult(null)
            return
        }
        try {
            // When both lists are set, both queries run.
            if (inAppSKUS != null) {
                googleBillingUtil?.queryInventoryInApp(TAG, inAppSKUS)
            }
            if (subsSKUS != null) {
                googleBillingUtil?.queryInventorySubs(TAG, subsSKUS)
            }
        } catch (e: Exception) {
            // A query that throws reports null instead of a list.
            mQueryInventoryCallback?.onInventoryResult(null)
            e.printStackTrace()
        }
    }

    /**
     * 设置商品
     */
    fun setSkus(inAppSKUS: Array<String>?, subsSKUS: Array<String>?) {
        // Stored for queryInventory. The lists go to the billing util only if it has already been
        // built, and each list is passed in its own call.
        this.inAppSKUS = inAppSKUS
        this.subsSKUS = subsSKUS

        if (null != inAppSKUS && null != googleBillingUtil) {
            googleBillingUtil?.setSkus(inAppSKUS, null)
        }
        if (null != subsSKUS && null != googleBillingUtil) {
            googleBillingUtil?.setSkus(null, subsSKUS)
        }

    }

    /**
     * 支付
     */
    fun pay(
        sku: String?,
        oldSku: String? = null,
        oldPurchaseToken: String? = null,
        prorationMode: Int? = null,
    ) {
        // When billing is not ready, connect first; onSetupSuccess then calls pay again with the
        // same arguments.
        if (false == GoogleBillingUtil.isReady()) {
            toInitPay(false, sku, oldSku = oldSku, oldPurchaseToken = oldPurchaseToken)
            return
        }
        try {
            val user: UserModel? = UserCache.getUser()
            // Uses userid, or snid when CommonUtils.isEmpty reports userid empty. It is null when
            // there is no cached user.
            val obfuscatedAccountId =
                if (CommonUtils.isEmpty(user?.userid)) user?.snid else user?.userid
            // The type comes from the billing util. Any other result, including null, starts no
            // purchase and calls no listener.
            when (googleBillingUtil?.getSkuType(sku)) {
                BillingClient.SkuType.INAPP -> {
                    val activity = mActivity
                    if (activity != null) {
                        googleBillingUtil?.purchaseInApp(
                            TAG,
                            activity,
                            sku,
                            obfuscatedAccountId
                        )
                    }
                }
                BillingClient.SkuType.SUBS -> {
                    val activity = mActivity
                    if (activity != null) {
                        googleBillingUtil?.purchaseSubs(
                            TAG,
                            activity,
                            sku,
                            obfuscatedAccountId,
                            oldSku,
                            oldPurchaseToken,
                            prorationMode
                                ?: BillingFlowParams.ProrationMode.IMMEDIATE_AND_CHARGE_PRORATED_PRICE
                        )
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            mOnBuyListener?.onBuyError(e.message)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            mOnBuyListener?.onBuyError(e.message)
        }

    }

    /**
     * 订阅支付
     * prorationMode 切换价格的方式
     */
    fun paySubs(upgradeProductId: String?, prorationMode: Int? = null) {
        if (upgradeProductId == null) return

        // Asks for the first owned subscription and decides from it whether this is a new purchase
        // or a switch.
        queryPurchasesSubs(object : PurchasesSubsCallback {
            override fun onPurchaseResult(purchase: Purchase?) {
                if (purchase == null) {
                    // No owned subscription was found. mSku and mPurchaseToken still hold any
                    // values from an earlier paySubs call, or are null, which makes this a plain
                    // new subscription.
                    pay(upgradeProductId, oldSku = mSku, oldPurchaseToken = mPurchaseToken, prorationMode = prorationMode)
                    return
                }
                mPackageName = purchase.packageName
                // For each SKU in the owned purchase: for example, if "monthly" is owned and
                // upgradeProductId is "yearly", this calls pay("yearly", oldSku "monthly", its
                // token). A purchase holding several SKUs runs this once per SKU.
                purchase.skus.forEach {
                    mSku = it
                    mPurchaseToken = purchase.purchaseToken
                    mUpgradeProductId = upgradeProductId

                    // Asking for the plan already owned shows a toast instead of buying.
                    if (upgradeProductId == mSku) {
                        ToastUtils.showLongResourceToast(R.string.toast_already_owned)
                    } else {
                        pay(
                            sku = upgradeProductId,
                            oldSku = mSku,
                            oldPurchaseToken = mPurchaseToken,
                            prorationMode = prorationMode
                        )
                    }
                }

            }
        })

    }

    fun queryPurchaseSubsAsync() {
        // Starts the query under TAG and returns nothing; no PurchasesSubsCallback is involved.
        googleBillingUtil?.queryPurchasesSubsAsync(TAG)
    }

    /**
     * 查询历史交易记录
     */
    fun queryPurchasesSubs(callback: PurchasesSubsCallback? = null) {
        // A null argument keeps any callback already stored.
        callback?.let { mQueryPurchasesSubsCallback = it }
        // With no callback or no connection, any stored callback gets null and is cleared.
        if (mQueryPurchasesSubsCallback == null || isInitSuccess() == false) {
            mQueryPurchasesSubsCallback?.onPurchaseResult(null)
            mQueryPurchasesSubsCallback = null
            return
        }
        try {
            val results = googleBillingUtil?.queryPurchasesSubs()
            if (CommonUtils.isNotEmpty(results)) {
                // 只回调第一条记录
                val purchase = results!![0]
                mQueryPurchasesSubsCallback?.onPurchaseResult(purchase)
            } else {
                mQueryPurchasesSubsCallback?.onPurchaseResult(null)
            }
        } catch (ex: Throwable) {
            mQueryPurchasesSubsCallback?.onPurchaseResult(null)
        }
        // Clearing the callback makes each one fire at most once.
        mQueryPurchasesSubsCallback = null
    }


    /** The store's owned subscriptions for a billing listener; not connected answers SERVICE_DISCONNECTED and no purchases. */
    fun queryPurchasesSubs(listener: PurchasesResponseListener) {
        val purchases = try {
            if (isInitSuccess()) googleBillingUtil?.queryPurchasesSubs() else null
        } catch (ex: Throwable) {
            null
        }
        // A connected client with no subscriptions still reports OK, with an empty list.
        val code = if (purchases == null) BillingClient.BillingResponseCode.SERVICE_DISCONNECTED else BillingClient.BillingResponseCode.OK
        listener.onQueryPurchasesResponse(BillingResult.newBuilder().setResponseCode(code).build(), purchases ?: emptyList())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun release() {
        try {

            if (mActivity != null) {
                mActivity = null
            }
            mOnBuyListener = null

            if (googleBillingUtil != null) {
                // Removing the listener by TAG stops billing callbacks from reaching this object.
                googleBillingUtil?.removeOnGoogleBillingListener(TAG)
            }
            CommonHelper.dismissDialogs(mCommonTipDialog)
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Runs after every successful purchase, in-app or subscription. Without a network connection
     * it only shows a toast, and onBuySuccessToNet is not called.
     */
    private fun setSubscriptionPurchase(purchase: Purchase) {
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            mOnBuyListener?.onBuySuccessToNet(purchase)
        } else {
            ToastUtils.showLongResourceToast(R.string.network_error_desc)
        }
    }

    /**
     * Creates the dialog once and reuses it on later service failures; it does nothing while the
     * activity is finishing.
     */
    private fun showRemindDialog() {
        if (mActivity == null) return
        if (!mActivity!!.isFinishing) {
            try {

                if (mCommonTipDialog == null) {
                    mCommonTipDialog =
                        CommonTipDialog().setContent(R.string.tip_initialize_failed)
                }
                mCommonTipDialog?.show(mActivity?.supportFragmentManager)
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
    }

    companion object {
        /**
         * The same key is used to register and remove the listener and for every billing call.
         */
        const val TAG = "GooglePayUtil"
    }

    /**
     * After a purchase, onBuySuccess is called first, then onBuySuccessToNet (only when a network
     * is available).
     */
    interface BuyListener {
        fun onBuySuccess()
        fun onBuySuccessToNet(purchase: Purchase)
        fun onUserCanceled()
        fun onBuyError(message: String?)
        fun onPurchaseReplaceSuccess()
    }

    interface PurchasesSubsCallback {
        /**
         * Receives the first owned subscription, or null when none is owned, billing is not ready
         * or the query throws.
         */
        fun onPurchaseResult(purchase: Purchase?)
    }

    interface InventoryCallback {
        /**
         * Receives null when no SKUs are set, when the in-app query fails, or when a query throws.
         */
        fun onInventoryResult(skuDetailsList: List<SkuDetails>?)
    }
}
