/*
 * Backs a ViewPager2 with fragments supplied through setFragments; createFragment hands back the
 * stored instance for a position.
 */
package com.draverex.phonebooster.pro.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class RankingPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    private val mFragments: MutableList<Fragment> = ArrayList()

    override fun createFragment(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getItemCount(): Int {
        return mFragments.size
    }

    /**
     * Adds to the existing list without notifying, so fragments must be set before the pager reads
     * the count.
     */
    fun setFragments(fragments: ArrayList<Fragment>) {
        mFragments.addAll(fragments)
    }
}
