/*
 * Clears each non-empty path in the list, removing it from the large-file groups before clearing
 * the file through CleanUtils. Empty paths are skipped.
 */
package com.draverex.phonebooster.pro.ui.clean

import android.text.TextUtils
import com.draverex.phonebooster.pro.ui.largefile.LargeFileTrashCache
import com.draverex.phonebooster.pro.util.CleanUtils
import rx.Observable
import rx.Subscriber

internal class CleanCacheClearer(private val paths: List<String>) : Observable.OnSubscribe<String> {

    override fun call(subscriber: Subscriber<in String>) {
        val it = paths.iterator();
        while (true) {
            val hasNext = it.hasNext();
            if (!hasNext) {
                break;
            }
            val path = it.next();
            if (TextUtils.isEmpty(path)) {
                continue
            }
            LargeFileTrashCache.removeFileFromGroups(path)
            CleanUtils.getInstance().clearFile(path)
        }
        // A single empty string is emitted however many paths were cleared, even none, and then
        // the stream completes.
        subscriber.onNext("");
        subscriber.onCompleted();
    }
}
