package com.draverex.phonebooster.pro.data.model

/**
 * A photo taken of someone who failed to unlock the app lock.
 */
class IntruderPhotoModel(var mFilePath: String? = null)
