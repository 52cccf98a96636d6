/*
 * Shows the detail rows of one trash child, where each row is either an app entry (trashType 0) or
 * a removable cache entry with a selection toggle. Toggling a row's selection writes the new state
 * into the item and reports it through OnWhiteListListener. Tapping an app row opens an info
 * dialog that can jump to the app's system details page. Tapping any other row opens a whitelist
 * dialog, whose outcome goes back to the listener together with a runnable that redraws this
 * adapter. The group and child given at construction are passed along with every callback.
 */
package com.draverex.phonebooster.pro.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.WhiteListAddEvent
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.data.model.TrasjChildDetails
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.draverex.phonebooster.pro.ui.clean.TrashDefaultItemAnimator
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.WhiteListDialog
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.PermissionsHelper

class TrasjChildDetailsAdapter(
    data: List<TrasjChildDetails>,
    var group: TrashGroup,
    var child: TrashChild,
    val mListener: OnWhiteListListener?,
    val animator: TrashDefaultItemAnimator
) : BaseQuickAdapter<TrasjChildDetails, BaseViewHolder>(R.layout.item_trasj_child_details, data) {

    /**
     * Callbacks the hosting screen implements; every call carries the adapter's current group and
     * child together with the affected row.
     */
    interface OnWhiteListListener {
        /**
         * The release flag is true when the whitelist dialog is confirmed without the whitelist
         * option checked. It is false after the row has been whitelisted on dismiss. The onFinal
         * runnable calls notifyDataSetChanged on this adapter.
         */
        fun onWhiteListResult(
            group: TrashGroup,
            child: TrashChild,
            details: TrasjChildDetails,
            release: Boolean,
            onFinal: Runnable
        )

        /**
         * Receives the row's new selection state right after item.isSelect has been updated.
         */
        fun onSelectChanged(
            selected: Boolean,
            group: TrashGroup,
            child: TrashChild,
            details: TrasjChildDetails
        )
    }

    override fun convert(helper: BaseViewHolder, item: TrasjChildDetails) {
        // App rows get a formatted name and an icon looked up by item.icon. All other types get a
        // fixed delete icon.
        if (item.trashType == 0) {
            // A failure while formatting the name is only printed, so a recycled view keeps the
            // name text from its previous binding.
            try {
                helper.setText(
                    R.id.tv_name,
                    helper.itemView.resources.getString(R.string.JunkFiles_JunkContent, item.name)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val drawable = AppInstallReceiver.getAppIcon(item.icon)
            helper.setImageDrawable(R.id.iv_icon, drawable)
        } else {
            helper.setImageDrawable(
                R.id.iv_icon,
                AppCompatResources.getDrawable(helper.itemView.context, R.drawable.svg_bom_delete)
            )
            // The label falls back in order: cacheTypeName, then cacheType, then path. For
            // example, a null cacheTypeName with cacheType set shows cacheType.
            helper.setText(R.id.tv_name, item.cacheTypeName ?: item.cacheType ?: item.path)

        }

        helper.setText(R.id.item_file_size, getSizeText(item.size))
        // App rows hide the selection toggle, so only cache rows can be selected here.
        helper.setVisible(R.id.iv_choose, !(item.trashType == 0))

        val ivChoose = helper.getView<ImageView>(R.id.iv_choose)
        // The selected state is restored from the model on every bind, because row views are
        // recycled between items.
        ivChoose.isSelected = item.isSelect
        setSelectImage(ivChoose)
        ivChoose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clicks that ClickGuard reports as too fast are dropped, so a double tap cannot
                // toggle the row twice.
                if (ClickGuard.isFastClick()) {
                    return
                }
                // The view is toggled first and the model then copies it, which keeps the item and
                // the listener in agreement.
                ivChoose.isSelected = !ivChoose.isSelected
                item.isSelect = ivChoose.isSelected
                mListener?.onSelectChanged(ivChoose.isSelected, group, child, item)
            }
        })
        helper.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (ClickGuard.isFastClick()) {
                    return
                }
                // App rows open a size info dialog; every other row goes through the whitelist
                // flow.
                if (item.trashType == 0) {
                    val dialog = CommonDialog()
                    dialog.setTitle(item.name)
                        .setContent(
                            "${
                                helper.itemView.resources.getString(
                                    R.string.whitelist_Size
                                )
                            }${FileSizeFormatter.formatSize(item.size)}"
                        )
                        .setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                            override fun onConfirm(integer: Int?) {
                                // The casts to BaseActivity require the adapter's context to be a
                                // BaseActivity; any other context throws ClassCastException.
                                PermissionsHelper.openAppDetails(
                                    mContext as BaseActivity,
                                    0,
                                    item.packageName
                                )
                            }

                            override fun onCancel(integer: Int?) {

                            }
                        })
                        .setConfirm(R.string.whitelist_Clean)
                        .show((mContext as BaseActivity).supportFragmentManager)
                } else {
                    showAddWhiteListDialog(group, child, item, mContext)
                }
            }
        })
    }

    /**
     * Splits the byte count into a value and a unit, formats the value with CommonHelper, and
     * appends the unit with no space in between.
     */
    private fun getSizeText(bytes: Long): String {
        val size = FileSizeFormatter.toSizeParts(bytes)
        val numSpan = CommonHelper.formatSizeValue(size)
        return "${numSpan}${size.unit}"
    }


    private fun setSelectImage(image: ImageView) {
        if (image.isSelected) {
            image.setImageResource(R.drawable.choose)
        } else {
            image.setImageResource(R.drawable.unchoose)
        }
    }

    /**
     * Builds a CommonDialog whose content view comes from a WhiteListDialog. The checked flag on
     * the WhiteListDialog decides the outcome: on dismiss, checked means the row is whitelisted,
     * and on confirm, unchecked means the row is released.
     */
    private fun showAddWhiteListDialog(
        group: TrashGroup,
        child: TrashChild,
        details: TrasjChildDetails,
        context: Context
    ) {
        // Passed to the listener so it can ask this adapter to redraw once it has applied the
        // result.
        val onFinal: Runnable = object : Runnable {
            override fun run() {
                notifyDataSetChanged()
            }
        }

        val childTitle = " , data:$child"

        var dialog = CommonDialog()

        var whiteListDialog = WhiteListDialog(context)
        whiteListDialog.trashDetails = details

        var clickListener: View.OnClickListener? = null
        // Runs on every dismissal. It acts only when the whitelist option was left checked, so a
        // cancel without checking changes nothing.
        dialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {

                if (!whiteListDialog.checked) {
                    return
                }

                addWhiteList(details)
                mListener?.onWhiteListResult(group, child, details, false, onFinal)
            }
        })
        // The listener needs both dialogs, because checking the option swaps the WhiteListDialog's
        // buttons and the CommonDialog's buttons together.
        clickListener = WhiteListConfirmClickListener(whiteListDialog, dialog)
        // Only child types 1 and 4 attach the click listener. For any other type neither option is
        // shown, so checked cannot become true through this listener.
        if (child.trashType == 1) {
            whiteListDialog.showAddOption(clickListener)
        } else if (child.trashType == 4) {
            whiteListDialog.showSingleFile(clickListener)
        }
        val title = child.name
        dialog.setTitle(title)
            .setConfirm(R.string.whitelist_Clean)
            .setContentView(whiteListDialog.dialogView)
            .setOnBtnCallBack(object : CommonDialog.CommonDialogCallBack {
                // When the option is checked, confirm does nothing here and the dismiss listener
                // handles the result instead.
                override fun onConfirm(integer: Int?) {
                    if (whiteListDialog.checked) {
                        return
                    }
                    mListener?.onWhiteListResult(group, child, details, true, onFinal)
                }

                override fun onCancel(integer: Int?) {
                }

            })
        dialog.show((context as BaseActivity).supportFragmentManager)
    }

    /**
     * Handles the "add to whitelist" click: it marks the dialog as checked and offers a remove
     * option that undoes the change.
     */
    private class WhiteListConfirmClickListener :
        View.OnClickListener {
        var whiteListDialog: WhiteListDialog
        var commonDialog: CommonDialog

        constructor(whiteListDialog: WhiteListDialog, commonDialog: CommonDialog) {
            this.whiteListDialog = whiteListDialog
            this.commonDialog = commonDialog
        }

        override fun onClick(v: View) {
            // The flag is set before the buttons change, so any dismissal from here on whitelists
            // the row.
            whiteListDialog.checked = true
            whiteListDialog.showRemoveOption(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Undo restores the add button and the two-button layout, then clears checked,
                    // so a later dismissal does nothing.
                    whiteListDialog.showAddButton()
                    commonDialog.showTwoButton()
                    whiteListDialog.checked = false
                }
            })
            // While checked, the CommonDialog shows only the "Complete" button.
            commonDialog.showSoleButton(R.string.whitelist_Complete)
        }

    }

    /**
     * Both branches store the row in the whitelist store and log a WhiteListAddEvent before asking
     * CleanManager to drop the matching files from its trash items.
     */
    private fun addWhiteList(details: TrasjChildDetails) {
        // Log caches log the event under their cacheType and remove every file in logFileList.
        if (details.isLogsCache) {
            TrashWhiteListInfoDaoHelper.getInstance().add(details)
            EventQueue.track(
                WhiteListAddEvent(
                    details.packageName,
                    details.cacheType
                )
            )
            CleanManager.getInstance().removeTrashItems(details.logFileList, false)
        } else {
            TrashWhiteListInfoDaoHelper.getInstance().add(details)
            EventQueue.track(
                WhiteListAddEvent(
                    details.packageName,
                    details.path
                )
            )
            // Other rows log the event under their path and remove that one path, wrapped in a
            // single-element list.
            val list = arrayListOf<String>()
            if (!list.contains(details.path)) {
                list.add(details.path)
            }
            CleanManager.getInstance().removeTrashItems(
                list
                , false
            )
        }
    }

}
