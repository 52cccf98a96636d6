/*
 * Row holder for a feedback option: bindData writes the item's content into tv_content and puts a
 * choose or unchoose drawable on that same view according to isChecked. Views come from
 * findCachedView, which caches lookups by id in a map built on first use.
 */
package com.draverex.phonebooster.pro.adapter.holder

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.draverex.phonebooster.pro.data.FeedbackItem
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder
import com.pelrivik.android.base.utils.ClickGuard

import java.util.HashMap

import com.draverex.phonebooster.pro.R as ProR

class VipFeedbackViewHolder(context: Context?) :
    BaseHolder<Any>(context) {
    private var viewCache: HashMap<Int, View?>? = null

    override val layoutId: Int get() = R.layout.item_vip_feedback
    override fun bindData(data: Any?) {
        // A non-null argument of another type throws ClassCastException here; a null argument
        // skips binding entirely.
        val feedbackItem = data as FeedbackItem?
        feedbackItem?.let {
            (findCachedView(ProR.id.tv_content) as TextView?)?.text = it.getContent()
            (findCachedView(ProR.id.tv_content) as AppCompatTextView?)
                ?.apply {
                    // Works on the same cached view as the line above, cast to AppCompatTextView;
                    // only the left slot gets a drawable, and the top, right and bottom slots are
                    // set to null.
                    this.setCompoundDrawables(
                        ClickGuard.getDrawable(
                            this@VipFeedbackViewHolder.context,
                            if (it.isChecked()) R.drawable.choose else R.drawable.unchoose
                        ),
                        null,
                        null,
                        null
                    )

                }
        }
    }

    // Looks up a child view by id once and caches it
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

}
