/*
 * Shows the fixed title-line layout; bindData only casts its argument to Security, which throws
 * for another non-null class, and discards the result.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import com.draverex.phonebooster.pro.data.Security
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder

class SecurityTitleLineViewHolder(contextParam: Context?) : BaseHolder<Any?>(contextParam) {
    override val layoutId: Int
        get() = R.layout.item_security_title_line

    override fun bindData(anyData: Any?) {
        val security = anyData as Security?
    }

}
