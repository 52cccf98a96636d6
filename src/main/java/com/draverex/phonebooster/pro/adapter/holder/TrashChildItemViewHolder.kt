/*
 * Binds one junk-file child row in the cleaning list and handles the row's checkbox, expansion and
 * whitelist actions. onBindView picks the icon and title by the child's trashType, shows its size
 * and check state, and attaches two ChildClickListener instances: one for the checkbox and one for
 * the whole row. A row click either toggles the nested details list or opens a whitelist dialog
 * through showAddWhiteListDialog. The dialog's buttons and dismiss listener share the
 * WhiteListDialog.checked flag to decide between reporting a clean and whitelisting the item. Both
 * outcomes go to the caller's ChildCheckListener.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventQueue
import com.android.pelrivik.statistics.event.WhiteListAddEvent
import com.draverex.phonebooster.pro.adapter.TrasjChildDetailsAdapter
import com.draverex.phonebooster.pro.command.ItemViewCommand
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.draverex.phonebooster.pro.ui.clean.TrashDefaultItemAnimator
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.ui.dialog.WhiteListDialog
import com.atn.smart.cleanmaster.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.pelrivik.android.base.CommandBus
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageUtils
import java.util.ArrayList

class TrashChildItemViewHolder(itemView: View) : ChildVH(itemView) {
    var ivTypeIcon: ImageView = itemView.findViewById(R.id.item_file_icon)
    var tvName: TextView = itemView.findViewById(R.id.item_file_name)
    var tvDesc: TextView = itemView.findViewById(R.id.item_file_desc)
    var tvTotalSize: TextView = itemView.findViewById(R.id.item_file_size)
    /**
     * The selected state tracks TrashChild.isSelect and is flipped by the checkbox listener, while
     * its image follows the child's status value.
     */
    var mCheckView: ImageView = itemView.findViewById(R.id.item_select_media)
    var moregarbage_icon: ImageView = itemView.findViewById(R.id.moregarbage_icon)
    var recyclerViewDetails: RecyclerView = itemView.findViewById(R.id.recyclerViewDetails)
    var separator: View = itemView.findViewById(R.id.separator)
    var layoutItem: View = itemView.findViewById(R.id.layout_item)

    /**
     * Whitelists the child and then drops its files from CleanManager's trash list. For trashType
     * 1, each detail entry is stored and tracked separately. Type 33 is stored as one entry
     * covering child.fileList. Every other type stores the child itself.
     */
    private fun addWhiteList(child: TrashChild) {
        when (child.trashType) {
            1 -> for (details in child.details) {
                TrashWhiteListInfoDaoHelper.getInstance().add(details)
                EventQueue.track(
                    WhiteListAddEvent(
                        details.packageName,
                        details.path
                    )
                )
            }
            33 -> {
                TrashWhiteListInfoDaoHelper.getInstance().addNewByPathList(child, child.fileList)
                EventQueue.track(
                    WhiteListAddEvent(child.cacheType, "")
                )
            }
            else -> {
                TrashWhiteListInfoDaoHelper.getInstance().add(child)
                EventQueue.track(
                    WhiteListAddEvent(
                        child.packageName,
                        child.path
                    )
                )
            }
        }
        // Paths are collected without duplicates, so a fileList of [a, b, a] is passed on as [a,
        // b]. Types 1 and 33 use fileList even though type 1 whitelisted its details above; other
        // types contribute only child.path.
        val paths = ArrayList<String>()
        if (child.trashType == 1 || child.trashType == 33) {
            for (path in child.fileList) {
                if (!paths.contains(path)) {
                    paths.add(path)
                }
            }
        } else {
            if (!paths.contains(child.path)) {
                paths.add(child.path)
            }
        }
        // The second argument is passed as false here; its meaning is defined by CleanManager.
        CleanManager.getInstance().removeTrashItems(paths, false)
    }

    /**
     * Joins the formatted numeric value and its unit with no space between them, using the unit
     * chosen by FileSizeFormatter for this size.
     */
    private fun getSizeText(size: Long): String {
        val chooseSize = FileSizeFormatter.formatSize(size)
        return CommonHelper.formatSizeValue(chooseSize) + chooseSize.unit
    }

    /**
     * Builds a CommonDialog around a WhiteListDialog for this child. The outcome depends on
     * WhiteListDialog.checked when the dialog closes. If the user confirms without checking, the
     * confirm callback reports onChildClean with isAdd true. If checked is true at dismissal, the
     * child is whitelisted and onChildClean is reported with isAdd false.
     */
    fun showAddWhiteListDialog(
        groupIndex: Int,
        childIndex: Int,
        group: TrashGroup,
        child: TrashChild,
        childCheckListener: ChildCheckListener
    ) {
        val message = "childIndex:$childIndex, data:$child"
        val dialog = CommonDialog()
        val whiteListDialog = WhiteListDialog(itemView.context)
        whiteListDialog.trashItem = child
        // Runs on every dismissal, including after confirm. It acts only while checked is true,
        // and the confirm callback acts only while it is false, so at most one of the two paths
        // reports onChildClean.
        dialog.setOnDismissListener { dialogInterface ->
            if (whiteListDialog.checked) {
                addWhiteList(child)
                childCheckListener.onChildClean(groupIndex, childIndex, group, child, false)
            }
        }
        val clickListener =
            WhiteListDialogClickListener(child, whiteListDialog, dialog)
        // Chooses the dialog layout by type: an add option for type 1, a single-file view for type
        // 4, and a file list for type 33. Other types get none of these calls, so the click
        // listener is never attached for them.
        when (child.trashType) {
            1 -> whiteListDialog.showAddOption(clickListener)
            4 -> whiteListDialog.showSingleFile(clickListener)
            33 -> whiteListDialog.showFileList(clickListener)
            else -> {
            }
        }
        dialog.setTitle(child.name).setConfirm(R.string.whitelist_Clean)
            .setContentView(whiteListDialog.dialogView)
            .setOnBtnCallBack(
                DialogConfirmCallback(
                    child,
                    whiteListDialog,
                    childCheckListener,
                    groupIndex,
                    childIndex,
                    group
                )
            )
        // The item view's context is cast to BaseActivity, so this holder must be inflated from
        // that kind of activity or the cast throws ClassCastException.
        dialog.show((itemView.context as BaseActivity).supportFragmentManager)
        when (child.trashType) {
            1 -> {
            }
            4 -> {
            }
            33 -> {
            }
            else -> {
            }
        }
    }

    /**
     * Fills the row for one child and wires its listeners. The details RecyclerView is shown only
     * when the child has details, and then only while the child is expanded.
     */
    fun onBindView(
        groupIndex: Int,
        childIndex: Int,
        group: TrashGroup,
        data: TrashChild,
        childCheckListener: ChildCheckListener,
        onWhiteListListener: TrasjChildDetailsAdapter.OnWhiteListListener?
    ) {
        // Each known trashType gets a fixed vector icon on an oval background with CENTER scaling.
        // Types 14, 3, 31 and 32 use a string resource as the title instead of data.name.
        when (data.trashType) {
            0 -> {
                tvName.setText(data.name)
                ImageUtils.loadImage(itemView.context, R.drawable.svg_trash_cache, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            2 -> {
                tvName.setText(data.name)
                ImageUtils.loadImage(itemView.context, R.drawable.svg_trash_apk, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            14 -> {
                tvName.setText(itemView.context.resources.getString(R.string.Temporary_cache))
                ImageUtils.loadImage(itemView.context, R.drawable.svg_folder, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            3 -> {
                tvName.setText(itemView.context.resources.getString(R.string.JunkFiles_ADJunk))
                ImageUtils.loadImage(itemView.context, R.drawable.svg_folder, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            9 -> {
                tvName.setText(data.name)
                ImageUtils.loadImage(itemView.context, R.drawable.svg_video, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            8 -> {
                tvName.setText(data.name)
                ImageUtils.loadImage(itemView.context, R.drawable.svg_image, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            6 -> {
                tvName.setText(data.name)
                ImageUtils.loadImage(itemView.context, R.drawable.svg_record, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            5 -> {
                tvName.setText(data.name)
                // Type 5 sets its description here; all other types get their description after
                // the when, below.
                tvDesc.setText(R.string.JunkFiles_ScanResult_RunningSpaceContent1)
                ImageUtils.loadImage(itemView.context, R.drawable.svg_trash_ram_i1, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            31 -> {
                tvName.setText(itemView.context.resources.getString(R.string.JunkFiles_LogFiles))
                ImageUtils.loadImage(itemView.context, R.drawable.svg_record, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            32 -> {
                tvName.setText(itemView.context.resources.getString(R.string.JunkFiles_InvalidFiles))
                ImageUtils.loadImage(itemView.context, R.drawable.svg_folder, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            33 -> {
                tvName.text = data.name
                ImageUtils.loadImage(itemView.context, R.drawable.svg_folder, ivTypeIcon)
                ivTypeIcon.setBackgroundResource(R.drawable.bg_oval_c5_6)
                ivTypeIcon.setScaleType(ImageView.ScaleType.CENTER)
            }
            4 -> {
                tvName.text = data.name
                // Decodes the stored APK icon bytes into a drawable. If apkInfo or its icon is
                // null, the drawable is null, which clears any icon left from a previous binding.
                ivTypeIcon.setImageDrawable(data.apkInfo?.icon?.let { BitmapDrawable(itemView.resources, BitmapFactory.decodeByteArray(it, 0, it.size)) })
                ivTypeIcon.setBackgroundResource(R.color.transparent)
                ivTypeIcon.setScaleType(ImageView.ScaleType.FIT_XY)
            }
            else -> {
                tvName.text = data.name
                val icon = data.icon
                // Load the raw icon bytes with rounded corners
                try {
                    // Glide is used here because the icon is loaded from data.icon rather than a
                    // resource. Any exception thrown while starting the load is printed, and the
                    // row is still bound.
                    val options = RequestOptions().transform(RoundedCorners(20))
                    Glide.with(itemView.context).asDrawable().load(icon).apply(options).into(ivTypeIcon)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                ivTypeIcon.setBackgroundResource(R.color.transparent)
                ivTypeIcon.setScaleType(ImageView.ScaleType.FIT_XY)
            }
        }
        tvTotalSize.setText(getSizeText(data.size))
        // Status 0, 1 and 2 map to unchecked, half-checked and checked images. Any other value
        // leaves whatever image the view already had.
        when (data.status) {
            0 -> mCheckView.setImageResource(R.drawable.unchoose)
            1 -> mCheckView.setImageResource(R.drawable.svg_half_adopt)
            2 -> mCheckView.setImageResource(R.drawable.choose)
        }
        mCheckView.setSelected(data.isSelect)
        // The checkbox listener is given (group, data) in that order, which is the order
        // MODE_CLICK_CHECKED_VIEW casts them back in.
        mCheckView.setOnClickListener(
            ChildClickListener(
                ChildClickListener.MODE_CLICK_CHECKED_VIEW,
                groupIndex,
                childIndex,
                this,
                group,
                data,
                childCheckListener
            )
        )
        // For type 5, the whole item view is posted on the CommandBus to whatever subscribes to
        // ItemViewCommand.
        if (data.trashType == 5) {
            CommandBus.getInstance().post(ItemViewCommand(itemView))
        } else {
            tvDesc.setText(R.string.JunkFiles_CleaningResult_RecommendedCleaning)
        }
        // The row listener receives (data, group), the reverse of the checkbox listener's order,
        // to match the casts in MODE_CLICK_ITEM_VIEW.
        layoutItem.setOnClickListener(
            ChildClickListener(
                ChildClickListener.MODE_CLICK_ITEM_VIEW,
                groupIndex,
                childIndex,
                this,
                data,
                group,
                childCheckListener
            )
        )
        if (data.details != null && data.details.size > 0) {
            moregarbage_icon.setVisibility(View.VISIBLE)
            // The details adapter is created once per holder and reused on later binds, since the
            // holder may be recycled for another child.
            if (recyclerViewDetails.adapter == null) {
                recyclerViewDetails.setLayoutManager(LinearLayoutManager(itemView.context))
                val itemAnimator = TrashDefaultItemAnimator()
                val adapter = TrasjChildDetailsAdapter(
                    data.details,
                    group,
                    data,
                    onWhiteListListener,
                    itemAnimator
                )
                recyclerViewDetails.setAdapter(adapter)
            } else {
                val adapter = recyclerViewDetails.adapter as TrasjChildDetailsAdapter
                // The comparison is by reference. A different details list is swapped in along
                // with the new child and group. The same list is simply refreshed, so changes made
                // to it in place still show.
                if (adapter.getData() !== data.details) {
                    adapter.setNewData(data.details)
                    adapter.child = data
                    adapter.group = group
                } else {
                    adapter.notifyDataSetChanged()
                }
            }
            recyclerViewDetails.setVisibility(if (data.isExpand) View.VISIBLE else View.GONE)
            separator.setVisibility(if (data.isExpand) View.VISIBLE else View.GONE)
        } else {
            moregarbage_icon.setVisibility(View.GONE)
            recyclerViewDetails.setVisibility(View.GONE)
            separator.setVisibility(View.GONE)
        }
    }

    /**
     * Callback for the dialog's buttons. Only onConfirm acts: when the whitelist option is
     * unchecked, it reports onChildClean with isAdd true. When checked, nothing is reported here,
     * and the dismiss listener in showAddWhiteListDialog does the whitelisting instead.
     */
    class DialogConfirmCallback(
        private val child: TrashChild,
        private val whiteListDialog: WhiteListDialog,
        private val childCheckListener: ChildCheckListener,
        private val groupIndex: Int,
        private val childIndex: Int,
        private val group: TrashGroup
    ) :
        CommonDialog.CommonDialogCallBack {
        override fun onCancel(integer: Int?) {
            when (child.trashType) {
                1 -> {
                }
                4 -> {
                }
                33 -> {
                }
                else -> {
                }
            }
        }

        override fun onConfirm(integer: Int?) {
            if (!whiteListDialog.checked) {
                when (child.trashType) {
                    1 -> {
                    }
                    4 -> {
                    }
                    33 -> {
                    }
                    else -> {
                    }
                }
                childCheckListener.onChildClean(groupIndex, childIndex, group, child, true)
            } else {
                when (child.trashType) {
                    1 -> {
                    }
                    4 -> {
                    }
                    33 -> {
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Handles the WhiteListDialog's "add" action. It marks the item as checked, replaces the
     * option with a remove action and collapses the dialog to a single completion button. The
     * remove action reverses all three changes, so checked reflects the user's last choice when
     * the dialog is dismissed.
     */
    class WhiteListDialogClickListener(
        private val child: TrashChild,
        private val whiteListDialog: WhiteListDialog,
        private val dialog: CommonDialog
    ) :
        View.OnClickListener {
        override fun onClick(view: View?) {
            when (child.trashType) {
                1 -> {
                }
                4 -> {
                }
                33 -> {
                }
                else -> {
                }
            }
            whiteListDialog.checked = true
            whiteListDialog.showRemoveOption(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    whiteListDialog.showAddButton()
                    dialog.showTwoButton()
                    whiteListDialog.checked = false
                    when (child.trashType) {
                        1 -> {
                        }
                        4 -> {
                        }
                        33 -> {
                        }
                        else -> {
                        }
                    }
                }
            })
            dialog.showSoleButton(R.string.whitelist_Complete)
        }
    }

    /**
     * One listener class serves two roles, chosen by mode. The meaning of first and second swaps
     * with the mode: a TrashChild and its TrashGroup for row clicks, and a TrashGroup and its
     * TrashChild for checkbox clicks. Passing them in the wrong order throws ClassCastException on
     * click.
     */
    class ChildClickListener(
        private val mode: Int,
        private val groupIndex: Int,
        private val childIndex: Int,
        private val holder: TrashChildItemViewHolder,
        private val first: Any,
        private val second: Any,
        private val childCheckListener: ChildCheckListener
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (mode) {
                // Types 0 and 1 open the whitelist dialog only when they have no details;
                // otherwise the click toggles expansion. Types 4 and 33 always open the dialog.
                // Type 14 ignores row clicks. Any other type forwards the click to the checkbox.
                MODE_CLICK_ITEM_VIEW -> if ((first as TrashChild).getTrashType() == 1 || first.getTrashType() == 0) {
                    if (first.getDetails() == null || first.getDetails().size == 0) {
                        holder.showAddWhiteListDialog(
                            groupIndex,
                            childIndex,
                            second as TrashGroup,
                            this.first,
                            childCheckListener
                        )
                    } else {
                        //展开折叠
                        first.setExpand(!first.isExpand())
                        // Visibility is updated directly on the holder rather than by rebinding,
                        // so the expanded flag on the child and the views stay in step until the
                        // next onBindView.
                        holder.recyclerViewDetails.setVisibility(if (first.isExpand()) View.VISIBLE else View.GONE)
                        holder.separator.setVisibility(if (first.isExpand()) View.VISIBLE else View.GONE)
                    }
                } else if (first.getTrashType() == 4 || first.getTrashType() == 33) {
                    holder.showAddWhiteListDialog(
                        groupIndex,
                        childIndex,
                        second as TrashGroup,
                        this.first,
                        childCheckListener
                    )
                } else if (first.getTrashType() == 14) {
                } else {
                    // callOnClick runs the checkbox's own listener, so the row click goes through
                    // the same group-status checks as a direct checkbox tap.
                    holder.mCheckView.callOnClick()
                }
                MODE_CLICK_CHECKED_VIEW -> {
                    // The toggle is refused in two cases: when the group status is 2 and the box
                    // is not selected, or when the group status is 0 and the box is selected. In
                    // every other case the box flips, child.isSelect is updated to match, and the
                    // change is reported with the new selection state.
                    if (((first as TrashGroup).status != 2 || holder.mCheckView.isSelected) &&
                        (first.status != 0 || !holder.mCheckView.isSelected)
                    ) {
                        holder.mCheckView.setSelected(!holder.mCheckView.isSelected)
                        (second as TrashChild).isSelect = (holder.mCheckView.isSelected)
                        childCheckListener.onChildCheckChanged(
                            groupIndex, childIndex, holder.mCheckView.isSelected,
                            first, second as TrashChild?
                        )
                    }
                }
            }
        }


        /**
         * These mode values select the branch in onClick. onBindView passes
         * MODE_CLICK_CHECKED_VIEW for the checkbox and MODE_CLICK_ITEM_VIEW for the row layout.
         */
        companion object {
            const val MODE_CLICK_ITEM_VIEW = 1
            const val MODE_CLICK_CHECKED_VIEW = 0
        }

    }

    /**
     * Implemented by the list owner, which is told of checkbox changes and of dialog outcomes for
     * a given group and child position.
     */
    interface ChildCheckListener {
        /**
         * Called after the checkbox has flipped; isChecked is the new selected state, already
         * copied into data.isSelect.
         */
        fun onChildCheckChanged(
            groupIndex: Int,
            childIndex: Int,
            isChecked: Boolean,
            group: TrashGroup?,
            data: TrashChild?
        )

        /**
         * isAdd is true when the dialog is confirmed with the whitelist option unchecked. It is
         * false after the child has been whitelisted and removed from CleanManager on dismissal.
         */
        fun onChildClean(
            groupIndex: Int,
            childIndex: Int,
            group: TrashGroup?,
            data: TrashChild?,
            isAdd: Boolean
        )
    }
}
