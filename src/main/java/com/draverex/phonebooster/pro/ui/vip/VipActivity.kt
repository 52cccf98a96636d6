/*
 * Shows a VIP purchase screen whose content is a NewVipView3. Extras written by launch are read in
 * initData and passed to the view, while initView counts in SharedPrefs how often the screen was
 * opened on the current calendar day. clickClose, reached from the close callback and the back
 * key, either finishes at once or shows VipBackDialog, and only when that count is exactly 1.
 * onResume asks the view to refresh and, if it returns true, refreshes the user level from the
 * server.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import outlined.base.app.util.ContextProvider
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.ui.dialog.VipBackDialog
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.atn.smart.cleanmaster.R
import com.blankj.utilcode.util.BarUtils
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.Calendar

class VipActivity : BaseActivity(), BaseVipView.VipCallBack {
    override fun getLayoutResID(): Int {
        return R.layout.activity_vip_new3
    }

    override fun injectorCompontent() {
    }

    override fun initData() {
        // A missing intent or extra falls back to 0 or false.
        val vipType = intent?.getIntExtra("type", 0) ?: 0
        val vipName = intent?.getStringExtra("property_id")
        val isGoSVip = intent?.getBooleanExtra("is_go_svip", false) ?: false
        val isOnlyShowSVip = intent?.getBooleanExtra("isOnlyShowSVip", false) ?: false
        // Tracked only when a property id was passed.
        vipName?.let {
            EventTracker.trackSubEvent("Sum_Vip_Show", "Location=$vipName")
        }

        findViewById<NewVipView3>(id.new_vipview3)?.initVip(this, null, vipType, vipName, this,isOnlyShowSVip)
    }

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Начало ко всем с учетом дня
        val lastOpenTime = SharedPrefs.getInstance().getLong("open_vipactivity_time", 0L)
        val lastCalendar = Calendar.getInstance()
        val todayCalendar = Calendar.getInstance()
        lastCalendar.timeInMillis = lastOpenTime
        todayCalendar.timeInMillis = System.currentTimeMillis()

        val lastYear = lastCalendar.get(Calendar.YEAR)
        val todayYear = todayCalendar.get(Calendar.YEAR)
        val lastDayOfYear = lastCalendar.get(Calendar.DAY_OF_YEAR)
        val todayDayOfYear = todayCalendar.get(Calendar.DAY_OF_YEAR)

        // Days are compared by year and day of year in the default time zone: last open at 23:50,
        // now 00:10 the next day, the day of year differs and the count restarts at 1.
        if (lastYear != todayYear || lastDayOfYear != todayDayOfYear) {
            SharedPrefs.getInstance().putInt("open_vipactivity_count_today", 1)
        } else {
            val lastOpenCount = SharedPrefs.getInstance().getInt("open_vipactivity_count_today", 0)
            SharedPrefs.getInstance().putInt("open_vipactivity_count_today", lastOpenCount + 1)
        }
        // Saved after the count so the next open compares against this visit.
        SharedPrefs.getInstance().putLong("open_vipactivity_time", System.currentTimeMillis())
        // Конец ко всем с учетом дня

        addStatusBar(R.color.vip_bg3)
        BarUtils.setStatusBarLightMode(this, false)
        hidePTitleBarView()
    }

    /**
     * 点击关闭按钮
     */
    override fun clickClose() {
        val canClose: Boolean
        // Which close rule applies depends on whether ImageLoader is initialized; otherwise the
        // user's memberlevel decides.
        if (ImageLoader.getInstance() != null && ImageLoader.isInitialized()) {
            canClose = ContextProvider.canCloseDirectly()
        } else {
            val userModel = UserCache.getUser()
            // A missing user counts as not VIP.
            val isVip = userModel?.run { memberlevel > 0 } ?: false
            canClose = ContextProvider.canCloseDirectlyForUser(isVip)
        }

        if (canClose) {
            finish()
        } else {
            //Начало в течение дня не показывать
            val currentCount = SharedPrefs.getInstance().getInt("open_vipactivity_count_today", 0)
            // True only on the first open of the day with no dialog shown yet, since showing it
            // raises the count to 2; any later close that day finishes directly.
            if (1 == currentCount) {
                // Created once and reused on later close attempts.
                if (mVipBackDialog == null) {
                    mVipBackDialog = VipBackDialog()
                }
                if (isFinishing) {
                    return
                }
                // onVipClick keeps the screen open and calls setIsExperience(false) on the view;
                // onCloseClick finishes.
                mVipBackDialog?.setOnVipBackDialogCallBack(object : VipBackDialog.VipBackCallback {
                    override fun onVipClick() {
                        val newVipView = findViewById<NewVipView3?>(id.new_vipview3)
                        if (newVipView != null) {
                            newVipView.setIsExperience(false)
                        }
                    }

                    override fun onCloseClick() {
                        finish()
                    }
                })
                val fragmentManager = supportFragmentManager
                if (fragmentManager == null) {
                    return
                }
                mVipBackDialog?.show(fragmentManager)
                // Raised only after showing, so the early returns above leave the count at 1 and a
                // later close can still show the dialog.
                SharedPrefs.getInstance().putInt("open_vipactivity_count_today", currentCount + 1)
            } else {
                finish()
            }
            //Конец в течение дня не показывать
        }
    }

    /**
     * Kept so onStop can dismiss it when the activity is going away.
     */
    private var mVipBackDialog: VipBackDialog? = null

    override fun finishVip() {
        finish()
    }

    override fun onBackPressed() {
        // Back follows the same rules as the close button.
        clickClose()
    }

    override fun onResume() {
        super.onResume()
        val newVipView = findViewById<NewVipView3?>(id.new_vipview3)
        if (newVipView != null) {
            // The server-side level refresh runs only when refreshVip returns true.
            if (newVipView.refreshVip(true)) {
                ServerSyncHelper.refreshUserLevel()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Only when finishing or destroyed; errors while dismissing are ignored.
        if (isFinishingOrDestroyed()){
            try {
                CommonHelper.dismissDialogs(mVipBackDialog)
                val newVipView = findViewById<NewVipView3?>(id.new_vipview3)
            }catch (ignored:Throwable){

            }
        }
    }

    fun setBgColoe(color: Int) {
        setSatusBarBackgroundColor(color)
    }

    companion object {
        /**
         * @param propertyId 属性ID
         * @param isOnlyShowSVip 是否只显示SVip
          */
        fun launch(context: Activity, type: Int = 0, propertyId: String? = null, isGoSVip: Boolean = false, isOnlyShowSVip: Boolean = false) {
            // Extra keys must match those read in initData; overridePendingTransition is called
            // right after startActivity, which is when it applies.
            val intent = Intent()
            intent.setClass(context, VipActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("is_go_svip", isGoSVip)
            intent.putExtra("property_id", propertyId)
            intent.putExtra("isOnlyShowSVip", isOnlyShowSVip)
            context.startActivity(intent)
            context.overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent)
        }
    }
}
