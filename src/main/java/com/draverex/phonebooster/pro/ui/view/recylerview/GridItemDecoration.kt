/*
 * Adds horizontal gaps of space pixels on both sides of each item, except no left gap on the first
 * item and no right gap on the item at thumbnailsCount - 1. Neighbouring inner items therefore sit
 * 2 × space apart.
 */
package com.draverex.phonebooster.pro.ui.view.recylerview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class GridItemDecoration(private val space: Int, private val thumbnailsCount: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // While an item is being removed this can be NO_POSITION (-1), which falls through to the
        // else branch. With thumbnailsCount of 1, only the first branch matches.
        val position = parent.getChildAdapterPosition(view)

        // No outer spacing before the first item or after the last one
        if (position == 0) {
            outRect.left = 0
            outRect.right = space
        } else if (position == thumbnailsCount - 1) {
            outRect.right = 0
            outRect.left = space
        } else {
            outRect.right = space
            outRect.left = space
        }
    }

}
