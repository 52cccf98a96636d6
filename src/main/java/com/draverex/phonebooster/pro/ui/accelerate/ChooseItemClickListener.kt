package com.draverex.phonebooster.pro.ui.accelerate

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder

/**
 * Checklist toggle for a single app row: flips the row's `mChooseAppMap` entry, refreshes the
 * choose button and the selected count, then redraws just that row.
 */
internal class ChooseItemClickListener(
    private val adapter: AccelerateScanAndListActivity.AppsMultiAdapter,
    private val item: AccelerateScanAndListActivity.AppInfoData?,
    private val helper: BaseViewHolder?,
) : (View) -> Unit {

    /**
     * A missing map entry counts as unchecked, so the first tap checks the app. Without a map or a
     * package name nothing toggles, but the UI still refreshes.
     */
    override operator fun invoke(v: View) {
        adapter.activity.mChooseAppMap?.let { map ->
            item?.packageName?.let { pkg ->
                map[pkg] = !(map[pkg] ?: false)
            }
        }

        adapter.activity.refreshChooseBtn()
        adapter.activity.refreshNumUI()

        adapter.notifyItemChanged(helper!!.adapterPosition)
    }
}
