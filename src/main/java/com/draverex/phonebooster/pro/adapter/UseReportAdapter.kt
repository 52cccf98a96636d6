/*
 * Binds use-report rows to fixed placeholder values without reading the item's fields, so every
 * row looks the same.
 */
package com.draverex.phonebooster.pro.adapter

import com.draverex.phonebooster.pro.data.UseReportItem
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class UseReportAdapter constructor(list: List<UseReportItem>? = null) :
    BaseQuickAdapter<UseReportItem, BaseViewHolder>(R.layout.item_use_report, list) {
    override fun convert(holder: BaseViewHolder, item: UseReportItem) {
        holder.setBackgroundColor(R.id.vColor, 0)
        holder.setText(R.id.txvName, null)
        // 0f.toInt() is 0, so every row shows "0%".
        holder.setText(R.id.txvPercentage, 0f.toInt().toString().plus("%"))
    }

}
