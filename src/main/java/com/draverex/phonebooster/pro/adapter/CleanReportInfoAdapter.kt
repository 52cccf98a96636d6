/*
 * Shows CleanReportInfo items in a recycler list, where each item's type field picks the view
 * type. Every row uses CleanReportInfoViewHolder, which binds the item itself.
 */
package com.draverex.phonebooster.pro.adapter

import android.view.ViewGroup
import com.draverex.phonebooster.pro.adapter.holder.CleanReportInfoViewHolder
import com.draverex.phonebooster.pro.data.CleanReportInfo
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter
import ad.util.CommonUtils

class CleanReportInfoAdapter :
    BaseRecyclerAdapter<CleanReportInfo, BaseHolder<CleanReportInfo>>() {

    var adPlaceId: String = ""

    private var mAllFlow: Long = 0

    private var lister = mutableListOf<(() -> Unit)?>()

    /**
     * Falls back to the base type when the data is empty, the position is past the item count, or
     * the element is null.
     */
    override fun getItemViewType(position: Int): Int {
        if (!CommonUtils.isEmptyCollection(data) && itemCount > position) {
            val bean = data[position]
            if (bean != null) {
                return bean.type
            }
        }
        return super.getItemViewType(position)
    }

    /**
     * Invokes each non-null callback in lister, in insertion order.
     */
    public fun onRelease() {
        lister.forEach { it?.invoke() }
    }

    /**
     * Only holders created after this call see the new value, since mAllFlow is read when a holder
     * is made, not when it is bound.
     */
    public fun setAllFlow(allFlow: Long) {
        mAllFlow = allFlow
    }

    override fun contains(data: CleanReportInfo?): Boolean {
        return super.contains(data)
    }

    override fun indexOf(data: CleanReportInfo?): Int {
        return super.indexOf(data)
    }

    override fun lastIndexOf(data: CleanReportInfo?): Int {
        return super.lastIndexOf(data)
    }

    override fun removeAt(index: Int): CleanReportInfo {
        return super.removeAt(index)
    }

    override fun remove(element: CleanReportInfo?): Boolean {
        return super.remove(element)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): BaseHolder<CleanReportInfo> {
        val itemView = CleanReportInfoViewHolder(parent.context)
        itemView.setAllFlow(mAllFlow)
        return itemView
    }

    override val size: Int
        get() = super.size

    /**
     * Binding is delegated to the holder, and a null holder is skipped.
     */
    override fun onBindView(
        holder: BaseHolder<CleanReportInfo>?, data: CleanReportInfo?,
        position: Int
    ) {
        holder?.bindData(data)
    }

}
