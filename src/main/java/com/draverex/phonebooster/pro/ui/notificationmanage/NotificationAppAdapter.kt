/*
 * Feeds a sectioned notification list of app rows (type 0) and label rows (types 1 to 5). Label
 * rows keep no state of their own: each time convert binds one, it recomputes isNotified. Types 3
 * to 5 take it from the app rows below them, and type 2 from the rows at the section start
 * indices, which the owner must set beforehand or leave at -1. After a change at some position,
 * updateList rebinds the matching section row and, 20 ms later, the row after mNoIndex.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage

import android.view.View
import android.widget.ImageView
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.HandlerHelper

class NotificationAppAdapter : BaseMultiItemQuickAdapter<AppInfo, BaseViewHolder>(null) {

    /**
     * When true, app rows show the bg_note_dark overlay; setDarkBg rebinds every row to apply it.
     */
    private var mIsDark = false

    /**
     * Data indices set by the owner, where -1 means the section is absent; convert reads the start
     * indices with getItem, and updateList notifies the position one past each.
     */
    var mNoIndex = -1
    var mSocialStartIndex = -1
    var mSystemStartIndex = -1
    var mOtherStartIndex = -1

    fun setDarkBg(aIsDark: Boolean) {
        mIsDark = aIsDark
        notifyDataSetChanged()
    }

    /**
     * True only when the first row of type aType is followed by at least one app row and every app
     * row up to the next label is notified; for [3, app on, app off, 4] it is false, for [3, app
     * on, 4] true, and for [3, 4] or no such row false.
     */
    private fun isCheckForType(aType: Int): Boolean {
        var findStart = false
        var v = false
        data?.run {
            for (item in this) {
                if (!findStart && null != item && aType == item.itemType) {
                    findStart = true
                    continue
                }
                if (!findStart) {
                    continue
                }
                // A null or label row ends the section.
                if (null == item || item.itemType != 0) {
                    break
                }
                if (!item.isNotified) {
                    return false
                }
                v = true
            }
        }
        return v
    }

    private fun refreshAppItem(helper: BaseViewHolder?, app: AppInfo) {
        helper?.getView<View>(R.id.bg_note_dark)?.visibility = if (mIsDark) View.VISIBLE else View.GONE
        helper?.setText(R.id.app_name, app.appName)
        helper?.setChecked(R.id.cb_app, app.isNotified)
        val appIconView = helper?.getView<ImageView>(R.id.app_icon)
        val appIcon = AppInstallReceiver.getAppIcon(app.packageName)
        if (appIcon != null) {
            try {
                appIconView?.setImageDrawable(appIcon)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        } else {
            // Clearing the image keeps a recycled view from showing another app's icon.
            appIconView?.setImageDrawable(null)
        }
    }

    override fun convert(helper: BaseViewHolder?, item: AppInfo?) {
        if (item != null && item.itemType == 0) {
            refreshAppItem(helper, item)
        } else {
            helper?.setText(R.id.tv_label, item?.label)
            if (item != null && item.itemType == 1) {
                helper?.getView<View>(R.id.cb_app)?.visibility = View.GONE
            } else if (item != null && item.itemType == 2) {
                helper?.getView<View>(R.id.cb_app)?.visibility = View.GONE
                // The label takes the AND of isNotified over every start index that is set, a null
                // item counting as false; with social 2, system -1 and other 15 it is true only
                // when rows 2 and 15 are both notified, and with all at -1 the flag is left as it
                // was.
                if (-1 != mSocialStartIndex || -1 != mSystemStartIndex || -1 != mOtherStartIndex) {
                    if (-1 != mSocialStartIndex
                        && -1 != mSystemStartIndex
                        && -1 != mOtherStartIndex
                    ) {
                        item.isNotified = getItem(mSocialStartIndex)?.isNotified ?: false
                                && (getItem(mSystemStartIndex)?.isNotified ?: false)
                                && (getItem(mOtherStartIndex)?.isNotified ?: false)
                    } else if (-1 != mSocialStartIndex
                        && -1 != mSystemStartIndex
                        && -1 == mOtherStartIndex
                    ) {
                        item.isNotified = getItem(mSocialStartIndex)?.isNotified ?: false
                                && (getItem(mSystemStartIndex)?.isNotified ?: false)
                    } else if (-1 == mSocialStartIndex
                        && -1 != mSystemStartIndex
                        && -1 != mOtherStartIndex
                    ) {
                        item.isNotified = getItem(mSystemStartIndex)?.isNotified ?: false
                                && (getItem(mOtherStartIndex)?.isNotified ?: false)
                    } else if (-1 != mSocialStartIndex
                        && -1 == mSystemStartIndex
                        && -1 != mOtherStartIndex
                    ) {
                        item.isNotified = getItem(mSocialStartIndex)?.isNotified ?: false
                                && (getItem(mOtherStartIndex)?.isNotified ?: false)
                    } else if (-1 != mSocialStartIndex
                        && -1 == mSystemStartIndex
                        && -1 == mOtherStartIndex
                    ) {
                        item.isNotified = getItem(mSocialStartIndex)?.isNotified ?: false
                    } else if (-1 == mSocialStartIndex
                        && -1 != mSystemStartIndex
                        && -1 == mOtherStartIndex
                    ) {
                        item.isNotified = getItem(mSystemStartIndex)?.isNotified ?: false
                    } else if (-1 == mSocialStartIndex
                        && -1 == mSystemStartIndex
                        && -1 != mOtherStartIndex
                    ) {
                        item.isNotified = getItem(mOtherStartIndex)?.isNotified ?: false
                    }
                }
                helper?.setChecked(R.id.cb_app, item.isNotified)
            } else if (item != null && (item.itemType == 3 || item.itemType == 4 || item.itemType == 5)) {
                // Recomputed from the app rows each bind, so rebinding this row is enough to
                // refresh it.
                item.isNotified = isCheckForType(item.itemType)
                helper?.setChecked(R.id.cb_app, item.isNotified)
            }
        }
    }

    fun updateList(pos: Int) {
        when {
            -1 != mOtherStartIndex && pos > mOtherStartIndex -> {
                notifyItemChanged(mOtherStartIndex + 1)
            }
            -1 != mSystemStartIndex && pos > mSystemStartIndex -> {
                notifyItemChanged(mSystemStartIndex + 1)
            }
            -1 != mSocialStartIndex && pos > mSocialStartIndex -> {
                notifyItemChanged(mSocialStartIndex + 1)
            }
        }
        // Posted after the section row's notify, so that row is queued first; with mNoIndex at -1
        // this refreshes position 0.
        HandlerHelper.postDelayed({
            notifyItemChanged(mNoIndex + 1)
        }, 20)
    }

    init {
        // Types 1 and 2 share one label layout and 3 to 5 another; convert branches on the type,
        // not the layout.
        addItemType(0, R.layout.item_note_list)
        addItemType(1, R.layout.item_note_list_label)
        addItemType(2, R.layout.item_note_list_label)
        addItemType(3, R.layout.item_note_list_label_two)
        addItemType(4, R.layout.item_note_list_label_two)
        addItemType(5, R.layout.item_note_list_label_two)
    }
}
