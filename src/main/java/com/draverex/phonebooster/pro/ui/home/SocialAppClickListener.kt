/*
 * Handles a click on one social app row: it stores the app's package name on the fragment first,
 * then runs the same click path as the app-special button.
 */
package com.draverex.phonebooster.pro.ui.home

import android.view.View
import com.draverex.phonebooster.pro.data.model.SocialAppInfo
import com.atn.smart.cleanmaster.R

internal class SocialAppClickListener(
    private val parent: FunctionFragment.SocialAppAdapter,
    private val appInfo: SocialAppInfo,
) : View.OnClickListener {
    override fun onClick(view: View) {
        parent.fragment.appCleanPkgName = appInfo.packageName
        parent.fragment.clickSwitch(R.id.tv_app_special)
    }
}
