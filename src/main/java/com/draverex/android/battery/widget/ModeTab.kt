package com.draverex.android.battery.widget

/**
 * One power mode shown in ModeLayout: its icon, title and description resources.
 */
data class ModeTab(val iconRes: Int, val titleRes: Int, val contentRes: Int)
