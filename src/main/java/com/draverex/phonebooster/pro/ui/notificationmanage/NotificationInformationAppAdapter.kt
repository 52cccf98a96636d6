/*
 * Adapter that lists AppInfo rows with one item type, each showing the app name and an icon looked
 * up from AppInstallReceiver. The four public index fields mark where sections start, and -1 means
 * a section is absent. updateList uses them to pick which rows to refresh.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.widget.ImageView
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.HandlerHelper

class NotificationInformationAppAdapter :
    BaseMultiItemQuickAdapter<AppInfo, BaseViewHolder>(ArrayList()) {
    var mNoIndex = -1
    var mSocialStartIndex = -1
    var mSystemStartIndex = -1
    var mOtherStartIndex = -1
    private var mIsDark = false

    private fun refreshAppItem(helper: BaseViewHolder?, item: AppInfo) {
        helper?.setText(R.id.app_name, item.appName)
        val iconDrawable: ImageView? = helper?.getView(R.id.app_icon)
        val d = AppInstallReceiver.getAppIcon(item.packageName)
        if (d != null) {
            iconDrawable?.setImageDrawable(d)
        } else {
            // The icon is cleared when none is found, so a recycled row does not keep another
            // app's icon.
            iconDrawable?.setImageDrawable(null)
        }
    }

    init {
        addItemType(0, R.layout.item_information_note_list)
    }

    override fun convert(helper: BaseViewHolder?, item: AppInfo) {
        refreshAppItem(helper, item)
    }

    fun setDarkBg(isDarkBg: Boolean) {
        mIsDark = isDarkBg
        notifyDataSetChanged()
    }

    /**
     * Sections are checked from the last one to the first. For example, with mSystemStartIndex 5,
     * mOtherStartIndex 9 and startIndex 7, only row 6 is refreshed. Row mNoIndex + 1 is then
     * refreshed 20 ms later, which is row 0 while mNoIndex is -1.
     */
    fun updateList(startIndex: Int) {
        if (-1 != mOtherStartIndex && startIndex > mOtherStartIndex) {
            notifyItemChanged(mOtherStartIndex + 1)
        } else if (-1 != mSystemStartIndex && startIndex > mSystemStartIndex) {
            notifyItemChanged(mSystemStartIndex + 1)
        } else if (-1 != mSocialStartIndex && startIndex > mSocialStartIndex) {
            notifyItemChanged(mSocialStartIndex + 1)
        }
        HandlerHelper.postDelayed({
            notifyItemChanged(mNoIndex + 1)
        }, 20L)
    }
}
