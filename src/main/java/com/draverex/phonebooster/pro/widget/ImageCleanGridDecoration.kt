package com.draverex.phonebooster.pro.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps for the three-column image lists, where date headers break the rows: the adapter positions
 * in leftList are first-column images, those in middleList second-column ones, any other image is
 * in the last column. Headers (full-width items) get no side gap.
 */
class ImageCleanGridDecoration(
    private val space: Int,
    private val leftList: List<Int>,
    private val middleList: List<Int>
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val lp = view.layoutParams
        if (lp is androidx.recyclerview.widget.GridLayoutManager.LayoutParams && lp.spanSize > 1) return
        when {
            leftList.contains(position) -> { outRect.left = 0; outRect.right = space * 2 / 3 }
            middleList.contains(position) -> { outRect.left = space / 3; outRect.right = space / 3 }
            else -> { outRect.left = space * 2 / 3; outRect.right = 0 }
        }
        outRect.bottom = space
    }
}
