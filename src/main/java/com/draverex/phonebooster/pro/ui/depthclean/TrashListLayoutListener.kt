/*
 * Shows the floating tab bar ll_tab_top once the list has scrolled the header out of view. The
 * layout listener runs after layout, stores the header height minus the tab button height as
 * mScrollDistance, attaches TrashListScrollListener to the RecyclerView and unregisters itself.
 * The scroll listener changes the bar only while the intelligent tab is shown or the
 * more-recommend presenter has status 2.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.R
import kotlin.math.abs

class TrashListLayoutListener(private val activity: DepthCleanActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {


    class TrashListScrollListener(private val activity: DepthCleanActivity) :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!activity.isShowIntelligentClean) {
                if (activity.moreRecommendPresenter?.status != 2) {
                    return
                }
            }
            // A distance of zero or less, or a missing layout manager, leaves the bar as it is.
            if (activity.mScrollDistance <= 0 || activity.mLayoutManager == null) {
                return
            }
            if (activity.mLayoutManager?.findFirstVisibleItemPosition() == 0) {
                val view = activity.mLayoutManager?.findViewByPosition(0)
                // With mScrollDistance at 240, a first item top of -250 shows the bar and -100
                // hides it; a missing view counts as scrolled past.
                if (view == null || abs(view.top) >= activity.mScrollDistance) {
                    if (activity.findViewById<LinearLayout>(R.id.ll_tab_top)?.visibility != LinearLayout.VISIBLE) {
                        activity.findViewById<LinearLayout>(R.id.ll_tab_top).visibility = LinearLayout.VISIBLE
                        return
                    }
                    return
                } else if (activity.findViewById<LinearLayout>(R.id.ll_tab_top)?.visibility != LinearLayout.GONE) {
                    activity.findViewById<LinearLayout>(R.id.ll_tab_top).visibility = LinearLayout.GONE
                    return
                } else {
                    return
                }
            }
            // When position 0 is no longer the first visible item the header is off screen, so the
            // bar is shown.
            if (activity.findViewById<LinearLayout>(R.id.ll_tab_top)?.visibility != LinearLayout.VISIBLE) {
                activity.findViewById<LinearLayout>(R.id.ll_tab_top).visibility = LinearLayout.VISIBLE
            }
        }
    }

    override fun onGlobalLayout() {
        if (activity.findViewById<RelativeLayout>(R.id.top_head) != null && activity.findViewById<Button>(
                R.id.tabBtn1
            ) != null
        ) {
            // A top_head 300 px tall and a tabBtn1 60 px tall give 240.
            activity.mScrollDistance =
                activity.findViewById<RelativeLayout>(R.id.top_head).height - activity.findViewById<Button>(
                    R.id.tabBtn1
                ).height
        }
        activity.findViewById<RecyclerView>(R.id.recyclerView)
            ?.addOnScrollListener(TrashListScrollListener(activity))
        activity.findViewById<RecyclerView>(R.id.recyclerView)?.viewTreeObserver?.removeOnGlobalLayoutListener(
            this
        )
    }
}
