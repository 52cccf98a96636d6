package com.draverex.phonebooster.pro.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One row of the deep-clean lists: a titled group, a child (data holds its File, path, Media or
 * ApkInfo), the "more recommended" row (moreRecommendType says which function), a button or an
 * ad row. itemStatus/isStatus say how much of a row is chosen (ITEM_STATUS_*).
 */
class IntelligentInfo(@JvmField var itemType: Int = ITEM_TYPE_GROUP) : MultiItemEntity {
    var title: String? = null
    var data: Any? = null
    var itemStatus: Int = ITEM_STATUS_EMPTY
    var isStatus: Int = ITEM_STATUS_EMPTY
    var totalSize: Long = 0L
    var selectSize: Long = 0L
    var totalCount: Int = 0
    var spanSize: Int = 1
    /** 0 app special, 1 large files, 2 apk, 3 app trash, 4 downloads, 5 recycle bin */
    var moreRecommendType: Int = 0
    /** the child rows of a group */
    var list: MutableList<IntelligentInfo> = ArrayList()

    override fun getItemType(): Int = itemType

    companion object {
        const val ITEM_TYPE_GROUP = 1
        const val ITEM_TYPE_MORE_RECOMMEND = 2
        const val ITEM_TYPE_AD = 3
        const val ITEM_TYPE_AD2 = 4
        const val ITEM_TYPE_APK = 5
        const val ITEM_TYPE_ITEM_TITLE = 6
        const val ITEM_TYPE_ITEM_BUTTON = 7
        const val ITEM_TYPE_PHOTO_LIST = 8
        const val ITEM_TYPE_SCREENSHOT_LIST = 9
        const val ITEM_TYPE_VIDEO_LIST = 10
        const val ITEM_TYPE_VOICE_LIST = 11

        const val ITEM_STATUS_EMPTY = 0
        const val ITEM_STATUS_SECTION = 1
        const val ITEM_STATUS_ALL = 2
    }
}
