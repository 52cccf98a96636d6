/*
 * Holds an ad slot row in the dangerous permissions list, inflated from a native ad layout with a
 * transparent background. bindData fills in no ad content. For an item that
 * CommonUtils.isEmptyObject does not report as empty, it hides the layoutAd container unless that
 * container is already visible. Views come from the per-holder id map in findCachedView.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import ad.util.CommonUtils
import com.draverex.phonebooster.pro.R as ProR
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseEventBean
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import java.util.HashMap

class DangerousPermissionsADViewHolder  constructor(mContext: Context?) :
    BaseHolder<Any?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_native_new_2_ad_bg_transparent

    override fun bindData(o: Any?) {
        // When CommonUtils.isEmptyObject
        // reports the bean as empty, the container is left untouched.
        if (!CommonUtils.isEmptyObject(o)) {
            // Hide the ad container unless it is already showing
            val relativeLayout = findCachedView(ProR.id.layoutAd) as RelativeLayout?
            if (relativeLayout == null || relativeLayout.visibility != View.VISIBLE) {
                // If the first lookup returned null, the cache kept nothing usable, so this is a
                // fresh findViewById that can still return null and then changes nothing.
                val relativeLayout2 = findCachedView(ProR.id.layoutAd) as RelativeLayout?
                if (relativeLayout2 != null) {
                    relativeLayout2.setVisibility(View.GONE)
                }
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map lazily on the first call. A null lookup result is not served from the cache
     * on later calls.
     */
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
