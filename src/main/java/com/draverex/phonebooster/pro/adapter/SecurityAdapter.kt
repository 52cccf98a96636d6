/*
 * Lists Security items of mixed kinds, choosing a holder class from each item's type field and
 * letting the holder bind the item. Two listeners are passed to holders only when the holders are
 * created, so both must be set before the list first renders.
 */
package com.draverex.phonebooster.pro.adapter

import android.view.ViewGroup
import com.draverex.phonebooster.pro.adapter.holder.EmptyViewHolder
import com.draverex.phonebooster.pro.adapter.holder.SecurityRecommendViewHolder
import com.draverex.phonebooster.pro.adapter.holder.SecurityTitleLineViewHolder
import com.draverex.phonebooster.pro.adapter.holder.SecurityTitleViewHolder
import com.draverex.phonebooster.pro.adapter.holder.SecurityViewHolder
import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.widget.AutoCleanRecommendView
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter
import ad.util.CommonUtils

class SecurityAdapter : BaseRecyclerAdapter<Security, BaseHolder<Security>>() {

    private var mOnAutoCleanRecommendDelBtnCallBack: AutoCleanRecommendView.AutoCleanRecommendListener? = null

    private var mOnTwoClickListener: SecurityViewHolder.OnSecurityActionListener? = null

    private var lister = mutableListOf<(() -> Unit)?>()

    /**
     * The item's type becomes the view type. Empty data, an out-of-range position or a null
     * element fall back to the base adapter's type.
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
     * Calls every non-null callback held in lister.
     */
    public fun onRelease() {
        lister.forEach { it?.invoke() }
    }

    override fun contains(data: Security?): Boolean {
        return super.contains(data)
    }

    override fun indexOf(security: Security?): Int {
        return super.indexOf(security)
    }

    override fun lastIndexOf(data: Security?): Int {
        return super.lastIndexOf(data)
    }

    override fun removeAt(index: Int): Security {
        return super.removeAt(index)
    }

    override fun remove(element: Security?): Boolean {
        return super.remove(element)
    }

    override fun onCreateItemView(parent: ViewGroup, viewType: Int): BaseHolder<Security> {
        val itemView: BaseHolder<Security>
        // Maps view types to holders: 13 gets the recommend holder, 6 to 9 a title holder that
        // keeps the type, 5 a title line, -1 an empty holder, and any other value the default
        // SecurityViewHolder. For example, an item with type 8 gets
        // SecurityTitleViewHolder(context, 8).
        when (viewType) {
            13 -> run {
                itemView = SecurityRecommendViewHolder(parent.context).apply {
                    // The delete callback is attached only if one was set before this holder was
                    // made, and later setter calls do not reach existing holders.
                    mOnAutoCleanRecommendDelBtnCallBack?.let {
                        setOnAutoCleanRecommendDelBtnCallBack(it)
                    }
                }
            }
            6, 7, 8, 9 -> run {
                itemView = SecurityTitleViewHolder(parent.context, viewType)
            }
            5 -> run {
                itemView = SecurityTitleLineViewHolder(parent.context)
            }
            -1 -> run {
                itemView = EmptyViewHolder(parent.context)
            }
            else -> run {
                itemView = SecurityViewHolder(parent.context).apply {
                    // Passed even when null, so default rows created before setOnTwoClickListener
                    // keep no listener.
                    setOnTwoClickListener(mOnTwoClickListener)
                }
            }
        }
        return itemView
    }

    override val size: Int
        get() = super.size

    override fun onBindView(holder: BaseHolder<Security>?, data: Security?, position: Int) {
        holder?.bindData(data)
    }

    fun setOnTwoClickListener(onTwoClickListener: SecurityViewHolder.OnSecurityActionListener?) {
        this.mOnTwoClickListener = onTwoClickListener
    }

    fun setOnAutoCleanRecommendDelBtnCallBack(onAutoCleanRecommendDelBtnCallBack: AutoCleanRecommendView.AutoCleanRecommendListener?) {
        this.mOnAutoCleanRecommendDelBtnCallBack = onAutoCleanRecommendDelBtnCallBack
    }
}
