package com.draverex.phonebooster.pro.data.model

import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import com.pelrivik.android.base.BaseApp
import java.lang.ref.WeakReference

/**
 * An installed app as the app manager, the notification and protection lists and the risk scan
 * show it. In the grouped lists a row is either an app (itemType 0) or a label/section row whose
 * itemType says which group it heads and whose label is its text.
 */
class AppInfo() : com.chad.library.adapter.base.entity.MultiItemEntity {
    /** creation order among the installed apps */
    var index: Int = 0
    var packageName: String? = null
    var appName: String? = null
    /** package of the installer the app came from */
    var from: String? = null
    var isSys: Boolean = false
    var longVersionCode: Long = 0L
    var icon: WeakReference<Drawable?>? = null
    /** bytes taken (code, data and cache) */
    var size: Long = 0L
    var lastTimeUsed: Long = 0L
    var firstInstallTime: Long = 0L
    var isSelected: Boolean = false
    /** notification clean / protection switch of the row */
    var isNotified: Boolean = false
    /** an ad slot in the app list rather than an app */
    var isAd: Boolean = false
    private var type: Int = 0
    override fun getItemType(): Int = type
    var label: String? = null

    /** a label or section row of the grouped lists */
    constructor(itemType: Int, label: String?) : this() {
        this.type = itemType
        this.label = label
    }

    constructor(packageName: String?, appName: String?) : this() {
        this.packageName = packageName
        this.appName = appName
    }

    /** the installer's name, null when the installer is unknown or not installed */
    val fromName: String?
        get() {
            val installer = from ?: return null
            return try {
                val pm = BaseApp.getInstance().context.packageManager
                pm.getApplicationLabel(pm.getApplicationInfo(installer, 0)).toString()
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Throwable) {
                null
            }
        }
}
