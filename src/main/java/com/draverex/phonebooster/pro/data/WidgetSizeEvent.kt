package com.draverex.phonebooster.pro.data

/**
 * Posted when a home-screen widget of a size (e.g. "4x2") is shown.
 */
class WidgetSizeEvent(val size: String)
