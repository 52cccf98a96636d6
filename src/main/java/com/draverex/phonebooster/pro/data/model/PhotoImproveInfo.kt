package com.draverex.phonebooster.pro.data.model

import com.draverex.phonebooster.pro.ui.photoimprove.PhotoImproveConfig

/**
 * A photo chosen for compression: its file, size in bytes and pixels, mime type, the chosen
 * compression config, and whether the original is kept.
 */
class PhotoImproveInfo {
    var imagePath: String? = null
    var length: Long = 0L
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var imageType: String? = null
    var config: PhotoImproveConfig = PhotoImproveConfig.MIDDLE
    var isChoose: Boolean = false
    var isSaveOriginal: Boolean = false
}
