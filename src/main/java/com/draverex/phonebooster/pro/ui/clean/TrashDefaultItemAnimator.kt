package com.draverex.phonebooster.pro.ui.clean

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

/**
 * Item animator of the white list: when a removal marked by delAnim has finished animating, the
 * flag is cleared and the listener runs (the screen then refreshes the whole list).
 */
class TrashDefaultItemAnimator : DefaultItemAnimator() {

    var delAnim = false
    private var onDelAnimEnd: (() -> Unit)? = null

    fun setOnDelAnimEndLinstner(listener: () -> Unit) {
        onDelAnimEnd = listener
    }

    override fun onRemoveFinished(item: RecyclerView.ViewHolder?) {
        super.onRemoveFinished(item)
        if (delAnim) {
            delAnim = false
            onDelAnimEnd?.invoke()
        }
    }
}
