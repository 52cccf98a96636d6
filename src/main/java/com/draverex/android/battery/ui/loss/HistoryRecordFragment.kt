/*
 * Builds the same chart-plus-records list as a page inside LossActivity. When initData runs, it
 * loads the stored records, turns them into one chart row and one row per record, and attaches
 * RecordAdapter to the RecyclerView in the fragment's view. initView hides the title bar and
 * status bar. Each time the fragment resumes, it logs a show event.
 */
package com.draverex.android.battery.ui.loss

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.pelrivik.baseui.BaseFragment
import com.android.skyunion.statistics.EventTracker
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

class HistoryRecordFragment : BaseFragment() {

    private val LIST_ITEM_TYPE_CHART = 0
    private val LIST_ITEM_TYPE_RECORD = 1
    private var helper: BatteryRecordDaoHelper? = null
    /**
     * Rows for the adapter: either empty, or the ChartItem first and then every RecordItem in
     * query order.
     */
    private val datas = ArrayList<MultiItemEntity>()
    private var recordItems = ArrayList<RecordItem>()
    private var records = ArrayList<BatteryRecord>()
    private var recordAdapter: RecordAdapter? = null
    private var charDatas = ArrayList<ChartData>()

    /**
     * Appends to recordItems, charDatas and datas without clearing them, so a second call would
     * add a second chart row and duplicate records. A missing or 0 preference returns early and
     * leaves all lists empty.
     */
    private fun initRecordData(){
        if (SharedPrefs.getInstance().getInt("is_estimate_health", 0) == 0) return
        helper = BatteryRecordDaoHelper()
        helper?.also {
            // A null result leaves records as the initial empty list, so no rows are built.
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

                // Each chart point is the percent gained and the capacity; e.g. start 30, end 90
                // gives ChartData(60, capacity).
                charDatas.add(ChartData(item.endPercent - item.startPercent, item.capacity))
            }

            // 判断 records 是否大于0 决定是否显示 LIST_ITEM_TYPE_CHART ，如果显示则需将 LIST_ITEM_TYPE_CHART 类型的 item 添加进 datas 中
            if (size > 0){
                // With at least one record, the chart goes to position 0 and the records follow.
                datas.add(ChartItem(charDatas))
                datas.addAll(recordItems)
            }
        }
    }

    override fun getCreateViewLayoutId(): Int = R.layout.fragment_history_record

    override fun initListener() {
    }

    /**
     * The data is built before the adapter is created, so the adapter starts with the filled rows;
     * with none it shows the empty view set below.
     */
    override fun initData() {
        initRecordData()
        recordAdapter = RecordAdapter(datas)
        recordAdapter?.apply {
            setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_record_empty, null, false))
        }

        // requireView throws when the fragment has no view, so this relies on initData running
        // after the view is created.
        requireView().findViewById<RecyclerView?>(R.id.recyclerView)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recordAdapter
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        hideTitleBar()
        hideStatusBar()
    }

    override fun onResume() {
        super.onResume()
        // With the pager's resume-only-current behaviour, this fires each time this page becomes
        // the visible one.
        EventTracker.trackEvent("BatteryProtection_History_Show")
    }

    /**
     * Carries the full charDatas list so the single chart row plots every record.
     */
    private inner class ChartItem(val items: ArrayList<ChartData>) : MultiItemEntity {
        override fun getItemType() = LIST_ITEM_TYPE_CHART
    }

    /**
     * Copies the BatteryRecord fields a row shows; health feeds both the percent text and the
     * progress bar.
     */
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
         * Chooses the binding by item type; the casts match because each type value is returned by
         * exactly one item class.
         */
        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            when (item?.itemType) {
                LIST_ITEM_TYPE_CHART -> {
                    item as ChartItem
                    helper?.getView<RecordChart?>(R.id.chart)?.setData(item.items)
                }
                LIST_ITEM_TYPE_RECORD -> {
                    item as RecordItem
                    helper?.setText(R.id.tv_health_percent, "${item.health}%")
                    helper?.setText(R.id.tv_time, BatteryUtils.formatTime(item.time))
                    // The start and end percents are passed as strings into the format resource,
                    // e.g. "20" and "85".
                    helper?.setText(R.id.charge_percent, this@HistoryRecordFragment.getString(R.string.BatteryProtection_Consume_Recharge_Quantity,item.startPercent.toString(),item.endPercent.toString()))
                    helper?.setText(R.id.tv_volume, this@HistoryRecordFragment.getString(R.string.BatteryProtection_Consume_Estimated_Capacity,item.capacity.toString()))
                    // ProgressBar clamps health to its range, so the value is set as is.
                    helper?.getView<ProgressBar?>(R.id.progress_health)?.progress = item.health
                }
            }
        }
    }

}
