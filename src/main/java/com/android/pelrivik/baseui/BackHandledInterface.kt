package com.android.pelrivik.baseui

/**
 * An activity that wants to know which BaseFragment is shown (to pass it back presses); the
 * fragment reports itself on resume.
 */
interface BackHandledInterface {
    fun setSelectedFragment(selectedFragment: BaseFragment?)
}
