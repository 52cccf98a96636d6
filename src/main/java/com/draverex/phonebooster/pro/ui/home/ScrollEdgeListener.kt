/*
 * When the bounce scroll view reports reaching its top edge, posts BoostCommand(32) on the event
 * bus; the other edge is ignored.
 */
package com.draverex.phonebooster.pro.ui.home

import com.draverex.phonebooster.pro.command.BoostCommand
import com.draverex.phonebooster.pro.widget.BounceScrollView
import com.pelrivik.android.base.EventBus

internal object ScrollEdgeListener : BounceScrollView.ScrollEdgeCallback {
    override fun onScrollEdge(top: Boolean) {
        if (top) EventBus.getDefault().post(BoostCommand(32))
    }
}
