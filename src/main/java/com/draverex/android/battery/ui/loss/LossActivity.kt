/*
 * Hosts two pages in a ViewPager with matching tabs: NewRecordFragment first and
 * HistoryRecordFragment second. Callers build the launch Intent with createIntent and pass a
 * source code. On startup and on each new intent, a known code is reported as an event parameter.
 * initView builds the pages, wires the tabs, and can open straight on the history page.
 */
package com.draverex.android.battery.ui.loss

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.android.battery.R
import com.google.android.material.tabs.TabLayout

class LossActivity : BaseActivity() {
    private val mFragments: MutableList<Fragment> = ArrayList()
    private var mAdapter: PagerAdapter? = null

    companion object {
        const val EXTRA_NEW_FROM = "extra_new_from"
        const val NEW_FROM_MORE_MORE_BATTERY_HEALTH = 1001
        const val FROM_UNKNOWN = -1
        /**
         * Stores newFrom under EXTRA_NEW_FROM, where paresIntentEvent reads it back.
         */
        fun createIntent(context: Context, newFrom: Int): Intent {
            val intent = Intent(context, LossActivity::class.java)
            intent.putExtra(EXTRA_NEW_FROM, newFrom)
            return intent
        }


        /**
         * Only codes listed here are reported; any other value, including FROM_UNKNOWN when the
         * extra is absent, finds no entry.
         */
        private val mapEvent = mapOf(
            NEW_FROM_MORE_MORE_BATTERY_HEALTH to "More_BatteryHealth"
        )
    }
    /**
     * Looks up the source code and sends the mapped name as the From parameter; e.g. 1001 sends
     * "More_BatteryHealth", and an unmapped code sends nothing.
     */
    private fun paresIntentEvent(intent: Intent) {
        mapEvent[intent.getIntExtra(EXTRA_NEW_FROM, FROM_UNKNOWN)]?.apply {
            if (!isNullOrEmpty()) {
                EventTracker.trackEventWithParams(
                    "Sum_BatteryProtection_Use",
                    "From",
                    this
                )
            }
        }
    }
    override fun getLayoutResID(): Int = R.layout.activity_loss


    override fun initListener() {}

    override fun initData() {
        intent?.apply {
            paresIntentEvent(this)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar(R.color.c1)
        goneTopShadow()
        mPTitleBarView.setSubPageTitle(R.string.BatteryProtection_Consume)
        mPTitleBarView.setBackgroundColorResource(R.color.c1)


        // Page order here sets tab order: index 0 is recent records and index 1 is history,
        // matching titles and setCurrentItem(1) below.
        mFragments.add(NewRecordFragment())
        mFragments.add(HistoryRecordFragment())
        mAdapter = PagerAdapter(supportFragmentManager)

        // 初始化 ViewPager ---begin
        findViewById<ViewPager?>(R.id.view_pager)?.adapter = mAdapter
        // 初始化 ViewPager ---end

        val titles = arrayOf(getString(R.string.BatteryProtection_Consume_RecentRecord_Title),getString(R.string.BatteryProtection_Consume_HistoryRecord_Title))
        findViewById<TabLayout?>(R.id.tab_layout)?.apply {
            setupWithViewPager(this@LossActivity.findViewById(R.id.view_pager))
            // setupWithViewPager creates tabs from the adapter, which supplies no page titles, so
            // they are cleared and re-added with the two titles.
            removeAllTabs()
            addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().apply { text = titles[0] })
            addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().apply { text = titles[1] })

        }

        intent.apply {
            // A true is_loss_to_history extra opens the history page instead of the first one.
            if (getBooleanExtra("is_loss_to_history", false)) findViewById<ViewPager>(R.id.view_pager).setCurrentItem(1)
        }
    }

    /**
     * Called when a running instance receives a new intent, so its source is reported here as well
     * as from initData.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.apply {
            paresIntentEvent(this)
        }
    }

    override fun injectorCompontent() {
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach RESUMED, so each
     * page's onResume runs when it is shown.
     */
    @SuppressLint
    private inner class PagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return mFragments.size
        }

        /**
         * Returns the instance built in initView; no new fragment is created here.
         */
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }
    }
}
