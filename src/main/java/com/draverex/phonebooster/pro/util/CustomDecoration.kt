/*
 * Reserves room for a divider after each row that qualifies, then paints the drawable into exactly
 * that room. getItemOffsets and onDraw both ask hasDivider, so a row gets space only where it also
 * gets a line. The interceptor set through setInterceptor is read again on every layout and draw
 * pass. While the drawable is null, no row gets space or a line.
 */
package com.draverex.phonebooster.pro.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.pelrivik.android.base.coustom.view.adapter.expandable.ExpandableAdapter

/**
 * A divider drawable after each row (below it for VERTICAL, right of it for HORIZONTAL) that an
 * interceptor can leave out: shouldDecorate(position, viewType) must allow the row, and in an
 * expandable list shouldIntercept(group, child) (child -1 for a group row) must not stop it.
 */
class CustomDecoration(context: Context, private val orientation: Int, drawableRes: Int) : RecyclerView.ItemDecoration() {

    /**
     * Both checks have defaults, so an implementation overrides only the one it needs. With the
     * defaults, no row is left out.
     */
    interface DividerInterceptor {
        fun shouldIntercept(parentPosition: Int, childPosition: Int): Boolean = false
        fun shouldDecorate(index: Int, itemType: Int): Boolean = true
    }

    /**
     * Resolved once at construction; when it is null, the whole decoration stays off.
     */
    private val divider: Drawable? = ContextCompat.getDrawable(context, drawableRes)
    private var interceptor: DividerInterceptor? = null

    fun setInterceptor(interceptor: DividerInterceptor?) {
        this.interceptor = interceptor
    }

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter ?: return false
        // A view without an adapter position, or one past the current item count, gets no divider.
        if (position == RecyclerView.NO_POSITION || position >= adapter.itemCount) return false
        val i = interceptor ?: return true
        // shouldDecorate sees the flat adapter position and view type; shouldIntercept sees the
        // group and child indexes that getPositionInfo returns.
        if (!i.shouldDecorate(position, adapter.getItemViewType(position))) return false
        if (adapter is ExpandableAdapter<*, *>) {
            val info = adapter.getPositionInfo(position)
            if (i.shouldIntercept(info[0], info[1])) return false
        }
        return true
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider
        if (d == null || !hasDivider(parent, view)) {
            outRect.set(0, 0, 0, 0)
        } else if (orientation == DividerItemDecoration.VERTICAL) {
            // Drawables without an intrinsic size, such as a plain color, report -1, so
            // coerceAtLeast(0) keeps the offset from going negative.
            outRect.set(0, 0, 0, d.intrinsicHeight.coerceAtLeast(0))
        } else {
            outRect.set(0, 0, d.intrinsicWidth.coerceAtLeast(0), 0)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)
            if (!hasDivider(parent, child)) continue
            if (orientation == DividerItemDecoration.VERTICAL) {
                val top = child.bottom
                // Spans the parent's width inside its padding, starting at the child's bottom
                // edge, which is the gap getItemOffsets reserved. For example, a 2 px drawable
                // under a child whose bottom is 300 gets top 300 and bottom 302.
                d.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + d.intrinsicHeight.coerceAtLeast(0))
            } else {
                val left = child.right
                d.setBounds(left, parent.paddingTop, left + d.intrinsicWidth.coerceAtLeast(0), parent.height - parent.paddingBottom)
            }
            d.draw(c)
        }
    }
}
