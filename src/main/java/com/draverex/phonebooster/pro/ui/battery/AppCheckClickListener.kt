/*
 * Toggles an app's checked state when its row is tapped: it flips the package's entry in the
 * activity's mChooseAppMap, refreshes the activity's count display, then redraws just that row.
 */
package com.draverex.phonebooster.pro.ui.battery

import android.view.View
import com.draverex.phonebooster.pro.util.AppInfoBattery
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.utils.ClickGuard

internal class AppCheckClickListener(
    private val adapter: BatteryScanAndListActivity.BatteryAppAdapter,
    private val appInfo: AppInfoBattery,
    private val holder: BaseViewHolder
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) return
        // The package name and its map entry must already be non-null, or the !! operators throw.
        adapter.activity.mChooseAppMap.put(appInfo.packageName!!, !adapter.activity.mChooseAppMap[appInfo.packageName!!]!!)
        adapter.activity.refreshNumUI()
        adapter.notifyItemChanged(holder.adapterPosition)
    }
}
