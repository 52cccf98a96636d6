/*
 * Binds a sectioned list of apps with notification checkboxes through a BRVAH multi-item adapter,
 * where type 0 rows are apps and types 1 to 5 are labels. Checked state moves upward. Each bind of
 * a collapsed type 3, 4 or 5 row recomputes its isNotified from the app rows under it. A type 2
 * row ANDs the isNotified values of the items at the public start-index fields. These derived
 * values are written into the AppInfo objects while rows bind, so updateList rebinds a group row
 * first and the row after mNoIndex later.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.HandlerHelper

class InformationProtectionAppAdapter : BaseMultiItemQuickAdapter<AppInfo, BaseViewHolder>(null) {

    init {
        // 0: app item, 1-2: labels, 3-5: hidden group labels
        addItemType(0, R.layout.item_note_list)
        addItemType(1, R.layout.item_note_list_label)
        addItemType(2, R.layout.item_note_list_label)
        addItemType(3, R.layout.item_note_list_label_two)
        addItemType(4, R.layout.item_note_list_label_two)
        addItemType(5, R.layout.item_note_list_label_two)
    }

    private var mIsDark = false
    /**
     * These are positions in data that are set from outside this class. -1 means unset, and every
     * index check below treats it that way.
     */
    var mNoIndex = -1
    var mSocialStartIndex = -1
    var mSystemStartIndex = -1
    var mOtherStartIndex = -1

    // True only if every app item following the label of the given type is notified
    private fun isCheckForType(type: Int): Boolean {
        // Returns false when the label is not found or has no app rows after it. For example, [3,
        // app on, app off] gives false, [3, app on, 4] gives true, and [3, 4] gives false.
        var isSenstiveChecked = false
        var isStart = false
        data?.run {
            val iterator = this.iterator()
            while (iterator.hasNext()) {
                val info = iterator.next()
                if (!isStart && null != info && type == info.itemType) {
                    isStart = true
                    continue
                }
                if (!isStart) continue
                // A null entry or any non-app row ends the group.
                when(info?.itemType) {
                    0 -> if(info.isNotified) {
                        isSenstiveChecked = true
                        continue
                    } else {
                        return false
                    }
                    else -> break
                }
            }
        }
        return isSenstiveChecked
    }

    private fun refreshAppItem(helper: BaseViewHolder?, note: AppInfo) {
        // The dark overlay is visible only while mIsDark is true.
        helper?.getView<View>(R.id.bg_note_dark)?.run {
            visibility = if (mIsDark) View.VISIBLE else View.GONE
        }
        helper?.setText(R.id.app_name, note.appName)
        helper?.setChecked(R.id.cb_app, note.isNotified)
        val appIcon = helper?.getView<ImageView>(R.id.app_icon)
        val icon = AppInstallReceiver.getAppIcon(note.packageName)
        // Clearing the image when no icon is found keeps a recycled view from showing the previous
        // app's icon.
        if (null != icon) {
            appIcon?.setImageDrawable(icon)
        } else {
            appIcon?.setImageDrawable(null)
        }
        when{
            note.packageName == "com.whatsapp" -> {
                // setGone(id, true) shows the view. Only these two packages show the hint views,
                // and the else branch hides them again, which recycled rows rely on.
                helper?.setGone(R.id.ivHint, true)
                helper?.setGone(R.id.tvAppHint, true)
                helper?.setText(R.id.tvAppHint, R.string.InformationProtection_About2)
                // The listener is replaced on each bind, and every tap builds a new dialog.
                helper?.getView<View>(R.id.ivHint)?.setOnClickListener {
                    val dialog = CommonDialog()
                    dialog.setContent(R.string.InformationProtection_TipsContent3)
                    dialog.setConfirm(R.string.dialog_btn_confirm)
                    dialog.setLifecycle(mContext)
                    dialog.setOnBtnCallBack(NoOpDialogListenerFirst())
                    dialog.show(mContext)
                }
            }
            note.packageName == "com.facebook.orca" -> {
                helper?.setGone(R.id.ivHint, true)
                helper?.setGone(R.id.tvAppHint, true)
                helper?.setText(R.id.tvAppHint, R.string.InformationProtection_About1)
                helper?.getView<View>(R.id.ivHint)?.setOnClickListener {
                    val dialog = CommonDialog()
                    dialog.setContent(R.string.InformationProtection_TipsContent2)
                    dialog.setConfirm(R.string.dialog_btn_confirm)
                    dialog.setLifecycle(mContext)
                    dialog.setOnBtnCallBack(NoOpDialogListenerSecond())
                    dialog.show(mContext)
                }
            }
            else -> {
                helper?.setGone(R.id.ivHint, false)
                helper?.setGone(R.id.tvAppHint, false)
            }
        }
    }

    override fun convert(helper: BaseViewHolder?, note: AppInfo?) {
        // A null note falls into the label branch, which sets a null label and matches none of the
        // inner types.
        when {
            (note?.itemType == 0) -> {
                refreshAppItem(helper, note)
            }
            else -> {
                helper?.setText(R.id.tv_label, note?.label)
                when{
                    (note?.itemType == 1) -> {
                        // Type 1 labels have no checkbox.
                        helper?.getView<View>(R.id.cb_app)?.visibility = View.GONE
                    }
                    (note?.itemType == 2) -> {
                        helper?.getView<View>(R.id.cb_app)?.visibility = View.VISIBLE

                        // The eight branches cover every mix of set and unset indices, and the
                        // result is the AND of isNotified over the set ones. For example, social
                        // 0, system -1 and other 9 gives item 0 && item 9. A missing item counts
                        // as false. With all three unset, isNotified keeps its previous value.
                        when{
                            (-1 == mSocialStartIndex && -1 == mSystemStartIndex && -1 == mOtherStartIndex) -> {
                                // no data
                            }
                            (-1 != mSocialStartIndex && -1 == mSystemStartIndex && -1 == mOtherStartIndex) -> {
                                note.isNotified = getItem(mSocialStartIndex)?.isNotified ?: false
                            }
                            (-1 != mSocialStartIndex && -1 != mSystemStartIndex && -1 == mOtherStartIndex) -> {
                                val tmpState = (getItem(mSocialStartIndex)?.isNotified ?: false)
                                        && (getItem(mSystemStartIndex)?.isNotified ?: false)
                                note.isNotified = tmpState
                            }
                            (-1 != mSocialStartIndex && -1 != mSystemStartIndex && -1 != mOtherStartIndex) -> {
                                val tmpState = (getItem(mSocialStartIndex)?.isNotified ?: false)
                                        && (getItem(mSystemStartIndex)?.isNotified ?: false)
                                        && (getItem(mOtherStartIndex)?.isNotified ?: false)
                                note.isNotified = tmpState
                            }
                            (-1 != mSocialStartIndex && -1 == mSystemStartIndex && -1 != mOtherStartIndex) -> {
                                val tmpState = (getItem(mSocialStartIndex)?.isNotified ?: false)
                                        && (getItem(mOtherStartIndex)?.isNotified ?: false)
                                note.isNotified = tmpState
                            }
                            (-1 == mSocialStartIndex && -1 != mSystemStartIndex && -1 == mOtherStartIndex) -> {
                                note.isNotified = getItem(mSystemStartIndex)?.isNotified ?: false
                            }
                            (-1 == mSocialStartIndex && -1 != mSystemStartIndex && -1 != mOtherStartIndex) -> {
                                val tmpState = (getItem(mSystemStartIndex)?.isNotified ?: false)
                                        && (getItem(mOtherStartIndex)?.isNotified ?: false)
                                note.isNotified = tmpState
                            }
                            (-1 == mSocialStartIndex && -1 == mSystemStartIndex && -1 != mOtherStartIndex) -> {
                                note.isNotified = getItem(mOtherStartIndex)?.isNotified ?: false
                            }
                        }
                        helper?.setChecked(R.id.cb_app, note.isNotified)
                    }
                    ((note?.itemType == 3)
                            || (note?.itemType == 4)
                            || (note?.itemType == 5)) -> {

                        // Setting the height to zero hides the row but keeps it, and its position,
                        // in the list. Its isNotified is still recomputed so rows that read it by
                        // index see the current state.
                        val params: ViewGroup.LayoutParams? = helper?.itemView?.layoutParams
                        params?.height = 0
                        helper?.itemView?.layoutParams = params
                        note.isNotified = isCheckForType(note.itemType)
                        helper?.setChecked(R.id.cb_app, note.isNotified)

                    }
                }
            }
        }
    }

    fun setDarkBg(isDark : Boolean) {
        this.mIsDark = isDark
        // Every app row reads mIsDark when it binds, so the whole list is rebound.
        notifyDataSetChanged()
    }

    /**
     * Checks other, then system, then social, and rebinds only the row right after the first start
     * index that lies below position. For example, social 0, system 5, other 9 and position 7
     * rebinds row 6. A position at or before every set index rebinds nothing here.
     */
    fun updateList(position: Int) {
        when {
            (-1 != mOtherStartIndex && position > mOtherStartIndex) -> {
                (mOtherStartIndex + 1).let {
                    notifyItemChanged(it)
                }
            }
            (-1 != mSystemStartIndex && position > mSystemStartIndex) -> {
                (mSystemStartIndex + 1).let {
                    notifyItemChanged(it)
                }
            }
            (-1 != mSocialStartIndex && position > mSocialStartIndex) -> {
                (mSocialStartIndex + 1).let {
                    notifyItemChanged(it)
                }

            }
            else -> {

            }
        }
        // Rebinds the row after mNoIndex (row 0 while mNoIndex is -1) 20 ms later, after the group
        // row's notification. Its state is read from values written when other rows bind, so the
        // order matters.
        HandlerHelper.postDelayed({
            notifyItemChanged(mNoIndex + 1)
        },20)
    }

}
