/*
 * Fills an ImageCleanItemView from a (total size, file list) pair delivered to an RxJava Consumer.
 * It writes the formatted size into tvSize, then appends up to four preview tiles, separated by
 * spacers, to vgContainer. If the list is empty, it hides the owner instead. Kind 0 builds tiles
 * with ImageCleanItemView.addVideoPreview, and kind 1 builds plain square ImageViews loaded
 * through ImageLoader. When more than four files exist, both kinds hand the fourth tile to
 * addLastPreview.
 */
package com.draverex.phonebooster.pro.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.ImageLoader
import io.reactivex.functions.Consumer
import java.io.File
import java.util.Locale

class ImageCleanItemConsumer<T>(
    val kind: Int,
    val imageSize: Int,
    val owner: ImageCleanItemView
): Consumer<T> {

    /**
     * Any kind other than 0 or 1 throws NullPointerException. t must be a Pair whose first value
     * is the total size and whose second value is the file list.
     */
    override fun accept(t: T) {
        when (kind) {
            0 -> {
                val (totalSize, fileList) = t as Pair<Long, ArrayList<File>>
                val sizes = FileSizeFormatter.format(totalSize)
                // Locale.ENGLISH keeps a dot as the decimal separator, so a formatted value of
                // 12.34 is shown as 12.3 followed by the unit.
                owner.findViewById<TextView>(R.id.tvSize).text =
                    "${String.format(Locale.ENGLISH, "%.1f", sizes.value)}${sizes.unit}"
                // An empty list only updates the size text and then hides the whole item.
                if (fileList.size == 0) { owner.visibility = View.GONE
                } else {
                    // Only indices 0 to 3 produce tiles; later files are skipped, although the
                    // loop still visits them.
                    fileList.forEachIndexed { index, file ->
                        if (index < 4) {
                            if (index == 3) {
                                // With exactly four files, the fourth is an ordinary tile. With
                                // seven, index 3 goes to addLastPreview, which also receives the
                                // whole list.
                                if (fileList.size == 4) {
                                    ImageCleanItemView.addVideoPreview(owner, imageSize, file)
                                } else {
                                    ImageCleanItemView.addLastPreview(owner, file, fileList,imageSize)
                                }
                            } else {
                                ImageCleanItemView.addVideoPreview(owner, imageSize, file)
                            }
                            // A spacer 3 dp wide and 6 px high follows every tile except the
                            // fourth, so four files yield four tiles and three spacers.
                            if (index != 3) {
                                val space = View(owner.getContext())
                                val param = ViewGroup.LayoutParams(CommonHelper.dp2px(owner.context, 3f), 6)
                                owner.findViewById<LinearLayout>(R.id.vgContainer)
                                    .addView(space, param)
                            }
                        }
                    }
                    owner.visibility = View.VISIBLE
                }
            }
            1 -> {
                val (totalSize, fileList) = t as Pair<Long, ArrayList<File>>
                val sizes = FileSizeFormatter.format(totalSize)
                owner.findViewById<TextView>(R.id.tvSize).text =
                    "${String.format(Locale.ENGLISH, "%.1f", sizes.value)}${sizes.unit}"
                if (fileList.size == 0) {
                    owner.visibility = View.GONE
                } else {
                    fileList.forEachIndexed { index, file ->
                        if (index < 4) {
                            if (index == 3) {
                                if (fileList.size == 4) {
                                    val imageView = ImageView(owner.getContext())
                                    val param = ViewGroup.LayoutParams(imageSize,imageSize)
                                    ImageLoader.display(file.absolutePath, imageView)
                                    owner.findViewById<LinearLayout>(R.id.vgContainer)
                                        .addView(imageView, param)
                                } else {
                                    ImageCleanItemView.addLastPreview(owner, file, fileList,imageSize)
                                }
                            } else {
                            val imageView = ImageView(owner.getContext())
                                val param = ViewGroup.LayoutParams(imageSize,imageSize)
                                ImageLoader.display(file.absolutePath, imageView)
                                owner.findViewById<LinearLayout>(R.id.vgContainer)
                                    .addView(imageView, param)
                            }
                            if (index != 3) {
                                val space = View(owner.getContext())
                                val param = ViewGroup.LayoutParams(CommonHelper.dp2px(owner.context, 3f), 6)
                                owner.findViewById<LinearLayout>(R.id.vgContainer)
                                    .addView(space, param)
                            }
                        }
                    }
                    owner.visibility = View.VISIBLE
                }
            }
            else -> throw NullPointerException()
        }

    }
}
