/*
 * Handles taps on feedback rows. Unless the tap comes too soon after the last one, it passes the
 * row position to the popup adapter's setCheck. It then enables the submit button only when the
 * adapter's checked list exists and is not empty.
 */
package com.draverex.phonebooster.pro.widget

import android.view.View
import com.draverex.phonebooster.pro.adapter.FeedbackAdapter
import com.draverex.phonebooster.pro.data.FeedbackItem
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter
import com.pelrivik.android.base.utils.ClickGuard

internal class FeedbackItemClickListener(private val popup: FeedbackPopup) : BaseRecyclerAdapter.OnItemClickListener {
    override fun onItemClick(view: View, itemData: Any, position: Int) {
        // Any item that is not a FeedbackItem throws a ClassCastException here.
        itemData as FeedbackItem
        if (!ClickGuard.isFastClick()) {

            if (popup.adapter != null) popup.adapter!!.setCheck(position)
            val submitView = popup.submitView
            submitView?.isEnabled = popup.adapter != null && (popup.adapter as FeedbackAdapter).getCheck() != null && !(popup.adapter as FeedbackAdapter).getCheck()!!.isEmpty()
        }
    }
}
