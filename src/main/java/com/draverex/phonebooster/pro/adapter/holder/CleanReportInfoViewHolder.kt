/*
 * Binds a CleanReportInfo row with an icon, a rank number, the app name, a total time text and an
 * optional recent time text. The rank's color depends on its value. The recent time line is hidden
 * when that text is null. The views come from findCachedView's per-holder id map, and all casts
 * here are non-null, so a missing view throws instead of being skipped.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.data.CleanReportInfo
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import java.util.HashMap

class CleanReportInfoViewHolder constructor(mContext: Context?) :
    BaseHolder<Any?>(mContext) {
    override val layoutId: Int
        get() = R.layout.item_clean_report

    override fun bindData(o: Any?) {
        val data: CleanReportInfo? = o as CleanReportInfo?
        if (data != null) {
            // If any of these ids is absent from item_clean_report, the non-null cast throws and
            // the rest of the row is left unbound.
            val imageView = findCachedView(ProR.id.ivIcon) as AppCompatImageView
            imageView.setImageDrawable((o as CleanReportInfo).icon)
            (findCachedView(ProR.id.tvIndex) as TextView).setText((o.index
                .toString()))
            val textView = findCachedView(ProR.id.tvIndex) as TextView
            // Any index up to 3, including 0 or negative values, gets c7_3, and anything higher
            // gets i3. For example, index 3 gets c7_3 and index 4 gets i3.
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (data.index <= 3) R.color.c7_3 else R.color.i3
                )
            )
            (findCachedView(ProR.id.tvAppName) as TextView).setText(o.appName)
            val sizeView = findCachedView(ProR.id.tvSize) as TextView
            sizeView.setText(o.totalTimeStr)
            // Both branches set visibility, so a recycled holder does not carry the previous row's
            // state. A non-null empty string still shows the view.
            if (o.latelyTimeStr == null) {
                val timeView = findCachedView(ProR.id.tvTime) as TextView
                timeView.setVisibility(View.GONE)
            } else {
                val timeView = findCachedView(ProR.id.tvTime) as TextView
                timeView.setVisibility(View.VISIBLE)
                (findCachedView(ProR.id.tvTime) as TextView).setText(o
                    .latelyTimeStr)
            }
        }
    }

    /**
     * The body is empty, so the argument has no effect.
     */
    fun setAllFlow(l: Long) {}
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
