package com.draverex.android.battery.event

import com.draverex.android.battery.model.BatteryInfo

/**
 * Posted on the EventBus for every battery broadcast the module handles (see ModeFlags).
 */
class BatteryEvent(@JvmField val model: BatteryInfo)
