/*
 * Serves two fixed pages: position 0 is a PermissionListFragment and position 1 is a
 * DangerousPermissionsAppFragment, both built once at construction.
 */
package com.draverex.phonebooster.pro.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.draverex.phonebooster.pro.ui.permission.DangerousPermissionsAppFragment
import com.draverex.phonebooster.pro.ui.permission.PermissionListFragment

/**
 * With this behavior only the visible page's fragment moves to RESUMED, and the others stay at
 * most STARTED.
 */
class DangerousPermissionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(
    fm,
    BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
) {
    private val mFragments: MutableList<Fragment> = ArrayList()

    init {
        mFragments.add(PermissionListFragment())
        mFragments.add(DangerousPermissionsAppFragment())
    }

    override fun getItem(position: Int): Fragment {
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }
}
