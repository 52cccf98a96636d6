package com.draverex.phonebooster.pro.data

/**
 * One row of the usage report's share list.
 */
class UseReportItem
