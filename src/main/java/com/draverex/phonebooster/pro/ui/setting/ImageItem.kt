/*
 * List row carrying an image file path, reporting item type 1.
 */
package com.draverex.phonebooster.pro.ui.setting

data class ImageItem(val filePath: String) : BaseMultiItem() {
    override fun getItemType(): Int = 1
}
