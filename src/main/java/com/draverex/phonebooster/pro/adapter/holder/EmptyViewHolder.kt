/*
 * Shows the item_empty layout and binds no data into it.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import com.draverex.phonebooster.pro.data.Security
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder

class EmptyViewHolder constructor(mContext: Context?) :
    BaseHolder<Any?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_empty

    override fun bindData(o: Any?) {
        // The result is never read, but a non-null item of another type still throws here.
        val security: Security? = o as Security?
    }
}
