/*
 * Row holder that shows a Vip entry as an icon from its resId and a label from its string id
 * nameId, and skips binding for null. Views are found through findCachedView, which caches each
 * lookup by id in a map created on first use.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.draverex.phonebooster.pro.data.net.model.Vip
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder

import java.util.HashMap

import com.draverex.phonebooster.pro.R as ProR

class VipView3Holder(context: Context?) : BaseHolder<Vip>(context) {
    private var viewCache: HashMap<Int, View?>? = null

    override val layoutId: Int
        get() = R.layout.item_vip3

    override fun bindData(data: Vip?) {
        data?.let {
            (findCachedView(ProR.id.img_icon) as AppCompatImageView?)?.setImageResource(data.resId)
            (findCachedView(ProR.id.tv_content) as TextView?)?.setText(data.nameId)

        }
    }

    // Looks up a child view by id once and caches it
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // The map is checked first; only a miss or a cached null calls findViewById again.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }


}
