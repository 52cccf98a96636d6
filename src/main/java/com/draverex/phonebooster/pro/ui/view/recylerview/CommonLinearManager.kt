/*
 * A vertical, non-reversed linear layout manager whose smooth scrolls finish with the target item
 * aligned to the top of the list rather than at the nearest edge. Each smoothScrollToPosition call
 * builds a fresh TopSmoothScroller, sets the target and starts it. The scroller asks the enclosing
 * manager which direction to move.
 */
package com.draverex.phonebooster.pro.ui.view.recylerview

import android.content.Context
import android.graphics.PointF

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class CommonLinearManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    companion object {
        private val TAG = CommonLinearManager::class.java.name
    }

    private inner class TopSmoothScroller(context: Context) :
        LinearSmoothScroller(context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Delegates to the enclosing manager, which works out the direction from its
                // current layout and orientation.
                return this@CommonLinearManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun getVerticalSnapPreference(): Int {
                // Align the target item with the top of the list
                return LinearSmoothScroller.SNAP_TO_START
            }

        }

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State?,
        position: Int
    ) {
        // A new scroller is created for each call because a started smooth scroller cannot be
        // reused.
        val topSmoothScroller = TopSmoothScroller(recyclerView.context)
        topSmoothScroller.targetPosition = position
        startSmoothScroll(topSmoothScroller)
    }
}
