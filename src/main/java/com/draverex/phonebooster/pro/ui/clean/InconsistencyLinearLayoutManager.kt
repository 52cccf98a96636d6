package com.draverex.phonebooster.pro.ui.clean

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * LinearLayoutManager for the trash list, whose groups change while the scan is still posting
 * results: a layout pass that meets RecyclerView's "Inconsistency detected" index error is
 * dropped instead of crashing; the next pass lays the list out again.
 */
class InconsistencyLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
