package com.draverex.phonebooster.pro.data

/**
 * Posted after a boost with the amount of memory released (MB, as the boost screen shows it).
 */
class RamReleaseEvent(val amount: Int)
