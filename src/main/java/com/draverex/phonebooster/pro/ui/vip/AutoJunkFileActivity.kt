/*
 * Hosts the auto junk clean screen, with a settings tab and a report tab in a ViewPager2 linked to
 * a TabLayout. It also shows a VIP prompt that non-members can tap. initView builds the title and
 * fragment lists in the same order, so index 0 is settings and 1 is report. setVipViewVisibility
 * runs on every resume and after a login check. For members it hides the prompt and, only on the
 * first visit, stores the initial switch state and broadcasts it. Permission results and login
 * refreshes are passed on to the settings fragment through the reference kept in
 * mAutoJunkFileSetFragment.
 */
package com.draverex.phonebooster.pro.ui.vip

import com.draverex.phonebooster.pro.ui.vip.alarm.AutoJunkConfig
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.adapter.AutoJunkFilePagerAdapter
import com.draverex.phonebooster.pro.data.FunctionSwitchEvent
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.atn.smart.cleanmaster.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import outlined.base.app.util.ContextProvider

class AutoJunkFileActivity : BasePayActivity() {

    /**
     * Kept apart from mFragments so the login and permission callbacks can reach the settings page
     * directly.
     */
    private var mAutoJunkFileSetFragment: AutoJunkFileSetFragment? = null
    /**
     * Index-aligned with mFragments; the mediator reads titles by page position.
     */
    private var mTitles: ArrayList<String>? = null
    private var mFragments: ArrayList<Fragment>? = null

    override fun injectorCompontent() {

    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_auto_junk_file
    }

    override fun initView(savedInstanceState: Bundle?) {
        onClickEvent("Sum_AutoClean_Use")
        TodayUseFunctionUtils.recordUsage(
            0,
            TodayUseFunctionUtils.UseFunction.AutoClean,
            false
        )


        //状态栏
        addStatusBar(R.color.gradient_light_blue_start)

        goneTopShadow()
        mPTitleBarView.setBackgroundColorResource(R.color.gradient_light_blue_start)
        mPTitleBarView.setSubPageTitle(R.string.Subscribe_AutoJunkfile)

        mTitles = ArrayList()
        mTitles?.add(getString(R.string.Subscribe_Setting))
        mTitles?.add(getString(R.string.Subscribe_Report))

        mFragments = ArrayList()
        mAutoJunkFileSetFragment = AutoJunkFileSetFragment()
        mAutoJunkFileSetFragment?.let {
            mFragments?.add(it)
        }
        mFragments?.add(AutoJunkFileReportFragment())

        // The layout must contain tabLayout and viewPager, otherwise !! throws.
        val tabLayout = findViewById<TabLayout>(id.tabLayout)!!
        // attach() later clears these tabs and rebuilds them from the adapter, so the final labels
        // come from the mediator callback.
        tabLayout.addTab(tabLayout.newTab().setText(mTitles!!.get(0)))
        tabLayout.addTab(tabLayout.newTab().setText(mTitles!!.get(1)))


        val mZoomPageAdapter = AutoJunkFilePagerAdapter(supportFragmentManager, lifecycle)
        mZoomPageAdapter.setFragments(mFragments!!)
        val viewPager = findViewById<ViewPager2>(id.viewPager)!!
        viewPager.adapter = mZoomPageAdapter
        // With only two pages, this keeps both fragments created once the pager is laid out.
        viewPager.offscreenPageLimit = 2

        TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position -> tab.text = mTitles!!.get(position) }.attach()

    }

    override fun initListener() {
        super.initListener()

        findViewById<ViewPager2>(id.viewPager)?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })

        findViewById<AppCompatTextView>(id.tv_vip)?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@AutoJunkFileActivity.showVipBuyDialog(false)
            }

        })
    }


    override fun initData() {
        super.initData()

    }

    /**
     * After a login check the membership may have changed, so the prompt is refreshed and the
     * settings fragment's onResume is called to re-read its state.
     */
    override fun checkLoginCommandListener() {
        setVipViewVisibility()
        mAutoJunkFileSetFragment?.onResume()
    }

    override fun onResume() {
        super.onResume()
        setVipViewVisibility()
    }

    private fun setVipViewVisibility() {
        // When a pay config exists and is enabled, paid-VIP status decides. Otherwise the cached
        // user's memberlevel > 0 is passed to isVipMember, and a missing user counts as false.
        val needShowVip = if (ImageLoader.getPayConfig() != null && ImageLoader.isPayConfigEnabled()) {
            ContextProvider.isPaidVip()
        } else {
            val user = UserCache.getUser()
            ContextProvider.isVipMember(user != null && user.memberlevel > 0)
        }
        //会员
        if (needShowVip) {
            if (findViewById<AppCompatTextView>(id.tv_vip)?.visibility != View.GONE) {
                findViewById<AppCompatTextView>(id.tv_vip)?.visibility = View.GONE
            }

            // Seeds the key only when it is absent, so it mirrors whether AutoJunkConfig has any
            // enabled slot and listeners are told once. Later visits leave the stored choice
            // untouched.
            if (!SharedPrefs.getInstance().contains("auto_junk_file")) {

                val isSwitchOpen = AutoJunkConfig.hasEnabledSlot()
                SharedPrefs.getInstance().putBoolean("auto_junk_file", isSwitchOpen)
                EventBus.getDefault()
                    .post(FunctionSwitchEvent(isSwitchOpen))
            }

        } else { //不会员
            if (findViewById<AppCompatTextView>(id.tv_vip)?.visibility != View.VISIBLE) {
                findViewById<AppCompatTextView>(id.tv_vip)?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Forwards grants so the settings fragment can continue after the storage request it starts in
     * openFunction.
     */
    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
        super.onSucceed(requestCode, grantPermissions)
        mAutoJunkFileSetFragment?.onSucceed(requestCode, grantPermissions)
    }
}
