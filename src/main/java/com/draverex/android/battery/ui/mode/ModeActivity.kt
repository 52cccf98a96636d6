/*
 * Hosts a two-page ViewPager: page 0 is ModeFragment and page 1 is ModeChangeFragment, both kept
 * in mFragments and served by ModeFragmentAdapter. The tab strip is linked to the pager and then
 * refilled with two titled tabs. EXTRA_NEW_FROM becomes a "From" value for an analytics event,
 * both at creation and in onNewIntent. EXTRA_FROM set to FROM_ALARM_BACK opens the second page.
 * Pressing back shows an interstitial ad before normal back handling.
 */
package com.draverex.android.battery.ui.mode

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.android.battery.R
import com.google.android.material.tabs.TabLayout

/**
 * 整机模式页
 */
class ModeActivity : BaseActivity() {
    companion object {
        const val EXTRA_FROM = "extra_from"
        const val FROM_ALARM_BACK = 1
        const val FROM_UNKNOWN = -1
        const val EXTRA_NEW_FROM = "extra_new_from"
        const val NEW_FROM_MORE_POWERSAVING = 1001
        /**
         * Only NEW_FROM_MORE_POWERSAVING has a label. Any other or missing EXTRA_NEW_FROM value
         * maps to null, and no event is sent.
         */
        private val mapEvent = mapOf(
            Pair(NEW_FROM_MORE_POWERSAVING, "More_PowerSaving")
        )
    }

    private lateinit var mAdapter: ModeFragmentAdapter
    private val mFragments: MutableList<Fragment> = ArrayList()

    private fun paresIntentEvent(intent: Intent) {
        // An extra of 1001 yields "More_PowerSaving". A missing extra gives FROM_UNKNOWN (-1),
        // which has no entry.
        val from = mapEvent[intent.getIntExtra(EXTRA_NEW_FROM, FROM_UNKNOWN)]
        if (!from.isNullOrEmpty()) {
            EventTracker.trackEventWithParams(
                "Sum_BatteryProtection_Use",
                "From",
                from
            )
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_mode
    }

    override fun initData() {
        intent?.let { paresIntentEvent(it) }

        var from = intent.getIntExtra(EXTRA_FROM, FROM_UNKNOWN)
        when (from) {
            // ModeChangeFragment sends FROM_ALARM_BACK when it relaunches this activity after
            // alarm permission is granted, so the pager opens on that fragment's page (index 1).
            FROM_ALARM_BACK -> {
                findViewById<ViewPager>(R.id.view_pager)?.currentItem = 1
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        goneTopShadow()
        mPTitleBarView.setSubPageTitle(R.string.BatteryProtection_Mode_PageTitle)
        mFragments.add(ModeFragment())
        mFragments.add(ModeChangeFragment())
        mAdapter = ModeFragmentAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.view_pager)?.adapter = mAdapter
        val tabItems = arrayOf(
            getString(R.string.BatteryProtection_Mode_PageTitle),
            getString(R.string.BatteryProtection_Mode_Switch)
        )
        // setupWithViewPager builds tabs from the adapter's page titles, and this adapter supplies
        // none. Those tabs are removed and replaced by tabs with string-resource titles, in page
        // order.
        findViewById<TabLayout>(R.id.tab_layout)?.setupWithViewPager(findViewById<ViewPager>(R.id.view_pager))
        findViewById<TabLayout>(R.id.tab_layout)?.removeAllTabs()
        findViewById<TabLayout>(R.id.tab_layout)?.let { it.addTab(it.newTab().apply { text = tabItems[0] }) }
        findViewById<TabLayout>(R.id.tab_layout)?.let { it.addTab(it.newTab().apply { text = tabItems[1] }) }
    }

    override fun initListener() {

    }

    override fun onBackPressed() {
        showInterstitialAdDefaults(
            this,
            "BatteryProtection_SmartSaving_Back_Insert"
        )
        super.onBackPressed()
    }

    override fun injectorCompontent() {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let { paresIntentEvent(it) }
    }


    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page, so each fragment's
     * onResume, and the show event it tracks, runs when its page becomes current.
     */
    private inner class ModeFragmentAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
