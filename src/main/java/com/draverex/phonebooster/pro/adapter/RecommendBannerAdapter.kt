/*
 * Displays RecommendData entries as full-size banner pages. The constructor list is added as the
 * data, each holder is sized to fill its parent, and binding fills an image and two texts from
 * resource ids.
 */
package com.draverex.phonebooster.pro.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.adapter.holder.RecommendDataBannerViewHolder
import com.draverex.phonebooster.pro.ui.home.RecommendData
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter

open class RecommendBannerAdapter(list: MutableList<RecommendData>) :
    BaseRecyclerAdapter<RecommendData, RecommendDataBannerViewHolder>() {

    private var onItemListener: OnItemListener? = null

    init {
        addAll(list)
    }

    public fun setOnItemListener(onItemListener: OnItemListener?) {
        this.onItemListener = onItemListener
    }

    override fun onCreateItemView(
        group: ViewGroup, position: Int
    ): RecommendDataBannerViewHolder {
        return RecommendDataBannerViewHolder(group.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Each view is looked up by id and the cast is nullable, so a layout missing one of these ids
     * skips that field rather than failing.
     */
    override fun onBindView(holder: RecommendDataBannerViewHolder, data: RecommendData, position: Int) {
        (holder.findCachedView(R.id.img_rec) as AppCompatImageView?)?.let {
            it.setImageResource(data.iconId)
        }

        (holder.findCachedView(R.id.tv_title) as TextView?)?.let {
            it.setText(data.titleId)
        }

        (holder.findCachedView(R.id.tv_content) as TextView?)?.let {
            it.setText(data.descId)
        }
    }

    /**
     * Declares no methods, so a listener set through setOnItemListener carries no callbacks.
     */
    interface OnItemListener
}
