/*
 * Keeps an in-memory list of installer package names and answers membership checks against it. A
 * parser reads JSON with a long "version" and a string array "library", from either the bundled
 * asset or the string cached in SharedPrefs under "installer_event_white_list". isInWhiteList
 * triggers at most one lazy load from prefs, guarded by the initialized flag, and setInitialized
 * can clear that flag to allow a reload. updateWhiteList replaces the list contents wholesale, and
 * refreshWhiteList hands freshly parsed data to a background source.
 */
package com.draverex.phonebooster.pro.util

import android.text.TextUtils
import com.draverex.phonebooster.pro.data.net.model.InstallerWhiteList
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList

object InstallerWhiteListManager {

/**
 * A CopyOnWriteArrayList lets readers iterate while another thread clears and refills it. Between
 * the clear and the addAll, a reader can see an empty list.
 */
private var whiteList: CopyOnWriteArrayList<String>? = CopyOnWriteArrayList()

/**
 * True means a load from prefs has started, not that it has finished.
 */
@Volatile
private var initialized = false

fun getWhiteList(): CopyOnWriteArrayList<String>? {
    return whiteList
}

fun loadWhiteListFromAssets(): InstallerWhiteList? {
    var inputStream: InputStream? = null
    var readLength: Int
    var list: InstallerWhiteList? = null
    try {
        // The whole asset is read in 4 KB chunks into one string before parsing.
        inputStream = BaseApp.getInstance().context.assets.open("installer_whitelist_library.json")
        val sb = StringBuffer()
        val buffer = ByteArray(4 * 1024)
        while ((inputStream.read(buffer).also { readLength = it }) != -1) {
            sb.append(String(buffer, 0, readLength))
        }
        val json = sb.toString()
        list = parseWhiteListJson(json)
    } catch (e: Throwable) {
        e.message
    } finally {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    return list
}

internal fun parseWhiteListJson(s: String?): InstallerWhiteList? {
    var list: InstallerWhiteList? = null
    try {
        // Null or malformed input, or a missing "version" or "library" key, throws here. The catch
        // below then turns the result into null.
        val `object` = org.json.JSONObject(s)
        list = InstallerWhiteList()
        val version = `object`.getLong("version")
        list.version = version
        val whiteListItems: MutableList<String> = CopyOnWriteArrayList()
        val library: JSONArray? = `object`.getJSONArray("library")
        if (library != null) {
            // Example: {"version":3,"library":["a.b","c.d"]} gives version 3 and library [a.b,
            // c.d].
            for (i in 0 until library.length()) {
                val item = library.getString(i)
                whiteListItems.add(item)
            }
        }
        list.library = whiteListItems
    } catch (e: Throwable) {
        e.message
        list = null
    }
    return list
}

fun refreshWhiteList() {
    val s = SharedPrefs.getInstance().getString("installer_event_white_list", null) // 从SharedPreferences中读取白名单的JSON字符串
    // 解析JSON字符串为InstallerWhiteList对象
    val list = parseWhiteListJson(s)
    // The parsed list, possibly null, goes to WhiteListSource. Its result goes to
    // WhiteListSuccessConsumer, which falls back to ensureInitialized if the in-memory list is
    // still empty. Errors are only logged.
    Observable.create(WhiteListSource(list))
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe(
            WhiteListSuccessConsumer,
            ErrorLogConsumer,
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
}

fun isInWhiteList(packageName: String?): Boolean {
    if (TextUtils.isEmpty(packageName)) {
        return false
    }
    // Only a null or empty list triggers a load attempt, and after the first attempt that call
    // returns at once unless the flag is reset. The result below reflects the list as it is now,
    // so a fill started in the background here may not be seen by this call.
    if (whiteList == null || whiteList!!.isEmpty()) {
        loadWhiteListFromPrefs()
    }
    return whiteList?.contains(packageName) ?: false
}

private fun loadWhiteListFromPrefs() {
    if (initialized) {
        return
    }
    // The flag is set before the work starts, so later callers skip loading even if this attempt
    // fills nothing.
    initialized = true
    val s = SharedPrefs.getInstance().getString("installer_event_white_list", null)
    // With no cached string, the empty value goes through InstallerWhiteListSaver on an io thread.
    // Its result is delivered to ResetFlagConsumer on the main thread.
    if (TextUtils.isEmpty(s)) {
        // Nothing cached yet: build the list in the background
        Observable.just(1)
            .map(InstallerWhiteListSaver(s))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ResetFlagConsumer,
                ThrowableConsumer.INSTANCE,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
    } else {
        // A cached string that fails to parse leaves the list unchanged, and initialized stays
        // true.
        val list = parseWhiteListJson(s)
        if (list != null) {
            val library = list.library
            whiteList?.clear()
            whiteList?.addAll(library)
        }
    }
}

/**
 * Setting this to false lets the next isInWhiteList or ensureInitialized call load from prefs
 * again.
 */
fun setInitialized(initialized: Boolean) {
    this.initialized = initialized
}

fun updateWhiteList(list: InstallerWhiteList?) {
    // A null list is ignored. Otherwise the current entries are replaced by its library.
    if (list == null) {
        return
    }
    val library = list.library
    whiteList?.clear()
    whiteList?.addAll(library)
}

fun ensureInitialized() {
    // Behaves like the lazy load in isInWhiteList, so it is a no-op once a load has been marked as
    // started.
    loadWhiteListFromPrefs()
}
}
