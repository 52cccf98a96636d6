/*
 * Maintains the sp_key_default_trash preference and derives a default trash size from it. The
 * stored value is set and lowered by file or URL sizes, and raised to current used storage by
 * syncDefaultTrashSize.
 */
package com.draverex.phonebooster.pro.ui.clean

import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.SharedPrefs
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

fun getDefaultTrashSize(): Long {
    var size = SharedPrefs.getInstance().getLong("sp_key_default_trash", 0L)
    // A stored 500 MiB with 300 MiB used returns 200 MiB; with 450 MiB used the difference is 50
    // MiB, so a random size is returned instead.
    if (size > 80 * 1024 * 1024) {
        val realTrash = FileSizeFormatter.getStorageInfo()
        val trashSize = size - realTrash.usedSize
        size = if (trashSize >= 80 * 1024 * 1024) trashSize else randomDefaultTrashSize()
    } else {
        size = randomDefaultTrashSize()
    }
    return size
}

private fun randomDefaultTrashSize(): Long {
    // Returns a whole number of MiB from 80 to 120 inclusive; the Long factor keeps the byte
    // product out of Int range.
    return (80..120).random() * 1024L * 1024L
}

/** Subtracts the size of the remote content or local file at [path] from the stored default trash size. */
fun applyExternalTrashSize(path: String?) {
    if (path == null || path.isEmpty()) {
        return
    }
    val storedSize = SharedPrefs.getInstance().getLong("sp_key_default_trash", 0L)
    // A path with a scheme and :// is sized from the Content-Length header of an HTTP request, and
    // a non-200 response or missing header gives -1. Identity encoding keeps the length from being
    // that of a compressed body.
    val fileSize = if (!path.isNullOrEmpty() && path.matches("[a-zA-z]+://[^\\s]*".toRegex())) {
        try {
            val url = URL(path)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.setRequestProperty("Accept-Encoding", "identity")
                connection.connect()

                if (connection.responseCode == 200) {
                    connection.getHeaderField("Content-Length")?.toLongOrNull() ?: -1L
                } else {
                    -1L
                }
            } finally {
                connection.disconnect()
            }

        } catch (e: IOException) {
            e.printStackTrace()
            // On an IOException the path is tried as a local file instead.
            val file = FileUtils.getFile(path)
            if (file != null && file.exists() && file.isFile) {
                file.length()
            } else {
                -1L
            }
        }

    } else {
        val file = FileUtils.getFile(path)
        if (file == null || !file.exists() || !file.isFile) {
            -1L
        } else file.length()
    }
    val newSize = storedSize - fileSize
    SharedPrefs.getInstance().putLong("sp_key_default_trash", newSize)
}

fun syncDefaultTrashSize() {
    val storedSize = SharedPrefs.getInstance().getLong("sp_key_default_trash", 0L)
    val sizeInfo = FileSizeFormatter.getStorageInfo()
    // The stored value is only ever raised: stored 10 GB with 12 GB used becomes 12 GB, and it is
    // left unchanged otherwise.
    if (sizeInfo.usedSize > storedSize) {
        SharedPrefs.getInstance().putLong("sp_key_default_trash", sizeInfo.usedSize)
    }
}
