package com.draverex.phonebooster.pro.data.model

/**
 * One row of the cleaned-notification lists: a header row (with isAd for the ad header), or a
 * notification (t).
 */
class NotificationSection private constructor(
    @JvmField var isHeader: Boolean,
    @JvmField var isAd: Boolean,
    @JvmField var t: NotificationInfo?
) {
    constructor(isHeader: Boolean, isAd: Boolean) : this(isHeader, isAd, null)

    constructor(info: NotificationInfo?) : this(false, false, info)
}
