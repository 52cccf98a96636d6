package com.draverex.phonebooster.pro.data.model

import com.draverex.phonebooster.pro.bean.Media

/**
 * One row of the deep-clean grids: a group of media with a title (ITEM_TYPE_GROUP), the "more
 * recommended" row, or an ad row. itemStatus says how many of the group's media are chosen.
 */
class IntelligentInfo(var itemType: Int = ITEM_TYPE_GROUP) {
    var title: String? = null
    var data: MutableList<Media>? = null
    var itemStatus: Int = ITEM_STATUS_EMPTY
    var totalSize: Long = 0L
    var selectSize: Long = 0L
    var spanSize: Int = 1

    companion object {
        const val ITEM_TYPE_GROUP = 1
        const val ITEM_TYPE_MORE_RECOMMEND = 2
        const val ITEM_TYPE_AD = 3

        const val ITEM_STATUS_EMPTY = 0
        const val ITEM_STATUS_SECTION = 1
        const val ITEM_STATUS_ALL = 2
    }
}
