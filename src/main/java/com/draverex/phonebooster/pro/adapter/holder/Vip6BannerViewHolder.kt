/*
 * Row holder for a banner layout whose bindData only casts its argument to BannerData?, so a
 * non-null value of another type throws ClassCastException and no view is filled.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View

import com.draverex.phonebooster.pro.data.BannerData
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder

import java.util.HashMap

class Vip6BannerViewHolder(context: Context?) : BaseHolder<Any>(context) {
    private var viewCache: HashMap<Int, View?>? = null

    override val layoutId: Int get() = R.layout.item_vip_6_data_banner

    override fun bindData(data: Any?) {
        data as BannerData?
    }

    // Looks up a child view by id once and caches it
    fun findCachedView(id: Int): View? {
        // A view that is not found is cached as null and searched for again on the next call,
        // because a null entry reads the same as a missing key.
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
