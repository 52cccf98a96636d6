package com.draverex.phonebooster.pro.util

/**
 * Turns the image at a path into a perceptual hash string; "" when the image can't be read.
 */
interface ImageHasher {
    fun hash(imagePath: String): String
}
