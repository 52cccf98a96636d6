/*
 * Fills an item_app_detail row for a PermissionsApp. Both the title and the lower line come from
 * PermissionSettingsHelper.getPermissionDescriptionRes for the same permission type: true gives
 * the title and false gives the lower line. Views are found once per id through findCachedView,
 * which keeps a per-holder map, so a recycled holder reuses the same view references on later
 * bindData calls.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.data.PermissionsApp
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import java.util.HashMap

class AppDetailViewHolder constructor(mContext: Context?) :
    BaseHolder<Any?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_app_detail

    override fun bindData(o: Any?) {
        // A non-null item of another type throws ClassCastException here. A null item skips all
        // binding, so the texts from the previous bind stay in place.
        val binData: PermissionsApp? = o as PermissionsApp?
        if (binData != null) {
            // A missing view skips only this text, and the lower line is still set.
            val tvTitle = findCachedView(ProR.id.tv_title) as TextView?
            if (tvTitle != null) {
                tvTitle.setText(
                    PermissionSettingsHelper.getPermissionDescriptionRes(
                        binData.permissionType,
                        true
                    )
                )
            }
            val tvBom = findCachedView(ProR.id.tv_bom) as TextView?
            if (tvBom != null) {
                tvBom.setText(
                    PermissionSettingsHelper.getPermissionDescriptionRes(
                        binData.permissionType,
                        false
                    )
                )
            }
        }
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * Creates the map on the first call. A null result from findViewById is stored too, but get
     * then returns null, so that id is looked up again on every call.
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
