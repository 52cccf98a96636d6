package com.draverex.phonebooster.pro.util

/**
 * A tool entry on the home screen; action says what a tap opens (1 automatic junk clean,
 * 2 automatic safety scan, anything else nothing).
 */
class ToolItem(val action: Int)
