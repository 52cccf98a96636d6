/*
 * Shows saved battery records as a list whose first row is a chart of all records, followed by one
 * row per record. initData first builds the row list from storage through initRecordData, then
 * hands it to RecordAdapter and attaches that adapter to the RecyclerView. If no rows were built,
 * the adapter shows an empty-state layout instead. ChartItem and RecordItem tag each row with a
 * view type, and RecordAdapter maps each type to a layout and binds its fields.
 */
package com.draverex.android.battery.ui.loss

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.android.battery.R
import com.draverex.android.battery.data.local.BatteryRecord
import com.draverex.android.battery.data.local.manage.BatteryRecordDaoHelper
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.widget.chart.RecordChart
import com.draverex.android.battery.widget.chart.data.ChartData
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.utils.SharedPrefs

class HistoryRecordActivity : BaseActivity() {
    /**
     * These type values are registered with a layout in RecordAdapter's init and returned by
     * ChartItem and RecordItem; convert switches on them, so they must stay distinct and in step.
     */
    private val LIST_ITEM_TYPE_CHART = 0
    private val LIST_ITEM_TYPE_RECORD = 1
    private var helper: BatteryRecordDaoHelper? = null
    /**
     * Rows for the adapter: either empty, or one ChartItem at index 0 followed by the RecordItems
     * in query order.
     */
    private val datas = ArrayList<MultiItemEntity>()
    private var recordItems = ArrayList<RecordItem>()
    private var records = ArrayList<BatteryRecord>()
    private var recordAdapter: RecordAdapter? = null
    /**
     * One ChartData per record, in the same order as recordItems, all drawn by the single chart
     * row.
     */
    private var charDatas = ArrayList<ChartData>()

    /**
     * Fills recordItems, charDatas and datas from the stored records. These lists are only
     * appended to, so each call adds another chart row and another copy of every record. If the
     * preference is missing or 0 it returns before querying, and every list stays empty.
     */
    private fun initRecordData(){
        if (SharedPrefs.getInstance().getInt("is_estimate_health", 0) == 0) return
        helper = BatteryRecordDaoHelper()
        helper?.also {
            // A null query result keeps the empty list the field started with, so the loop below
            // runs zero times.
            it.queryAllRecords()?.apply {
                records = this as ArrayList<BatteryRecord>
            }
        }

        records.apply {
            for (item in this){
                val recordItem = RecordItem().apply {
                    capacity = item.capacity
                    health = item.health
                    startPercent = item.startPercent
                    endPercent = item.endPercent
                    time = item.time
                }
                recordItems.add(recordItem)

                // The chart gets the percent span of the charge plus its capacity; for example a
                // charge from 20 to 85 gives ChartData(65, capacity).
                charDatas.add(ChartData(item.endPercent - item.startPercent, item.capacity))
            }

            // 判断 records 是否大于0 决定是否显示 LIST_ITEM_TYPE_CHART ，如果显示则需将 LIST_ITEM_TYPE_CHART 类型的 item 添加进 datas 中
            if (size > 0){
                // The chart row is added first so it sits at position 0 above the records.
                datas.add(ChartItem(charDatas))
                datas.addAll(recordItems)
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_history_record
    }

    /**
     * initRecordData runs before the adapter is built so that datas is already filled when the
     * adapter first binds.
     */
    override fun initData() {
        initRecordData()
        recordAdapter = RecordAdapter(datas)
        recordAdapter?.apply {
            // The adapter shows this view while datas has no rows, which covers both an empty
            // table and the preference being off.
            setEmptyView(LayoutInflater.from(this@HistoryRecordActivity).inflate(R.layout.view_record_empty, null, false))
        }
        findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(this@HistoryRecordActivity)
            adapter = recordAdapter
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
    }

    override fun injectorCompontent() {
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Holds the whole charDatas list, so this one row draws every record.
     */
    private inner class ChartItem(val items: ArrayList<ChartData>) : MultiItemEntity {
        override fun getItemType() = LIST_ITEM_TYPE_CHART
    }

    private inner class RecordItem : MultiItemEntity {
        var health: Int = 0
        var time:Long = 0
        var startPercent:Int = 0
        var endPercent: Int = 0
        var capacity: Int = 0

        override fun getItemType() = LIST_ITEM_TYPE_RECORD
    }

    /**
     * Adapter类
     */
    private inner class RecordAdapter(datas: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(datas){
        init {
            addItemType(LIST_ITEM_TYPE_CHART, R.layout.item_record_chart)
            addItemType(LIST_ITEM_TYPE_RECORD, R.layout.item_health)
        }

        /**
         * Binds a row by its type; each cast holds because only ChartItem returns the chart type
         * and only RecordItem returns the record type.
         */
        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                LIST_ITEM_TYPE_CHART -> {
                    item as ChartItem
                    (helper?.getView<RecordChart>(R.id.chart) as RecordChart).setData(item.items)
                }
                LIST_ITEM_TYPE_RECORD -> {
                    item as RecordItem
                    // Health is shown as a percent, e.g. 87 becomes "87%", and the same number
                    // drives the progress bar below.
                    helper?.setText(R.id.tv_health_percent, "${item.health}%")
                    helper?.setText(R.id.tv_time, BatteryUtils.formatTime(item.time))
                    try {
                        helper?.setText(
                            R.id.charge_percent,
                            this@HistoryRecordActivity.getString(
                                R.string.BatteryProtection_Consume_Recharge_Quantity,
                                item.startPercent.toString(),
                                item.endPercent.toString()
                            )
                        )
                    } catch (e: Exception) {
                    }
                    helper?.setText(
                        R.id.tv_volume,
                        this@HistoryRecordActivity.getString(R.string.BatteryProtection_Consume_Estimated_Capacity,
                            item.capacity.toString()
                        ))
                    // Progress is set straight from health; ProgressBar clamps it to its own
                    // range.
                    helper?.getView<ProgressBar?>(R.id.progress_health)?.progress = item.health
                }
            }
        }
    }

}
