/*
 * Wraps the system clipboard. It can report the item count of the primary clip, collect the text
 * of its items, or clear it by putting an empty plain-text clip in its place. Each of these first
 * calls hasPrimaryClip, so with no clip they give 0, null, or do nothing. The clipboard manager is
 * looked up once at construction, and getInstance hands out one shared helper.
 */
package com.draverex.phonebooster.pro.util

import ad.util.CommonUtils
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

class ClipboardHelper(private val context: Context?) {
    /**
     * The cast runs at construction, and a null context makes it throw there. The context must
     * therefore be non-null.
     */
    private val clipboardManager: ClipboardManager =
        context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private fun hasPrimaryClip(): Boolean {
        return clipboardManager.hasPrimaryClip()
    }

    fun clearClipboard() {
        if (!hasPrimaryClip()) {
            return
        }
        try {
            // Clearing puts in a new clip with no label and empty text rather than removing the
            // clip. Afterwards hasPrimaryClip is still true, and the clip holds one empty item.
            val clipData = ClipData.newPlainText(null, "")
            clipboardManager.setPrimaryClip(clipData)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val clipItemCount: Int
        get() {
            if (!hasPrimaryClip()) {
                return 0
            }
            try {
                val primaryClip = clipboardManager.primaryClip
                // A null primary clip counts as 0 items, and any exception also falls through to
                // 0.
                return primaryClip?.itemCount ?: 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return 0
        }

    /**
     * Gives null when there is no primary clip. It gives an empty list when the clip exists but
     * every item fails or yields empty text.
     */
    fun getClipTexts(): ArrayList<String>? {
        if (!hasPrimaryClip()) {
            return null
        }
        val clipText = ArrayList<String>()
        val primaryClip = clipboardManager.primaryClip
        if (primaryClip != null) {
            val itemCount = primaryClip.itemCount
            var i = 0
            while (i < itemCount) {
                val item = primaryClip.getItemAt(i)
                var text = ""
                try {
                    // coerceToText turns non-text items into text. If it throws, text stays empty
                    // and the check below skips the item.
                    text = item.coerceToText(context).toString()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Example: a clip with the items "a" and "" gives the list ["a"].
                if (CommonUtils.isNotEmpty(text)) {
                    clipText.add(text)
                }
                i++
            }
        }
        return clipText
    }

    companion object {
        @Volatile
        var instance: ClipboardHelper? = null

        /** The shared helper, made on first use from the application context (the view holders' form). */
        @JvmStatic
        fun getInstance(context: Context?): ClipboardHelper? {
            // The check is double-checked locking on the class, with a volatile field. Only the
            // first caller's context is used; contexts passed in later calls are ignored.
            if (instance == null) {
                synchronized(ClipboardHelper::class.java) {
                    if (instance == null) {
                        instance = ClipboardHelper(context?.applicationContext)
                    }
                }
            }
            return instance
        }
    }
}
