package com.draverex.phonebooster.pro.ui.filerecovery.bean

/**
 * Posted when a list of the recovery screen changed; status names the list (1 large / more than
 * ten, 2 small / less than ten; the video lists use TrashVideoFragment's constants).
 */
class RecoveryEvent(val status: Int)
