/*
 * Binds one expandable group row of a trash list. onBindView picks a layout from data.type: type
 * 11 hides the row, type 5 shows a bare clickable title, and any other type shows an arrow title
 * with the total size and a three-state select-all icon. A tap on select-all writes the new state
 * into the TrashGroup through setChecked, then reports it to the CheckListener passed to that
 * bind. Expansion shows only through the title's selected state, which onBindView sets from
 * isExpand and changeArrow changes later. Title taps are wired separately through setOnClick onto
 * layoutTitle.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.widget.CommonAdContainerView
import com.draverex.phonebooster.pro.data.model.TrashGroup
import com.atn.smart.cleanmaster.R
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter

class TrashGroupItemViewHolder(view: View?) : GroupVH(view) {
    var tvTypeName: TextView? = null

    var tvTotalSize: TextView? = null

    var ivChooseAll: ImageView? = null

    var group: View? = null

    var groupLayout: View? = null
    private var mIDestroyable: BaseAdInstance? = null
    var mListener: AdRecyclerListener? = null
    var commonAdContainerView: CommonAdContainerView? = null
    var layoutTitle: View? = null

    init {
        tvTypeName = view?.findViewById(R.id.trash_type)
        tvTotalSize = view?.findViewById(R.id.total_size)
        ivChooseAll = view?.findViewById(R.id.choose_all)
        group = view?.findViewById(R.id.group)
        groupLayout = view?.findViewById(R.id.group_layout)
        commonAdContainerView = view?.findViewById(R.id.common_ad_container_view)
        layoutTitle = view?.findViewById(R.id.layoutTitle)
    }

    /**
     * The arrow drawable set on the title in onBindView follows the title's selected state, so
     * this flips the arrow without a full rebind.
     */
    fun changeArrow(isChanged: Boolean) {
        val tvTypeName = tvTypeName
        if (tvTypeName != null) {
            tvTypeName.isSelected = isChanged
        }
    }

    fun onBindView(position: Int, data: TrashGroup, listener: CheckListener) {
        // Type 11 hides both the group row and the ad container, which leaves the holder empty.
        if (data.type == 11) {
            group?.visibility = View.GONE
            commonAdContainerView?.getLayoutAd()?.visibility = View.GONE
            commonAdContainerView?.visibility = View.GONE
        } else {
            if (data.type == 5) {
                // Type 5 rows drop the arrow and hide the size and select-all, so the header is
                // only a clickable title.
                groupLayout?.isClickable = true
                tvTypeName?.setCompoundDrawables(null, null, null, null)
                tvTotalSize?.visibility = View.INVISIBLE
                ivChooseAll?.visibility = View.INVISIBLE
            } else {
                groupLayout?.isClickable = false
                try {
                    val d = group?.context?.let {
                        ContextCompat.getDrawable(it, R.drawable.expand_arrow_selector)
                    }
                    // setCompoundDrawables draws nothing for a drawable with empty bounds, so its
                    // intrinsic size is applied first.
                    d?.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
                    tvTypeName?.setCompoundDrawables(null, null, d, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                tvTotalSize?.visibility = View.VISIBLE
                ivChooseAll?.visibility = View.VISIBLE
            }
            group?.visibility = View.VISIBLE
            commonAdContainerView?.visibility = View.GONE
            tvTypeName?.text = data.name
            data.chooseSize

            val unitBean = FileSizeFormatter.convertStorageSize(data.totalSize)
            tvTotalSize?.text = "${CommonHelper.formatSizeValue(unitBean)}${unitBean.unit}"
            // This is set on every bind because holders are recycled, and isExpand maps directly
            // to the arrow state.
            tvTypeName?.isSelected = data.isExpand
            // 0 = nothing selected, 1 = partly selected, 2 = all selected
            when (data.status) {
                0 -> ivChooseAll?.setImageResource(R.drawable.unchoose)
                1 -> ivChooseAll?.setImageResource(R.drawable.svg_half_adopt)
                2 -> ivChooseAll?.setImageResource(R.drawable.choose)
            }
            // Only status 2 counts as selected, so a tap on a partly selected (1) or empty (0)
            // group selects everything.
            ivChooseAll?.isSelected = data.status == 2

            ivChooseAll?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (ClickGuard.isFastClick()) return
                    ivChooseAll?.let { iv ->
                        iv.isSelected = !iv.isSelected
                        data.setChecked(iv.isSelected)
                        // check carries the state from before the tap. From status 2, isSelected
                        // goes from true to false, setChecked(false) runs, and the listener
                        // receives true.
                        listener.onCheckChanged(position, !iv.isSelected, data)
                    }
                }
            })
        }
    }

    fun setNativeAdRecyclerListener(listener: AdRecyclerListener?) {
        mListener = listener
    }

    fun setOnClick(onClickListener: View.OnClickListener?) {
        // Title taps go to layoutTitle, not to groupLayout, whose clickable flag is set per type
        // in onBindView.
        layoutTitle?.setOnClickListener(onClickListener)
    }

    interface AdRecyclerListener
    interface CheckListener {
        fun onCheckChanged(position: Int, check: Boolean, group: TrashGroup?)
    }
}
