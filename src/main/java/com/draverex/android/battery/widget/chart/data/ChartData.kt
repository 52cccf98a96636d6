package com.draverex.android.battery.widget.chart.data

/**
 * One bar of RecordChart: the percent a charge gained and its capacity in mAh.
 */
data class ChartData(val value: Int, val capacity: Int)
