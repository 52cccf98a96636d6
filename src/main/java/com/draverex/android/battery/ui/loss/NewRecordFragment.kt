/*
 * Shows the newest charge record on this page, or a no-record title when there is none. initView
 * only hides the title and status bars, and initListener sets nothing up. The record is fetched
 * from BatteryRecordDaoHelper on each initData call. initData uses requireView, so it must run
 * while the fragment has a view, or it throws.
 */
package com.draverex.android.battery.ui.loss

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.android.battery.R
import com.draverex.android.battery.data.local.manage.BatteryRecordDaoHelper
import com.draverex.android.battery.drawing.BatteryUtils

/**
 * LossActivity's first page: the most recent charge record, or a no-record text.
 */
class NewRecordFragment : BaseFragment() {

    override fun getCreateViewLayoutId(): Int = R.layout.fragment_new_record

    override fun initView(view: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        hideStatusBar()
    }

    override fun initListener() {
    }

    override fun initData() {
        // When the helper returns null, only the title changes, and the time, percent and capacity
        // views keep whatever text the layout gives them.
        val record = BatteryRecordDaoHelper().getLastChargeTime()
        val root = requireView()
        if (record == null) {
            root.findViewById<TextView>(R.id.tv_record_title)?.setText(R.string.BatteryProtection_Recharge_Detail_noLastRecharge)
            return
        }
        root.findViewById<TextView>(R.id.tv_record_title)?.setText(R.string.BatteryProtection_Consume_RecentRecord_Title)
        root.findViewById<TextView>(R.id.tv_record_time)?.text = BatteryUtils.formatTime(record.time)
        // The percents are passed as strings, for example 20 and 85 become "20" and "85", so the
        // format resource needs string placeholders.
        root.findViewById<TextView>(R.id.tv_record_percent)?.text = getString(
            R.string.BatteryProtection_Consume_Recharge_Quantity,
            record.startPercent.toString(), record.endPercent.toString()
        )
        root.findViewById<TextView>(R.id.tv_record_capacity)?.text =
            getString(R.string.BatteryProtection_Consume_Estimated_Capacity, record.capacity.toString())
    }
}
