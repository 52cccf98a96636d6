/*
 * Fetches a package's Google Play page and adds the package to the persisted game set when the
 * genre link's href contains "game" in any letter case, then marks it as checked. Any error,
 * including a null set, is swallowed. It then always emits one empty string and completes, so
 * subscribers never receive an error from here.
 */
package com.draverex.phonebooster.pro.util

import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.jsoup.Jsoup

internal class GenreCheckSource (private val topAppPackage: String, private val gameSet: MutableSet<String>?, private val checkedSet: MutableSet<String>?) : ObservableOnSubscribe<String> {

    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<String>) {
        try {
            val url = "https://play.google.com/store/apps/details?id=$topAppPackage"
            val doc = Jsoup.connect(url).get()
            val filterElements = doc.select("a[itemprop=genre]")
            val filterAttr = filterElements.attr("href")
            if (filterAttr.lowercase().contains("game")) {
                gameSet!!.add(topAppPackage)
                SharedPrefs.getInstance().putStringSet("GAME_DB_SET", gameSet)
            }
            checkedSet!!.add(topAppPackage)
            SharedPrefs.getInstance().putStringSet("CHECKED_GAME_DB_SET", checkedSet)
        } catch (ex: Exception) {
            // a failed lookup leaves the package unchecked
        }
        e.onNext("")
        e.onComplete()
    }
}
