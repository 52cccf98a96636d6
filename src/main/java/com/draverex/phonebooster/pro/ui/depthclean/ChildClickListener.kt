/*
 * Forwards a click on a child row to the adapter's item-action listener, read when the click
 * happens. It passes the entry, the holder's current adapter position, the group index and the
 * child index. It does nothing when no listener is set. Kinds 0 to 4 all act the same, and any
 * other kind throws on click.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.view.View
import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH

class ChildClickListener internal constructor(
    private val kind: Int,
    private val groupPosition: Int,
    private val childPosition: Int,
    private val adapter: IntelligentAdapter,
    private val info: IntelligentInfo,
    private val holder: ChildVH
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0, 1, 2, 3, 4 -> {
                adapter.listening?.onChildAction(
                    info,
                    holder.adapterPosition,
                    groupPosition,
                    childPosition,
                    adapter
                )
                return
            }
            else -> throw NullPointerException()
        }
    }
}
