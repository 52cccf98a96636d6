/*
 * Shows a subscription purchase dialog. initView hides the three plan cards and shows the loading
 * overlay, and initData creates the GooglePayUtil and asks ServerSyncHelper for the subscription
 * catalogue. When the catalogue arrives, the dialog opens the "subs" billing channel once,
 * registers the item ids of the plans as SKUs, and fills up to three cards. Tapping a card records
 * its index and launches that plan's purchase. A completed purchase goes to
 * ServerSyncHelper.verifyPurchase, whose verdict either dismisses the dialog and notifies the
 * PaySuccessCallback or shows a failure toast. If the catalogue fails to load, the dialog shows a
 * network error toast and closes.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.graphics.Paint
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.Purchase
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R.id as ProId
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAll
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAllItemModel
import com.draverex.phonebooster.pro.util.GooglePayUtil
import com.draverex.phonebooster.pro.util.GooglePayVerifyCallback
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.SubscriptionAllItemsCallback
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.NetworkUtils
import outlined.base.app.util.ContextProvider
import ad.util.CommonUtils

/**
 * vip弹窗
 */
class VipBuyDialog : BaseDialog(), View.OnClickListener, SubscriptionAllItemsCallback,
    GooglePayUtil.BuyListener,
    GooglePayVerifyCallback {

    /**
     * setMode stores one of these values, and getOnClickEventKey maps it to a name.
     */
    companion object {
        const val MODE_AUTO_CHECK = 0     // 自动扫描
        const val MODE_AUTO_CLEAN = 1     // 自动清理
        const val MODE_PHOTO_INFO_CLEAR = 2    //相片清理
    }

    /**
     * Stays null until onSubscriptionAllItemsCallback stores a non-empty catalogue; payForId and
     * the setItemNData methods return early while it is empty.
     */
    private var mSubscriptionAllItemModel: SubscriptionAllItemModel? = null
    /**
     * When true, getSubscriptionAll can replace a plan with its experience_item, for plans whose
     * is_experience is 1.
     */
    private var mIsExperience = false  //是否是体验类型
    private var mMode = 0

    /**
     * Makes initPay open the billing channel at most once per dialog instance, even if the
     * catalogue callback fires again.
     */
    private var initPay = false

    /**
     * Receives paySuccess after a verified purchase; while it is null, a success only dismisses
     * the dialog.
     */
    private var mOnVipBuyDialogCallBack: PaySuccessCallback? = null
    /**
     * Created in initData; every later use goes through ?., so calls made before initData do
     * nothing.
     */
    private var mGooglePayUtil: GooglePayUtil? = null

    /**
     * checkIndex must be a valid index into the catalogue's vip list, and the model must be
     * non-null, or the lookup throws.
     */
    private fun getSubscriptionAll(checkIndex: Int): SubscriptionAll {
        var subscriptionAll: SubscriptionAll = mSubscriptionAllItemModel!!.vip[checkIndex]
        // Both the dialog-wide flag and the plan's own is_experience == 1 must hold before the
        // experience item is returned.
        if (mIsExperience && 1 == subscriptionAll.is_experience) {
            val experienceItem = subscriptionAll.experience_item
            if (CommonUtils.isNotEmptyObject(subscriptionAll)) {
                subscriptionAll = experienceItem
            }
        }
        return subscriptionAll
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_vip_buy
    }

    /**
     * All three cards, the iv_del close button and the rl_vip_buy_dialog root send their taps to
     * onClick, which closes the dialog for the last two.
     */
    override fun initListener() {
        view!!.findViewById<ConstraintLayout>(ProId.rl_item_1)?.setOnClickListener(this@VipBuyDialog)
        view!!.findViewById<ConstraintLayout>(ProId.rl_item_2)?.setOnClickListener(this@VipBuyDialog)
        view!!.findViewById<ConstraintLayout>(ProId.rl_item_3)?.setOnClickListener(this@VipBuyDialog)
        view!!.findViewById<TextView>(ProId.iv_del)?.setOnClickListener(this@VipBuyDialog)

        view!!.findViewById<RelativeLayout>(ProId.rl_vip_buy_dialog)
            ?.setOnClickListener(this@VipBuyDialog)
    }

    /**
     * The dialog is passed as the listener, so the results come back to
     * onSubscriptionAllItemsCallback or onSubscriptionAllItemsError.
     */
    override fun initData() {
        mGooglePayUtil = GooglePayUtil(activity)
        // 获取内购商品的所有列表（内置sku）

        ServerSyncHelper.fetchSubscriptionItems(
            null,
            this@VipBuyDialog,
            this@VipBuyDialog
        )
    }

    /**
     * INVISIBLE keeps each card's layout space while the loading overlay shows; showDatas hides
     * the overlay once the catalogue has loaded.
     */
    override fun initView(view: View?) {
        this.view!!.findViewById<ConstraintLayout>(ProId.rl_item_1)?.visibility = View.INVISIBLE
        this.view!!.findViewById<TextView>(ProId.tv_save_1)?.visibility = View.INVISIBLE

        this.view!!.findViewById<ConstraintLayout>(ProId.rl_item_2)?.visibility = View.INVISIBLE
        this.view!!.findViewById<TextView>(ProId.tv_save_2)?.visibility = View.INVISIBLE

        this.view!!.findViewById<ConstraintLayout>(ProId.rl_item_3)?.visibility = View.INVISIBLE
        this.view!!.findViewById<TextView>(ProId.tv_save_3)?.visibility = View.INVISIBLE

        this.view!!.findViewById<RelativeLayout>(ProId.rl_loading)?.visibility = View.VISIBLE
    }

    override fun onClick(view: View?) {
        // Taps that ClickGuard counts as too fast are dropped, so a double tap does not launch two
        // purchase flows.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (view?.id) {
            R.id.rl_item_1 -> {
                // Card positions map to vip indexes 0 to 2, and payForId reads this index through
                // getSubscriptionAll.
                mCheckIndex = 0
                clickBugEvent()
                payForId()
            }
            R.id.rl_item_2 -> {
                mCheckIndex = 1
                clickBugEvent()
                payForId()
            }
            R.id.rl_item_3 -> {
                mCheckIndex = 2
                clickBugEvent()
                payForId()
            }
            R.id.iv_del, R.id.rl_vip_buy_dialog -> {
                dismiss()
            }
        }
    }

    /**
     * Index of the last tapped card; it stays 0 until a card is tapped.
     */
    private var mCheckIndex = 0
    /**
     * Returns true when it gave up (no catalogue or no network) after a toast and a dismiss, and
     * false once the purchase has been handed to GooglePayUtil.
     */
    private fun payForId(): Boolean {
        if (CommonUtils.isEmptyObject(mSubscriptionAllItemModel) || !NetworkUtils.isNetworkConnected(
                this@VipBuyDialog.context
            )
        ) {
            ToastUtils.verifyStringResource(R.string.network_error_desc)
            dismiss()
            return true
        }

        // The billing outcome is reported to this dialog's BuyListener methods, which initPay
        // registered.
        mGooglePayUtil?.paySubs(getSubscriptionAll(mCheckIndex)?.item_id)
        return false
    }

    // 获取内购商品失败
    private fun subscriptionGetItemsFail() {
        // Both catalogue failure paths end here, so the user sees one network error and the dialog
        // closes.
        ToastUtils.verifyStringResource(R.string.network_error_desc)
        dismiss()
    }

    // 支付失败
    override fun onBuyError(error: String?) {
        // Hides the loading overlay and shows the error text as it was received.
        view!!.findViewById<RelativeLayout>(ProId.rl_loading)?.visibility = View.GONE
        ToastUtils.showShortMessage(error)
    }

    // 支付成功 成功后调用自己的接口
    override fun onBuySuccessToNet(receipt: Purchase) {
        // The purchase counts only after server verification, whose verdict arrives in
        // onGooglePayVerifyReceiptCallback.
        ServerSyncHelper.verifyPurchase(
            receipt,
            this,
            null,
            null,
            this@VipBuyDialog
        )
    }

    /**
     * Does nothing; the dialog reacts only after server verification through onBuySuccessToNet.
     */
    override fun onBuySuccess() {
    }

    /**
     * Returning false leaves every key event, back included, to default handling.
     */
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        return false
    }

    // 获取内购大全成功（购买弹窗必须）
    override fun onSubscriptionAllItemsCallback(subscriptionAllItemModel: SubscriptionAllItemModel) {
        // The catalogue can arrive after the host activity is gone or finishing, so no views are
        // touched then.
        if (activity == null || activity!!.isFinishing) {
            return
        }
        // initPay must run before setSkus so the billing channel exists when SKUs are registered;
        // showDatas fills the cards last.
        if (!CommonUtils.isEmptyObject(subscriptionAllItemModel)) {
            mSubscriptionAllItemModel = subscriptionAllItemModel
            initPay()
            setSkus()
            showDatas()
        } else {
            // The overlay is hidden before the failure toast and dismiss.
            view!!.findViewById<RelativeLayout>(ProId.rl_loading)?.visibility = View.GONE
            subscriptionGetItemsFail()
        }
    }

    // 获取内购大全失败
    override fun onSubscriptionAllItemsError() {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        view!!.findViewById<RelativeLayout>(ProId.rl_loading)?.visibility = View.GONE
        subscriptionGetItemsFail()
    }

    // 初始化内购通道
    private fun initPay() {
        if (initPay) {
            return
        }

        // Registers the dialog as the BuyListener for the subscription type "subs".
        mGooglePayUtil?.initPay("subs", this)

        initPay = true
    }

    private fun setSkus() {
        if (mSubscriptionAllItemModel == null) {
            return
        }
        // Example: with two plans, where the second has is_experience 1 and an experience_item,
        // the list holds three ids: plan one, plan two and plan two's experience item.
        val skus: ArrayList<String?> = ArrayList()
        mSubscriptionAllItemModel?.vip?.forEach {
            skus.add(it.item_id)
            if (1 == it.is_experience && CommonUtils.isNotEmptyObject(it.experience_item)) {
                skus.add(it.experience_item?.item_id)
            }
        }
        // Null item ids are dropped before the array is built.
        mGooglePayUtil?.setSkus(null, skus.filterNotNull().toTypedArray())
    }

    /**
     * Returns false when the catalogue is empty or plan 0 has no country_price; showDatas then
     * leaves cards 2 and 3 hidden. Card 1 itself is made visible by showDatas, not here.
     */
    private fun setItem1Data(): Boolean {
        if (CommonUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            return false
        }
        val subscriptionAll = getSubscriptionAll(0) ?: return false

        val countryPrice = subscriptionAll.country_price ?: return false

        // The discount price is inserted into a format string that is specific to this card.
        view!!.findViewById<TextView>(ProId.tv_discount_price_1)?.text = resources.getString(
            R.string.VIP_txt_price_item_1,
            countryPrice.discount_price
        )

        view!!.findViewById<TextView>(ProId.tv_original_price_1)?.text = countryPrice.original_price
        // The original price is drawn struck through, beside the discounted price.
        view!!.findViewById<TextView>(ProId.tv_original_price_1)?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        // A recommended plan shows the img badge in place of the save text; otherwise the save
        // text comes from country_price.save.
        if (subscriptionAll.recommend) {
            view!!.findViewById<AppCompatImageView>(ProId.img_1)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(ProId.tv_save_1)?.visibility = View.GONE
        } else {
            view!!.findViewById<AppCompatImageView>(ProId.img_1)?.visibility = View.GONE
            view!!.findViewById<TextView>(ProId.tv_save_1)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(ProId.tv_save_1)?.text = countryPrice.save
        }

        // 购买 或者 升级
        view!!.findViewById<TextView>(ProId.tv_buy_1)?.let {
            // When ImageLoader.getCurrent() is non-null and ImageLoader.isActive() is true,
            // isUpdateMode decides. Otherwise the cached member level decides: with no cached
            // user, the level counts as 0, so isUpdateModeForMember(false) is called.
            val isUpdate =
                if (ImageLoader.getCurrent() != null && ImageLoader.isActive()) {
                    ContextProvider.isUpdateMode()
                } else {
                    ContextProvider.isUpdateModeForMember((UserCache.getUser()?.memberlevel ?: 0) > 0)
                }
            it.setText(if (isUpdate) R.string.VIP_Update else R.string.Subscribe_Buy)
        }
        return true
    }

    /**
     * Works like setItem1Data, but it also makes card 2 visible itself, because showDatas sets
     * that card to GONE.
     */
    private fun setItem2Data(): Boolean {
        if (CommonUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            return false
        }
        val subscriptionAll = getSubscriptionAll(1) ?: return false

        val countryPrice = subscriptionAll.country_price ?: return false

        // Card 2 is shown only once a price is known for it.
        view!!.findViewById<ConstraintLayout>(ProId.rl_item_2)?.visibility = View.VISIBLE
        view!!.findViewById<TextView>(ProId.tv_discount_price_2)?.text = resources.getString(
            R.string.VIP_txt_price_item_2,
            countryPrice.discount_price
        )

        view!!.findViewById<TextView>(ProId.tv_original_price_2)?.text = countryPrice.original_price
        view!!.findViewById<TextView>(ProId.tv_original_price_2)?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        if (subscriptionAll.recommend) {
            view!!.findViewById<AppCompatImageView>(ProId.img_2)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(ProId.tv_save_2)?.visibility = View.GONE
        } else {
            view!!.findViewById<AppCompatImageView>(ProId.img_2)?.visibility = View.GONE
            view!!.findViewById<TextView>(ProId.tv_save_2)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(ProId.tv_save_2)?.text = countryPrice.save
        }

        // 购买 或者 升级
        view!!.findViewById<TextView>(ProId.tv_buy_2)?.let {
            val isUpdate =
                if (ImageLoader.getCurrent() != null && ImageLoader.isActive()) {
                    ContextProvider.isUpdateMode()
                } else {
                    ContextProvider.isUpdateModeForMember((UserCache.getUser()?.memberlevel ?: 0) > 0)
                }
            it.setText(if (isUpdate) R.string.VIP_Update else R.string.Subscribe_Buy)
        }
        return true
    }

    /**
     * Returns nothing because no later card depends on it; card 3 stays GONE if plan 2 has no
     * country_price.
     */
    private fun setItem3Data() {
        if (CommonUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            return
        }
        val subscriptionAll = getSubscriptionAll(2) ?: return

        val countryPrice = subscriptionAll.country_price ?: return

        view!!.findViewById<ConstraintLayout>(ProId.rl_item_3)?.visibility = View.VISIBLE
        view!!.findViewById<TextView>(ProId.tv_discount_price_3)?.text =
            resources.getString(R.string.VIP_txt_price_item_3, countryPrice.discount_price)

        view!!.findViewById<TextView>(ProId.tv_original_price_3)?.text = countryPrice.original_price
        view!!.findViewById<TextView>(ProId.tv_original_price_3)?.paint?.flags =
            Paint.STRIKE_THRU_TEXT_FLAG

        if (subscriptionAll.recommend) {
            view!!.findViewById<AppCompatImageView>(ProId.img_3)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(ProId.tv_save_3)?.visibility = View.GONE
        } else {
            view!!.findViewById<AppCompatImageView>(ProId.img_3)?.visibility = View.GONE
            view!!.findViewById<TextView>(ProId.tv_save_3)?.visibility = View.VISIBLE
            view!!.findViewById<TextView>(ProId.tv_save_3)?.text = countryPrice.save
        }

        // 购买 或者 升级
        view!!.findViewById<TextView>(ProId.tv_buy_3)?.let {
            val isUpdate =
                if (ImageLoader.getCurrent() != null && ImageLoader.isActive()) {
                    ContextProvider.isUpdateMode()
                } else {
                    ContextProvider.isUpdateModeForMember((UserCache.getUser()?.memberlevel ?: 0) > 0)
                }
            it.setText(if (isUpdate) R.string.VIP_Update else R.string.Subscribe_Buy)
        }
    }

    /**
     * The cards are reset first: card 1 visible, cards 2 and 3 gone. Because && short-circuits,
     * card 2 is filled only if card 1 succeeded, and card 3 only if both did.
     */
    private fun showDatas() {
        if (CommonUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            return
        }
        view!!.findViewById<RelativeLayout>(ProId.rl_loading)?.visibility = View.GONE

        view!!.findViewById<ConstraintLayout>(ProId.rl_item_1)?.visibility = View.VISIBLE
        view!!.findViewById<ConstraintLayout>(ProId.rl_item_2)?.visibility = View.GONE
        view!!.findViewById<ConstraintLayout>(ProId.rl_item_3)?.visibility = View.GONE

        if (setItem1Data() && setItem2Data()) {
            setItem3Data()
        }
    }

    /**
     * The dialog is dismissed before paySuccess runs, so the callback sees it already closing.
     */
    private fun updateBuy(isSuccess: Boolean) {
        if (isSuccess) {
            dismiss()
            mOnVipBuyDialogCallBack?.paySuccess()
        } else {
            ToastUtils.verifyStringResource(R.string.toast_subscribe_failed)
        }
    }

    override fun onPurchaseReplaceSuccess() {
    }

    /**
     * A null verdict hides the overlay without a toast or a dismiss; the user level is refreshed
     * in every case.
     */
    override fun onGooglePayVerifyReceiptCallback(verify: Boolean?) {
        view!!.findViewById<RelativeLayout>(ProId.rl_loading)?.visibility = View.GONE

        verify?.let {
            updateBuy(it)
        }
        // 刷新用户信息
        ServerSyncHelper.refreshUserLevel()
    }

    /**
     * A cancel is ignored, and the dialog stays open so another plan can be chosen.
     */
    override fun onUserCanceled() {
    }

    interface PaySuccessCallback {
        fun paySuccess()
    }

    fun setOnVipBuyDialogCallBack(onVipBuyDialogCallBack: PaySuccessCallback) {
        mOnVipBuyDialogCallBack = onVipBuyDialogCallBack
    }

    /**
     * Values other than the MODE constants fall back to "AutoCheck" in getOnClickEventKey.
     */
    fun setMode(mode: Int) {
        mMode = mode
    }

    /**
     * Example: mode 5 matches no branch, so the default "AutoCheck" is returned.
     */
    private fun getOnClickEventKey(): String {
        var eventKey = "AutoCheck"
        when (mMode) {
            MODE_AUTO_CHECK -> {
                eventKey = "AutoCheck"
            }
            MODE_AUTO_CLEAN -> {
                eventKey = "AutoClean"
            }
            MODE_PHOTO_INFO_CLEAR -> {
                eventKey = "PhotoInfoClear"
            }
        }
        return eventKey
    }

    private fun clickBugEvent() {
    }

}
