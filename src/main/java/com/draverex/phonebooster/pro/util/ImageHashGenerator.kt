/*
 * Turns an image file into a 16-digit hex fingerprint. The file is decoded at reduced size, cut to
 * an 8×8 thumbnail and converted to gray, and each of the 64 pixels becomes one bit: 1 if it is at
 * least the mean. Every four bits become one hex digit. Any failure, including a file that cannot
 * be decoded, yields an empty string instead of an exception.
 */
package com.draverex.phonebooster.pro.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils

class ImageHashGenerator : ImageHasher {
    override fun hash(imagePath: String): String {
        try {
            BitmapSetup.prepare()
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated, so the size can pick a sample factor before the real decode.
            BitmapFactory.decodeFile(imagePath, options)
            options.inJustDecodeBounds = false
            // The sample size is the larger of height/100 and width/100: 800×1200 gives 8 and 12,
            // so 12. When both are equal (500×500 gives 5 and 5), or both are 0 for images under
            // 100 px, it stays at 4.
            var maxCount = options.outHeight / 100
            var sampleSize = 4
            val widthRatio = options.outWidth / 100

            if (widthRatio < maxCount && maxCount >= 1) {
                sampleSize = maxCount
            }

            if (maxCount < widthRatio && widthRatio >= 1) {
                sampleSize = widthRatio
            }

            options.inSampleSize = if (sampleSize <= 0) 1 else sampleSize
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            var bitmap: Bitmap?
            try {
                // Flag 2 is ThumbnailUtils.OPTIONS_RECYCLE_INPUT, so the larger decoded bitmap is
                // freed once the 8×8 crop exists; a failed decode passes null and gets null back.
                bitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(imagePath, options), 8, 8, 2)
            } catch (_: OutOfMemoryError) {
                bitmap = null
                System.gc()
            }

            if (bitmap == null) {
                return ""
            }

            val w = bitmap.width
            val h = bitmap.height
            val pix = IntArray(w * h)
            bitmap.getPixels(pix, 0, w, 0, 0, w, h)

            var y = 0
            while (y < h) {
                var x = 0
                while (x < w) {
                    val index = x + y * w
                    // Weights of 0.3, 0.59 and 0.11 for red, green and blue give the luma; pure
                    // red (255,0,0) gives gray 76.
                    val blue = (pix[index] and 0xFF).toFloat() * 0.11
                    val green = ((pix[index] and 0xFF00) shr 8).toFloat() * 0.59
                    val r = ((pix[index] and 0xFF0000) shr 16).toFloat() * 0.3
                    val gray = (blue + (green + r)).toInt()

                    val rgb = -0x1000000 or (gray shl 16) or (gray shl 8) or gray
                    pix[index] = rgb
                    x++
                }
                y++
            }

            val bitmap0 = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565)
            bitmap0.setPixels(pix, 0, w, 0, 0, w, h)

            val wBitmap = bitmap0.width
            val hBitmap = bitmap0.height

            val pixels = IntArray(wBitmap * hBitmap)
            bitmap0.getPixels(pixels, 0, wBitmap, 0, 0, wBitmap, hBitmap)

            // Pixels keep full alpha, so every value is negative. Alpha is constant and gray fills
            // every channel, so a brighter pixel never gives a smaller int, and 64 such values
            // stay within Int range.
            var sum = 0
            for (i in pixels.indices) {
                sum += pixels[i]
            }
            val average = sum / pixels.size

            val strBuilder = StringBuilder()
            var j = 0
            while (j < hBitmap) {
                var k = 0
                while (k < wBitmap) {
                    val index = k + j * wBitmap
                    if (pixels[index] >= average) {
                        pixels[index] = 1
                    } else {
                        pixels[index] = 0
                    }
                    strBuilder.append(pixels[index].toString())
                    k++
                }
                j++
            }

            val content: String = strBuilder.toString()
            var finalContent: String? = null
            // Only a non-empty bit string whose length is a multiple of 8 is packed. Otherwise
            // finalContent stays null, checkNotNull throws, and the outer catch returns "".
            if (content != "" && content.length % 8 == 0) {
                finalContent = ""
                var i = 0
                while (i < content.length) {
                    var sumNum = 0
                    // Reads four bits, most significant first: "1011" gives 8+0+2+1 = 11 and
                    // appends "b".
                    for (j in 0..3) {
                        val offset = i + j
                        sumNum += Integer.parseInt(
                            content.substring(offset, offset + 1)
                        ) shl (4 - j - 1)
                    }
                    finalContent = finalContent + Integer.toHexString(sumNum)
                    i += 4
                }
            }

            checkNotNull(finalContent)

            bitmap.recycle()
            bitmap0.recycle()

            return finalContent
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        return ""
    }
}
