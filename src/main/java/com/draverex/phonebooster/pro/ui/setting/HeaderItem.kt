/*
 * Header row of the multi-type list, reporting item type 0.
 */
package com.draverex.phonebooster.pro.ui.setting

class HeaderItem : BaseMultiItem() {
    override fun getItemType(): Int = 0
}
