package com.draverex.phonebooster.pro.data

/**
 * Posted when a home-screen widget was added; type names it (e.g. "4x1_Boost").
 */
class WidgetAddedEvent(val type: String)
