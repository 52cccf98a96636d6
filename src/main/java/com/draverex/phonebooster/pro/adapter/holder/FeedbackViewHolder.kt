/*
 * Binds a FeedbackItem row: its content text plus a left-side drawable, choose or unchoose, that
 * reflects isChecked. Views come from findCachedView's per-holder id map, so the second lookup of
 * tv_content returns the view cached by the first.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.data.FeedbackItem
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.utils.ClickGuard
import java.util.HashMap

class FeedbackViewHolder constructor(mContext: Context?) :
    BaseHolder<Any?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_feedback

    override fun bindData(o: Any?) {
        val data: FeedbackItem? = o as FeedbackItem?
        if (data != null) {
            // A null item leaves the text and drawable from the previous bind in place.
            val tvContent: TextView? = findCachedView(ProR.id.tv_content) as AppCompatTextView?
            if (tvContent != null) {
                tvContent.setText(data.content)
            }
            // setCompoundDrawables draws each drawable using the bounds it already has, so the
            // icon only appears if ClickGuard.getDrawable returns it with bounds set. The drawable
            // goes in the left slot.
            val tvContent2 = findCachedView(ProR.id.tv_content) as AppCompatTextView?
            tvContent2?.setCompoundDrawables(
                ClickGuard.getDrawable(
                    context,
                    if (data.isChecked) R.drawable.choose else R.drawable.unchoose
                ), null, null, null
            )
        }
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
