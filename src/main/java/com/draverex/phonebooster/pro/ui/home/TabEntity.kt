package com.draverex.phonebooster.pro.ui.home

import com.flyco.tablayout.listener.CustomTabEntity

/** One entry of the home screen's bottom tab bar: its title and its selected/unselected icons. */
class TabEntity(
    private val title: String,
    private val selectedIcon: Int,
    private val unSelectedIcon: Int
) : CustomTabEntity {
    override fun getTabTitle(): String = title

    override fun getTabSelectedIcon(): Int = selectedIcon

    override fun getTabUnselectedIcon(): Int = unSelectedIcon
}
