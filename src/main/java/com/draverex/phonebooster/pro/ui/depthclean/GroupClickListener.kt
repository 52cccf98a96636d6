/*
 * Reports a row click to the adapter's listener as a group action, with the group entry and the
 * holder's adapter position read at click time. Kinds other than 0 or 1 throw when clicked.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.view.View
import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH

class GroupClickListener internal constructor(
    private val kind: Int,
    private val adapter: IntelligentAdapter,
    private val info: IntelligentInfo,
    private val holder: ChildVH
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> {
                adapter.listening?.onGroupAction(info, holder.adapterPosition)
                return
            }
            else -> throw NullPointerException()
        }
    }
}
