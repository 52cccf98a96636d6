/*
 * Inflates item_recommend_data_banner and binds nothing into it. The findCachedView id-to-view map
 * exists, but bindData never calls it.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import com.draverex.phonebooster.pro.ui.home.RecommendData
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import java.util.HashMap

class RecommendDataBannerViewHolder constructor(mContext: Context?) :
    BaseHolder<Any?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_recommend_data_banner

    override fun bindData(o: Any?) {
        // Only casts the item. A null item passes, while a non-null item that is not RecommendData
        // throws ClassCastException.
        val data: RecommendData? = o as RecommendData?
    }

    private var viewCache: HashMap<Int, View>? = null
    fun findCachedView(id: Int): View? {
        var view: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cachedView = viewCache!![id]
        if (cachedView == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        } else {
            view = cachedView
        }
        return view
    }
}
