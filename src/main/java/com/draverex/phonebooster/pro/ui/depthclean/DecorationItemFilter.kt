/*
 * Decides which list items get a divider: item types below 10 and the ad item type do, and the
 * position is ignored.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import com.draverex.phonebooster.pro.data.model.IntelligentInfo
import com.draverex.phonebooster.pro.util.CustomDecoration

internal object DecorationItemFilter : CustomDecoration.DividerInterceptor {
    override fun shouldDecorate(index: Int, itemType: Int): Boolean {
        return itemType < 10 || itemType == IntelligentInfo.ITEM_TYPE_AD
    }
}
