/*
 * Inflates one row per ModeTab and keeps the rows in the same order as the list, so an index given
 * to setCurrentTab matches a tab's position in that list. The selected index is kept across
 * setTabs calls and applied again to the newly built rows.
 */
package com.draverex.android.battery.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draverex.android.battery.R

/**
 * The list of power modes. A tap on a row reports its tab; setCurrentTab marks the row in use.
 */
class ModeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnTabClickListener {
        fun onTabClick(tab: ModeTab?)
    }

    private val rows = ArrayList<View>()
    var currentTab = -1
        private set

    init {
        orientation = VERTICAL
    }

    fun setTabs(tabs: List<ModeTab>, listener: OnTabClickListener?) {
        removeAllViews()
        rows.clear()
        for (tab in tabs) {
            val row = LayoutInflater.from(context).inflate(R.layout.item_mode_tab, this, false)
            row.findViewById<ImageView>(R.id.iv_icon)?.setImageResource(tab.iconRes)
            row.findViewById<TextView>(R.id.tv_title)?.setText(tab.titleRes)
            row.findViewById<TextView>(R.id.tv_desc)?.setText(tab.contentRes)
            // The row reports the tab object, not its index; with a null listener a tap does
            // nothing.
            row.setOnClickListener { listener?.onTabClick(tab) }
            addView(row)
            rows.add(row)
        }
        if (currentTab >= 0) setCurrentTab(currentTab)
    }

    /**
     * Any index is stored. One outside the rows, such as -1, leaves every row unselected with its
     * check mark invisible.
     */
    fun setCurrentTab(index: Int) {
        currentTab = index
        rows.forEachIndexed { i, row ->
            row.isSelected = i == index
            row.findViewById<View>(R.id.iv_check)?.visibility = if (i == index) View.VISIBLE else View.INVISIBLE
        }
    }
}
