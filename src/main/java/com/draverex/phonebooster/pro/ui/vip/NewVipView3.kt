/*
 * Renders a subscription view that shows up to three plan cards, the user's current subscription
 * state and a grid of premium features. Plan data lives in the base class's
 * mSubscriptionAllItemModel. refreshItems copies plans 0 to 2 into the cards, and
 * updatePeriodItemStyle greys out any plan whose period is at or below mPeriod while the user
 * counts as a member. updateVipState is the main refresh path: it redraws the cards, the
 * unsubscribe link, the header texts and the feature grid, then calls getItems. initVip has to run
 * before the view is used, because it stores mActivity and the callback that clicks and setVipData
 * rely on.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.content.Context
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.adapter.VipFeatureAdapter
import com.draverex.phonebooster.pro.data.net.model.SubscriptionAll
import com.draverex.phonebooster.pro.data.net.model.Vip
import com.draverex.phonebooster.pro.util.GooglePayUtil
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.VipEmptyView
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import outlined.base.app.util.ContextProvider
import lib.shared.base.util.common.check.EmptyUtils

/**
 * A null context falls back to the application context from BaseApp. The view also acts as the
 * shared click listener for the plan cards, the close icon and the renew text that initData2 wires
 * up.
 */
open class NewVipView3(context: Context?, attrs: AttributeSet?) :
    BaseVipView(context ?: BaseApp.getInstance().getContext(), attrs), View.OnClickListener {
    /**
     * setVipData creates this lazily. While it is non-null and holds items, later setVipData calls
     * leave the grid alone, so the feature entries are added only once.
     */
    private var vipAdapter: VipFeatureAdapter? = null

    override fun getLayoutId(): Int = R.layout.layout_vip_new3

    /**
     * 构建试用价格文本
     */
    private fun buildTrialPriceText(all: SubscriptionAll): SpannableString {
        val freeText = context?.getString(R.string.tip_try_out1) ?: ""
        val trialTemplate = context?.getString(
            R.string.tip_try_out2,
            all.trial_days,
            context?.getString(ThreatScanUtils.periodLabelRes(all.period)),
            all.country_price?.discount_price
        ) ?: ""
        val full = freeText + trialTemplate
        return SpannableString(full).apply {
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.b1)), 0, freeText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.t4)), freeText.length, freeText.length + trialTemplate.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * 更新套餐项样式（右侧背景、文字颜色、可购买区域、当前周期图标）
     * @param index 套餐周期
     * @param itemEnd 右侧容器
     * @param tvPeriod 周期标题
     * @param tvDesc 描述文案
     * @param tvDiscount 优惠价
     * @param tvOriginal 原价
     * @param clItem 可购买时显示的容器
     * @param imgBuy 图标（与当前订阅周期相同时显示）
     */
    private fun updatePeriodItemStyle(index: Int, itemEnd: ConstraintLayout?, tvPeriod: TextView?, tvDesc: TextView?, tvDiscount: TextView?, tvOriginal: TextView?, clItem: ConstraintLayout?, imgBuy: AppCompatImageView?) {
        // Membership comes from ContextProvider.isSubscribed() once ImageLoader exists and is
        // initialized. Otherwise it falls back to whether the cached user's memberlevel is above
        // 0, and a missing user counts as level 0.
        val isVip = if (ImageLoader.getInstance() != null && ImageLoader.isInitialized()) ContextProvider.isSubscribed() else ContextProvider.isVipMember((UserCache.getUser()?.memberlevel ?: 0) > 0)
        // For a member, every plan whose period value is at or below mPeriod is greyed and has its
        // purchase area hidden, and only the exact current period shows imgBuy. For example, with
        // mPeriod 3, a period-2 card is greyed with no icon, a period-3 card is greyed with the
        // icon, and a period-5 card stays buyable. mPeriod must be non-null whenever the user
        // counts as a member.
        if (isVip && mPeriod!! >= index) {
            itemEnd?.setBackgroundResource(R.drawable.bg_vip_item3_c_right_disable)
            tvPeriod?.setTextColor(ContextCompat.getColor(context, R.color.t4))
            tvDiscount?.setTextColor(ContextCompat.getColor(context, R.color.t4))
            tvOriginal?.setTextColor(ContextCompat.getColor(context, R.color.t4))
            tvDesc?.setTextColor(ContextCompat.getColor(context, R.color.t4))
            clItem?.visibility = View.GONE
            if (mPeriod == index) imgBuy?.visibility = View.VISIBLE else imgBuy?.visibility = View.GONE
        } else {
            // Non-members, and members looking at a longer period, get the selectable background
            // and normal price colours, with the purchase area shown and the current-period icon
            // hidden.
            itemEnd?.setBackgroundResource(R.drawable.selector_vip_item_right_bg)
            tvPeriod?.setTextColor(ContextCompat.getColor(context, R.color.t1))
            tvDiscount?.setTextColor(ContextCompat.getColor(context, R.color.selector_vip_tv_discount_price3))
            tvOriginal?.setTextColor(ContextCompat.getColor(context, R.color.vip_origin_price))
            clItem?.visibility = View.VISIBLE
            imgBuy?.visibility = View.GONE
        }
    }

    private fun showUnsubscribeLink() {
        val isVip = if (ImageLoader.getInstance() != null && ImageLoader.isInitialized()) ContextProvider.isSubscribed() else ContextProvider.isVipMember((UserCache.getUser()?.memberlevel ?: 0) > 0)
        // Uses the same membership test as updatePeriodItemStyle. Only members see the underlined
        // link, which opens the store's subscription management page through ClickGuard.openUrl,
        // and the wrapping listener drops rapid repeat taps.
        if (isVip) {
            findViewById<TextView?>(R.id.tv_vip_desc)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tv_vip_desc)?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            findViewById<TextView?>(R.id.tv_vip_desc)?.setOnClickListener(CallbackClickListener { ClickGuard.openUrl(context, "https://play.google.com/store/account/subscriptions") })
        } else {
            findViewById<TextView?>(R.id.tv_vip_desc)?.visibility = View.GONE
        }
    }

    public override fun initData2() {
        // The three plan cards, the close icon and the renew text all share this view's onClick,
        // which dispatches on the view id.
        findViewById<ConstraintLayout?>(R.id.cv_item_1)?.setOnClickListener(this)
        findViewById<ConstraintLayout?>(R.id.cv_item_2)?.setOnClickListener(this)
        findViewById<ConstraintLayout?>(R.id.cv_item_3)?.setOnClickListener(this)
        // The empty view that showLoadError reveals offers a retry, and the retry goes through
        // refreshVip(false).
        findViewById<VipEmptyView?>(R.id.vipEmptyview)?.setOnVipEmptyViewCallBack(object : VipEmptyView.OnVipEmptyViewCallBack {
            override fun onRestartClick() {
                refreshVip(false)
            }
        })
        findViewById<AppCompatImageView?>(R.id.iv_close)?.setOnClickListener(this)
        findViewById<TextView?>(R.id.tv_renew)?.setOnClickListener(this)
    }

    public override fun initViews() {
        design_AB = "3"
        // Sets the link's visibility from the membership state at setup; updateVipState runs it
        // again later.
        showUnsubscribeLink()
    }

    override fun refreshItems() {
        // With no plan model there is nothing to draw, so the loading state and all visibilities
        // stay as they are.
        if (EmptyUtils.isEmptyObject(mSubscriptionAllItemModel)) return
        // Once data exists, loading is cleared, the scroll view and plan list are shown, and the
        // empty view is hidden.
        hideLoading()
        findViewById<NestedScrollView?>(R.id.nsv_vip)?.visibility = View.VISIBLE
        findViewById<VipEmptyView?>(R.id.vipEmptyview)?.visibility = View.GONE
        findViewById<LinearLayout?>(R.id.ll_vip_item)?.visibility = View.VISIBLE

        // Each of the three blocks below follows the same steps for plan index 0, 1 and 2. A
        // missing plan, or one without country_price, returns from the whole method, so any later
        // slots are skipped. Rows 2 and 3 are made visible only when they are filled, so with two
        // plans the third row keeps whatever visibility it already had.
        if (!EmptyUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            val all = getSubscriptionAt(0) ?: return
            if (all.country_price == null) return

            findViewById<TextView?>(R.id.tv_discount_price_1)?.text = all.country_price?.discount_price
            findViewById<TextView?>(R.id.tv_original_price_1)?.text = all.country_price?.original_price
            // The original price is drawn struck through beside the discounted one.
            findViewById<TextView?>(R.id.tv_original_price_1)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView?>(R.id.tv_period_1)?.setText(ThreatScanUtils.periodLabelRes(all.period))
            // Picks the badge. A recommended plan shows img_1 instead of a save label. Otherwise,
            // non-empty save text is shown and the image hidden. With no save text, the image is
            // shown.
            if (all.recommend) {
                findViewById<TextView?>(R.id.tv_save_1)?.visibility = View.GONE
                findViewById<AppCompatImageView?>(R.id.img_1)?.visibility = View.VISIBLE
            } else if (EmptyUtils.isNotEmpty(all.country_price?.save)) {
                findViewById<TextView?>(R.id.tv_save_1)?.text = all.country_price?.save
                findViewById<TextView?>(R.id.tv_save_1)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView?>(R.id.img_1)?.visibility = View.GONE
            } else {
                findViewById<TextView?>(R.id.tv_save_1)?.visibility = View.GONE
                findViewById<AppCompatImageView?>(R.id.img_1)?.visibility = View.VISIBLE
            }
            // A trial plan (trial == 1) gets the two-coloured trial text; any other plan gets the
            // auto-renew text with its period label and discounted price. If building or setting
            // the text throws, the exception is printed and the previous text stays.
            try {
                findViewById<TextView?>(R.id.tv_desc_1)?.text = if (all.trial == 1) {
                    buildTrialPriceText(all)
                } else {
                    context?.getString(R.string.tip_auto_renew, context?.getString(ThreatScanUtils.periodLabelRes(all.period)), all.country_price?.discount_price)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Styling is keyed by the plan's period value, not its slot, so whether a card is
            // disabled depends on how that period compares with mPeriod.
            updatePeriodItemStyle(
                all.period,
                findViewById(R.id.item_1_end),
                findViewById(R.id.tv_period_1),
                findViewById(R.id.tv_desc_1),
                findViewById(R.id.tv_discount_price_1),
                findViewById(R.id.tv_original_price_1),
                findViewById(R.id.cl_1),
                findViewById(R.id.img_buy1)
            )
        } else return

        if (!EmptyUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            val all2 = getSubscriptionAt(1) ?: return
            if (all2.country_price == null) return

            // The second row appears only after its plan and its price object are confirmed
            // present.
            findViewById<LinearLayout?>(R.id.rl_item_2)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tv_discount_price_2)?.text = all2.country_price?.discount_price
            findViewById<TextView?>(R.id.tv_original_price_2)?.text = all2.country_price?.original_price
            findViewById<TextView?>(R.id.tv_original_price_2)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView?>(R.id.tv_period_2)?.setText(ThreatScanUtils.periodLabelRes(all2.period))
            if (all2.recommend) {
                findViewById<TextView?>(R.id.tv_save_2)?.visibility = View.GONE
                findViewById<AppCompatImageView?>(R.id.img_2)?.visibility = View.VISIBLE
            } else if (EmptyUtils.isNotEmpty(all2.country_price?.save)) {
                findViewById<TextView?>(R.id.tv_save_2)?.text = all2.country_price?.save
                findViewById<TextView?>(R.id.tv_save_2)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView?>(R.id.img_2)?.visibility = View.GONE
            } else {
                findViewById<TextView?>(R.id.tv_save_2)?.visibility = View.GONE
                findViewById<AppCompatImageView?>(R.id.img_2)?.visibility = View.VISIBLE
            }
            // Chooses the text the same way as the first card, but an exception here is dropped
            // without logging, leaving the previous text in place.
            try {
                findViewById<TextView?>(R.id.tv_desc_2)?.text = if (all2.trial == 1) {
                    buildTrialPriceText(all2)
                } else {
                    context?.getString(R.string.tip_auto_renew, context?.getString(ThreatScanUtils.periodLabelRes(all2.period)), all2.country_price?.discount_price)
                }
            } catch (e: Exception) {
            }
            updatePeriodItemStyle(
                all2.period,
                findViewById(R.id.item_2_end),
                findViewById(R.id.tv_period_2),
                findViewById(R.id.tv_desc_2),
                findViewById(R.id.tv_discount_price_2),
                findViewById(R.id.tv_original_price_2),
                findViewById(R.id.cl_2),
                findViewById(R.id.img_buy2)
            )
        } else return

        if (!EmptyUtils.isEmptyObject(mSubscriptionAllItemModel)) {
            // Reuses the name all2, but this reads the plan at index 2 for the third card.
            val all2 = getSubscriptionAt(2) ?: return
            if (all2.country_price == null) return

            findViewById<LinearLayout?>(R.id.rl_item_3)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tv_discount_price_3)?.text = all2.country_price?.discount_price
            findViewById<TextView?>(R.id.tv_original_price_3)?.text = all2.country_price?.original_price
            findViewById<TextView?>(R.id.tv_original_price_3)?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG
            findViewById<TextView?>(R.id.tv_period_3)?.setText(ThreatScanUtils.periodLabelRes(all2.period))
            if (all2.recommend) {
                findViewById<TextView?>(R.id.tv_save_3)?.visibility = View.GONE
                findViewById<AppCompatImageView?>(R.id.img_3)?.visibility = View.VISIBLE
            } else if (EmptyUtils.isNotEmpty(all2.country_price?.save)) {
                findViewById<TextView?>(R.id.tv_save_3)?.text = all2.country_price?.save
                findViewById<TextView?>(R.id.tv_save_3)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView?>(R.id.img_3)?.visibility = View.GONE
            } else {
                findViewById<TextView?>(R.id.tv_save_3)?.visibility = View.GONE
                findViewById<AppCompatImageView?>(R.id.img_3)?.visibility = View.VISIBLE
            }
            try {
                // Trial or auto-renew text for the third card; as with the second, a thrown
                // exception is discarded.
                findViewById<TextView?>(R.id.tv_desc_3)?.text = if (all2.trial == 1) {
                    buildTrialPriceText(all2)
                } else {
                    context?.getString(R.string.tip_auto_renew, context?.getString(ThreatScanUtils.periodLabelRes(all2.period)), all2.country_price?.discount_price)
                }
            } catch (e: Exception) {
            }
            updatePeriodItemStyle(
                all2.period,
                findViewById(R.id.item_3_end),
                findViewById(R.id.tv_period_3),
                findViewById(R.id.tv_desc_3),
                findViewById(R.id.tv_discount_price_3),
                findViewById(R.id.tv_original_price_3),
                findViewById(R.id.cl_3),
                findViewById(R.id.img_buy3)
            )
        }
    }

    override fun showLoadError() {
        // Posts the work through HandlerHelper rather than running it inline. The posted task
        // shows a network-error toast, swaps the scroll view for the empty view and its retry, and
        // asks the callback to finish.
        HandlerHelper.post(object : Runnable {
            override fun run() {
                ToastUtils.verifyStringResource(R.string.network_error_desc)
                findViewById<NestedScrollView?>(R.id.nsv_vip)?.visibility = View.GONE
                findViewById<VipEmptyView?>(R.id.vipEmptyview)?.visibility = View.VISIBLE
                mOnVipCallBack?.finishVip()
            }
        })
    }

    override fun onClick(view: View?) {
        // Fast repeat taps are ignored for every target. A plan card stores its slot index in
        // mCheckIndex before purchaseSelected is called.
        if (ClickGuard.isFastClick()) return
        when (view?.id) {
            R.id.iv_close -> mOnVipCallBack?.clickClose()
            R.id.tv_renew -> queryPurchases()
            R.id.cv_item_1 -> {
                mCheckIndex = 0
                purchaseSelected()
            }
            R.id.cv_item_2 -> {
                mCheckIndex = 1
                purchaseSelected()
            }
            R.id.cv_item_3 -> {
                mCheckIndex = 2
                purchaseSelected()
            }
        }
    }

    override fun updateVipState(isVip: Boolean, isSubscribed: Boolean, isSVip: Boolean, time: Long?) {
        // Redraws the cards and the unsubscribe link first. Both read membership from
        // ContextProvider or UserCache, not from these arguments.
        refreshItems()
        showUnsubscribeLink()
        // isSubscribed alone decides the header widgets: subscribers see img_sub and ll_vip, and
        // everyone else sees the renew text.
        if (isSubscribed) {
            findViewById<AppCompatImageView?>(R.id.img_sub)?.visibility = View.VISIBLE
            findViewById<TextView?>(R.id.tv_renew)?.visibility = View.GONE
            findViewById<LinearLayout?>(R.id.ll_vip)?.visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView?>(R.id.img_sub)?.visibility = View.GONE
            findViewById<TextView?>(R.id.tv_renew)?.visibility = View.VISIBLE
            findViewById<LinearLayout?>(R.id.ll_vip)?.visibility = View.GONE
        }
        // After the first build, this call leaves the existing feature grid unchanged.
        setVipData(isSVip)
        if (!isSubscribed) {
            // Both branches end by calling getItems, whatever the subscription state.
            findViewById<TextView?>(R.id.tv_top_txt)?.setText(R.string.Vip_Perks_Not_Enabled_txt)
            getItems()
        } else {
            findViewById<TextView?>(R.id.tv_top_txt)?.text = context?.getString(R.string.Vip_User)
            findViewById<TextView?>(R.id.tv_sub_type)?.text = context?.getString(
                when (mPeriod) {
                    1 -> R.string.Daily_premium
                    2 -> R.string.Weekly_premium
                    3 -> R.string.Monthly_premium
                    4 -> R.string.Quarter_premium
                    5 -> R.string.Half_Year_premium
                    else -> R.string.Annual_premium
                }
            )
            getItems()
        }
    }

    /**
     * init SVIP and VIP
     *
     * @param isOnlyShowSVip whether only sVIP is shown
     */
    fun initVip(activity: BaseActivity, fragment: BaseFragment?, type: Int, property_id: String?, onVipCallBack: BaseVipView.VipCallBack, isOnlyShowSVip: Boolean) {
        // Stores the activity, fragment, type, property id, callback and display flag in
        // base-class fields. mActivity must be set before GooglePayUtil is built from it and
        // before setVipData uses it for the grid layout and feature navigation.
        mActivity = activity
        mFragment = fragment
        mType = type
        mProperty_id = property_id
        mOnVipCallBack = onVipCallBack
        mIsOnlyShowSVip = isOnlyShowSVip
        setRxBus()
        mGooglePayUtil = GooglePayUtil(mActivity)
        // Every init clears any earlier sVIP selection.
        mIsSelectSVip = false
        setVipData()
    }

    open fun setVipData(isVip: Boolean = false) {
        // Builds the feature grid only while no adapter exists or the adapter holds no items.
        if (vipAdapter == null || vipAdapter!!.isEmpty()) {
            // Four columns hold the three feature entries, so they fit on a single row.
            val gridLayoutManager = GridLayoutManager(mActivity, 4)
            findViewById<RecyclerView?>(R.id.recyclerview)?.layoutManager = gridLayoutManager
            // Nested scrolling is switched off so the grid moves with the enclosing
            // NestedScrollView.
            findViewById<RecyclerView?>(R.id.recyclerview)?.isNestedScrollingEnabled = false
            vipAdapter = VipFeatureAdapter()
            findViewById<RecyclerView?>(R.id.recyclerview)?.adapter = vipAdapter
            vipAdapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View?, o: Any?, position: Int) {
                    // The item is cast to Vip before the fast-click check. Only the auto junk-file
                    // and auto-safe entries open an activity; the no-ads entry does nothing when
                    // tapped.
                    val vip = o as Vip
                    if (ClickGuard.isFastClick()) return
                    when (vip.nameId) {
                        R.string.Subscribe_AutoJunkfile -> mActivity?.startActivity(AutoJunkFileActivity::class.java)
                        R.string.Subscribe_AutoSafe -> mActivity?.startActivity(AutoSafeActivity::class.java)
                        else -> {}
                    }
                }
            })
            // These three entries are the full feature list, and the adapter is non-empty after
            // this, which keeps later calls from rebuilding it.
            val vipList = mutableListOf<Vip>()
            vipList.add(Vip(R.drawable.ic_close_advertising, R.string.Subscribe_NoAD))
            vipList.add(Vip(R.drawable.ic_tool_timing_clean_line, R.string.Subscribe_AutoJunkfile))
            vipList.add(Vip(R.drawable.ic_tool_timing_line, R.string.Subscribe_AutoSafe))
            vipAdapter?.addAll(vipList)
            HandlerHelper.postDelayed({
                if (mActivity != null && !mActivity!!.isFinishing) {
                    mActivity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            if (mActivity != null && mActivity!!.isFinishing) {
                                return
                            }
                        }
                    })
                }
            }, 100)
        }
    }
}
