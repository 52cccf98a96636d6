/*
 * Screen for the auto safety feature: it sets up the title bar, records usage on entry, and hosts
 * an AutoSafeSetFragment found by id in its layout. On each onResume it checks VIP status and
 * hides or shows the buy button. For VIP users it also seeds the "auto_safe" preference and posts
 * a SafetyEvent with that value. Permission results that reach the activity are passed on to the
 * hosted fragment.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.os.Bundle
import android.view.View
import outlined.base.app.util.ContextProvider
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.data.SafetyEvent
import com.draverex.phonebooster.pro.ui.vip.alarm.AutoSafeConfig
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.android.synthetic.main.activity_auto_safe.*

/**
 * Auto Safe Activity
 *
 */
class AutoSafeActivity : BasePayActivity() {

    // Looked up in initView. It stays null if the layout has no fragment with that id, and then
    // permission results are not passed on.
    var mAutoSafeSetFragment: AutoSafeSetFragment? = null


    override fun getLayoutResID(): Int {
        return R.layout.activity_auto_safe
    }

    override fun initListener() {
        super.initListener()

        tv_vip?.setOnClickListener {
            // Passing true selects the AutoSafety page mode and event location in
            // showVipBuyDialog.
            showVipBuyDialog(true)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("Sum_AutoSafety_Use")
        TodayUseFunctionUtils.recordUsage(0L, TodayUseFunctionUtils.UseFunction.AutoCheck, false)
        addStatusBar(R.color.gradient_light_blue_start)
        goneTopShadow()
        mPTitleBarView.setBackgroundColorResource(R.color.gradient_light_blue_start)
        mPTitleBarView.setSubPageTitle(R.string.Subscribe_AutoSafe)
        mAutoSafeSetFragment =
            supportFragmentManager.findFragmentById(id.auto_safe_fragment) as AutoSafeSetFragment?
    }

    override fun injectorCompontent() {
    }

    override fun onResume() {
        super.onResume()
        setVipViewVisibility()
    }

    private fun setVipViewVisibility() {
        // VIP users: hide the buy button and store the default switch state once
        if (if (ImageLoader.getCurrent() != null && ImageLoader.isActive()) {
                ContextProvider.isVipEnabled()
            } else {
                ContextProvider.isVipMember(
                    UserCache.getUser()
                        ?.let { it.memberlevel > 0 } ?: false)
            }
        ) {
            if (tv_vip?.visibility != View.GONE) {
                tv_vip?.visibility = View.GONE
            }
            // Because of the contains check, a value already stored is never overwritten. The
            // first value matches whether AutoSafeConfig reports an enabled slot.
            if (!SharedPrefs.getInstance().contains("auto_safe")) {
                val def = AutoSafeConfig.hasEnabledSlot()
                SharedPrefs.getInstance().putBoolean("auto_safe", def)
                EventBus.getDefault().post(SafetyEvent(def))
            }
        } else {
            if (tv_vip?.visibility != View.VISIBLE) {
                tv_vip?.visibility = View.VISIBLE
            }
        }
    }

    override fun checkLoginCommandListener() {
    }

    override fun onSucceed(requestCode: Int, grantPermissions: MutableList<String>) {
        super.onSucceed(requestCode, grantPermissions)
        mAutoSafeSetFragment?.onSucceed(requestCode, grantPermissions)
    }
}
