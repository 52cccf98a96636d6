/*
 * Row holder that fills a banner layout from a VipBanner: the background image, title and
 * description come from resource ids on the banner, and a null banner leaves the views unchanged.
 * Child views come from findCachedView, which caches each lookup by id in a map created on first
 * use, so rebinding skips the search.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.draverex.phonebooster.pro.data.net.model.VipBanner
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder

import java.util.HashMap

import com.draverex.phonebooster.pro.R as ProR

class VipBannerViewHolder(context: Context?) : BaseHolder<VipBanner>(context) {
    private var viewCache: HashMap<Int, View?>? = null

    override val layoutId: Int
        get() = R.layout.item_vip_banner

    override fun bindData(banner: VipBanner?) {
        banner?.let {
            (findCachedView(ProR.id.iv_banner) as AppCompatImageView?)?.setBackgroundResource(banner.backgroundResId)
            (findCachedView(ProR.id.banner_title) as TextView?)?.setText(banner.titleId)
            (findCachedView(ProR.id.banner_desc) as TextView?)?.setText(banner.contentId)

        }
    }

    // Looks up a child view by id once and caches it
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is not remembered as a hit, so a missing view is searched for on every
        // call.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
