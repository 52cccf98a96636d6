/*
 * Binds one child row of a trash group. data.trashType chooses the icon and title, the row's place
 * in group.childList chooses the divider or the bottom cap, and isCheckMode chooses the controls.
 * Outside check mode the row shows a remove button that calls onRemove. In check mode it shows a
 * select icon, and taps on the row are forwarded to that icon. A select toggle flips data.isSelect
 * in place before reporting to ChildCheckListener, unless the group status blocks it. Every click
 * listener is replaced on each bind, so it captures the current positions, group and child.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.draverex.phonebooster.pro.data.model.TrashChild
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH
import com.pelrivik.android.base.utils.ImageLoader

class TrashWhiteChildItemViewHolder(view: View?) : ChildVH(view) {
    var ivTypeIcon: ImageView? = null

    var tvName: TextView? = null

    var tvDesc: TextView? = null

    var tvRemove: TextView? = null

    var divide: View? = null

    var mCheckView: ImageView? = null

    var bottom: View? = null

    init {
        ivTypeIcon = view?.findViewById(R.id.item_file_icon)
        tvName = view?.findViewById(R.id.item_file_name)
        tvDesc = view?.findViewById(R.id.item_file_desc)
        tvRemove = view?.findViewById(R.id.item_remove)
        divide = view?.findViewById(R.id.divide)
        mCheckView = view?.findViewById(R.id.item_select_media)
        bottom = view?.findViewById(R.id.child_bottom)
    }

    /**
     * This is declared after the init block so that ivTypeIcon is already looked up. If it were
     * moved above init, it would read null and the reset in onBindView would never run.
     */
    private val defaultScaleType: ImageView.ScaleType? = ivTypeIcon?.scaleType

    fun onBindView(groupPosition: Int, childPosition: Int, group: TrashGroup, data: TrashChild, listener: ChildCheckListener, isCheckMode: Boolean) {
        // The layout's scale type is restored first because types 8 and 9 switch to CENTER_CROP,
        // and a recycled holder would otherwise keep that setting.
        defaultScaleType?.let { ivTypeIcon?.scaleType = it }
        when (data.trashType) {
            2 -> {
                tvName?.text = data.name
                ImageLoader.loadResource(itemView.context, R.drawable.svg_trash_apk, ivTypeIcon)
            }
            3 -> {
                tvName?.text = itemView.context.resources.getString(R.string.JunkFiles_ADJunk)
                ImageLoader.loadResource(itemView.context, R.drawable.svg_folder, ivTypeIcon)
            }
            4 -> {
                tvName?.text = data.name
                // The app icon is stored as encoded bytes and decoded on every bind. When there is
                // no icon, the ImageView is cleared with a null drawable.
                ivTypeIcon?.setImageDrawable(data.apkInfo?.icon?.let { BitmapDrawable(itemView.resources, BitmapFactory.decodeByteArray(it, 0, it.size)) })
            }
            6 -> {
                tvName?.text = data.name
                ImageLoader.loadResource(itemView.context, R.drawable.svg_record, ivTypeIcon)
            }
            8, 9 -> {
                tvName?.text = data.name
                ivTypeIcon?.scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.loadPath(data.path, ivTypeIcon)
            }
            10 -> {
                tvName?.text = data.name
                ImageLoader.loadResource(itemView.context, R.drawable.ic_music_colour, ivTypeIcon)
            }
            31 -> {
                tvName?.text = itemView.context.resources.getString(R.string.JunkFiles_ADJunk)
                ImageLoader.loadResource(itemView.context, R.drawable.svg_record, ivTypeIcon)
            }
            32 -> {
                tvName?.text = itemView.context.resources.getString(R.string.JunkFiles_InvalidFiles)
                ImageLoader.loadResource(itemView.context, R.drawable.svg_folder, ivTypeIcon)
            }
            33 -> {
                tvName?.text = data.name
                ImageLoader.loadResource(itemView.context, R.drawable.svg_folder, ivTypeIcon)
            }
            else -> {
                tvName?.text = data.name
                ImageLoader.loadIcon(itemView.context, data.icon, ivTypeIcon)
            }
        }

        // Example: with 3 children, positions 0 and 1 show the divider. Position 2 is last, so it
        // shows the bottom cap and hides the divider as INVISIBLE, which keeps its space.
        if (childPosition < group.childList.size - 1) {
            bottom?.visibility = View.GONE
            divide?.visibility = View.VISIBLE
        } else {
            divide?.visibility = View.INVISIBLE
            bottom?.visibility = View.VISIBLE
        }
        tvRemove?.visibility = if (!isCheckMode) View.VISIBLE else View.GONE
        tvRemove?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // showDialog is always passed as true from this button.
                listener.onRemove(groupPosition, childPosition, group, data, true)
            }
        })
        mCheckView?.visibility = if (isCheckMode) View.VISIBLE else View.GONE

        if (data.isSelect) {
            mCheckView?.setImageDrawable(
                mCheckView?.context?.let { AppCompatResources.getDrawable(it, R.drawable.choose) }
            )
        } else {
            mCheckView?.setImageDrawable(
                mCheckView?.context?.let { AppCompatResources.getDrawable(it, R.drawable.unchoose) }
            )
        }
        mCheckView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Ignore toggles that contradict the group's none (0) / all (2) selection state
                if (group.getStatus() == 0 && data.isSelect ||
                    group.getStatus() == 2 && !data.isSelect
                ) {
                    return
                }
                // The child's flag changes in place, so the listener sees the new value both in
                // select and in child.
                data.isSelect = !data.isSelect
                listener.onSelectChanged(groupPosition, childPosition, data.isSelect, group, data)
            }
        })
        itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // callOnClick runs the select listener directly, so a tap on the row passes
                // through the same group-status guard.
                if (isCheckMode) mCheckView?.callOnClick()
            }
        })
    }

    interface ChildCheckListener {
        fun onSelectChanged(groupPosition: Int, childPosition: Int, select: Boolean, group: TrashGroup?, child: TrashChild?)
        fun onRemove(groupPosition: Int, childPosition: Int, group: TrashGroup?, child: TrashChild?, showDialog: Boolean)
    }
}
