/*
 * Binds a group header row of an expandable trash list from a TrashGroup: its name, child count,
 * expand flag and a three-state choose status. The expanded state is carried by the selected flag
 * of the type-name view, which both onBindView and changeArrow set. A click on the choose-all icon
 * flips the icon's own selected flag, copies it into group.isChecked and reports through
 * TrashGroupChooseListener.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources

import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH

class TrashWhiteGroupItemViewHolder : GroupVH {
    var bottom: View? = null
    var tvTypeName: TextView? = null
    var tvTotalSize: TextView? = null
    var mChooseAll: ImageView? = null
    var listener: View.OnClickListener? = null

    constructor(v: View?) : super(v) {
        tvTypeName = v?.findViewById(R.id.trash_type)
        tvTotalSize = v?.findViewById(R.id.total_size)
        mChooseAll = v?.findViewById(R.id.choose_all)
        bottom = v?.findViewById(R.id.parent_bottom)
    }

    fun changeArrow(isExpand: Boolean) {
        tvTypeName?.isSelected = isExpand
    }

    interface TrashGroupChooseListener {
        fun onItemChecked(position: Int, checked: Boolean, data: TrashGroup?)
    }

    fun onBindView(position: Int,
                   group: TrashGroup,
                   chooseListener: TrashGroupChooseListener?,
                   showChoose: Boolean
    ) {
        // The bottom view shows only while the group is collapsed.
        if (group.isExpand) {
            bottom?.visibility = View.GONE
        } else {
            bottom?.visibility = View.VISIBLE
        }


        tvTypeName?.text = group.name
        group.chooseSize
        // Shows the number of child entries, not a byte total; an empty childList shows 0.
        tvTotalSize?.text = "${group.childList.size}"
        tvTypeName?.isSelected = group.isExpand

        // Only status 2 selects the icon. A status outside 0 to 2 reaches the empty else branch,
        // so the holder keeps whatever image it showed when it was last bound.
        mChooseAll?.isSelected = group.status == 2
        // 0: none chosen, 1: partly chosen, 2: all chosen
        when(group.status){
            2 -> {
                mChooseAll?.let {
                    it?.setImageDrawable(AppCompatResources.getDrawable(it.context, R.drawable.choose))
                }

            }
            0 -> {
                mChooseAll?.let {
                    it?.setImageDrawable(AppCompatResources.getDrawable(it.context, R.drawable.unchoose))
                }
            }
            1 -> {
                mChooseAll?.setImageResource(R.drawable.ic_half_adopt)
            }
            else -> {

            }
        }

        // In choose mode the icon replaces the count; otherwise the count shows and the icon is
        // hidden.
        if (showChoose) {
            mChooseAll?.visibility = View.VISIBLE
            tvTotalSize?.visibility = View.GONE
        } else {
            mChooseAll?.visibility = View.GONE
            tvTotalSize?.visibility = View.VISIBLE
        }
        mChooseAll?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Trace: a status-2 group binds with the icon selected. A click unselects it, sets
                // isChecked to false and passes checked true to onItemChecked.
                mChooseAll?.let { chooseAll ->
                    chooseAll.isSelected = !chooseAll.isSelected
                    group.isChecked = chooseAll.isSelected
                    if (group.status != 2) {
                        chooseListener?.onItemChecked(position,!chooseAll.isSelected, group)
                    } else {
                        chooseListener?.onItemChecked(position,!chooseAll.isSelected, group)
                    }
                }
            }
        })
    }

    /**
     * Sets the click listener for the whole row, separate from the icon's own handler.
     */
    fun setOnClick(listener: View.OnClickListener?) {
        this.listener = listener
        itemView?.setOnClickListener(this.listener)
    }

}
