/*
 * One-shot global-layout listener for TrashListActivity. After layout, it stores the height of the
 * top_head_result header in mScrollDistance, attaches a scroll listener to trash_recyclerview,
 * then unregisters itself from the recycler's view-tree observer. The scroll listener reads
 * mScrollDistance and mLayoutManager from the activity. It only proceeds when the distance is
 * positive and position 0 is the first visible item.
 */
package com.draverex.phonebooster.pro.ui.clean

class TrashListLayoutListener(val activity : com.draverex.phonebooster.pro.ui.clean.TrashListActivity) : android.view.ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        this.activity.findViewById<android.view.View>(com.draverex.phonebooster.pro.R.id.layout_top_info).findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.draverex.phonebooster.pro.R.id.top_head_result)?.let<androidx.constraintlayout.widget.ConstraintLayout, Unit>({
            // Read inside onGlobalLayout because the header has a measured height only after
            // layout.
            this.activity.mScrollDistance = (it)!!.height
        })
        this.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.draverex.phonebooster.pro.R.id.trash_recyclerview)?.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView : androidx.recyclerview.widget.RecyclerView, dx : kotlin.Int, dy : kotlin.Int) {
                // A zero or negative distance, such as a header that is gone or not laid out,
                // gives no threshold to compare against.
                if (this@TrashListLayoutListener.activity.mScrollDistance <= 0) {
                    return 
                }
                if (this@TrashListLayoutListener.activity.mLayoutManager != null) {
                    val firstVisibleItem : kotlin.Int? = this@TrashListLayoutListener.activity.mLayoutManager?.findFirstVisibleItemPosition()
                    val fv = firstVisibleItem
                    // fv is null when the layout manager returns nothing through the safe call,
                    // which counts as not at the top.
                    val atTop = fv != null && fv == 0
                    if (atTop) {
                        val viewByPosition : android.view.View? = this@TrashListLayoutListener.activity.mLayoutManager?.findViewByPosition(0)
                        // Compares how far item 0 has scrolled off screen with the header height.
                        if (viewByPosition != null && Math.abs(viewByPosition.getTop()) < this@TrashListLayoutListener.activity.mScrollDistance) {
                            
                        }
                    }
                }
            }})
        // Removing the listener after its first run stops later layout passes from adding more
        // scroll listeners, provided it was registered on this same observer.
        this.activity.findViewById<androidx.recyclerview.widget.RecyclerView>(com.draverex.phonebooster.pro.R.id.trash_recyclerview)?.viewTreeObserver?.removeOnGlobalLayoutListener((this))
    }
}
