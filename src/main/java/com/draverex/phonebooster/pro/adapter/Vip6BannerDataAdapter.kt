/*
 * Feeds banner entries into a recycler adapter and binds each one into a Vip6BannerViewHolder. The
 * views are created in code to fill their parent.
 */
package com.draverex.phonebooster.pro.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.adapter.holder.Vip6BannerViewHolder
import com.draverex.phonebooster.pro.data.BannerData
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter

open class Vip6BannerDataAdapter constructor(list: List<BannerData>) :
    BaseRecyclerAdapter<BannerData, Vip6BannerViewHolder>() {

    private var onItemListener: OnItemListener? = null

    /**
     * The constructor list is added through addAll, so the entries are present before the first
     * bind.
     */
    init {
        addAll(list)
    }

    interface OnItemListener {
    }

    override fun onCreateItemView(context: ViewGroup, viewType: Int): Vip6BannerViewHolder {
        // The holder is built from the parent's context and is itself the item view, so it
        // receives the match-parent layout params directly.
        val item = Vip6BannerViewHolder(context.context)
        item.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return item
    }

    /**
     * Each bind clears the image, the title and the content rather than filling them from data.
     * The image reset runs inside runCatching, so a failure there is printed and the text fields
     * are still cleared.
     */
    override fun onBindView(holder: Vip6BannerViewHolder, data: BannerData, position: Int) {
        kotlin.runCatching {
            (holder.findCachedView(R.id.img_rec) as AppCompatImageView?)?.also { mImgRec ->
                mImgRec.setImageResource(0)
            }


        }.onFailure {
            it.printStackTrace()
        }

        (holder.findCachedView(R.id.tv_title) as TextView?)?.also { mtvTitle ->
            mtvTitle.setText("")
        }

        (holder.findCachedView(R.id.tv_content) as TextView?)!!.setText("")
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    fun setOnItemListener(onItemListener: OnItemListener?) {
        this.onItemListener = onItemListener
    }
}
