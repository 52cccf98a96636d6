/*
 * Callbacks the installed-apps presenter sends to its screen: a full list refresh that says
 * whether it came from the cache and whether usage stats exist, and a single app's size update.
 */
package com.draverex.phonebooster.pro.ui.appmanage

import android.app.Activity
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.pelrivik.android.base.BaseView

interface AppManageView : BaseView {
    val appManageActivity: Activity
    
    fun onScanInstalledCompleted(appInfoList: List<AppInfo>?, totalSize: Long, fromCache: Boolean, usageStatsAvailable: Boolean)
    fun updateAppSize(appInfo: AppInfo?, totalSize: Long)
}
