/*
 * Gathers permission and settings helpers in one singleton: RxBus subscriptions bound to a
 * screen's lifecycle and delivered on the main thread, a remote-config cache read through
 * SharedPrefs, checks of which permissions a package requests or holds, and launchers for
 * device-specific permission pages. The counting methods share one pattern. They read the
 * package's requested permissions and map each known one to a PermissionGroups index, then add
 * index 6 when the package has an enabled accessibility service and 7 when it is an active device
 * admin. Config getters go through getConfig, which prefers the in-memory copy while
 * AdFrequencyUtil says it is valid and otherwise reloads from prefs. The request* methods open a
 * settings page and then post a guide task 500 ms later, which checks the activity before calling
 * CleanScanManager with a guide mode.
 */
package com.draverex.phonebooster.pro.util

import ad.util.CommonUtils
import android.Manifest
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.constants.PermissionGroups
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.draverex.phonebooster.pro.data.net.model.Config
import com.draverex.phonebooster.pro.data.net.model.ConfigByCountry
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.BaseView
import com.pelrivik.android.base.RxBus
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import rom.util.RomChecker
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.schedulers.Schedulers
import java.io.InputStream
import java.math.BigInteger
import java.security.MessageDigest
import java.util.concurrent.TimeUnit

/**
 * Permission and settings utilities with cached config.
 */
object PermissionSettingsHelper {

    var permissionHandler: PermissionDialogListener? = null

    // Cached remote config
    private var cachedConfig: Config? = null

    /** Key that signs requests to the app's file server (CloudUploader); set by system property booster.sign.key. */
    @JvmField
    val signConfig: String = System.getProperty("booster.sign.key", "")
    /**
     * Country-specific counterpart of the config cache, filled by setCachedConfigByCountry or
     * reloaded from prefs by getConfigByCountry.
     */
    private var cachedConfigByCountry: ConfigByCountry? = null

    // --- Lifecycle-bound RxBus helpers ---
    fun <T : Any> subscribeRxBus(
        activity: BaseActivity,
        clazz: java.lang.Class<T>?,
        callback: EventCallback?
    ) {
        // The chain is built inside try, so any failure while subscribing is dropped silently and
        // the caller gets neither events nor an error. Events are read on the io scheduler and
        // reach the callback on the main thread, and RequestMax asks upstream for an unbounded
        // number of items.
        try {
            RxBus.getDefault()
                .toFlowable(clazz)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SuccessForwardConsumer(callback),
                    ErrorForwardConsumer(callback),
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        } catch (_: Throwable) { /* ignore */ }
    }

    /**
     * Same chain as subscribeRxBus, but bound through the fragment's bindToLifecycle transformer,
     * and here the callback parameter is non-null.
     */
    fun <T : Any> subscribeRxBusFragment(
        fragment: BaseFragment,
        clazz: java.lang.Class<T>?,
        callback: EventCallback
    ) {
        try {
            RxBus.getDefault()
                .toFlowable(clazz)
                .compose(fragment.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SuccessForwardConsumer(callback),
                    ErrorForwardConsumer(callback),
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        } catch (_: Throwable) { /* ignore */ }
    }

    @JvmStatic
    fun <T : Any> subscribeRxBusLifecycle(
        lifecycleObject: BaseView?,
        clazz: java.lang.Class<T>?,
        callback: EventCallback?
    ) {
        try {
            var flowable = RxBus.getDefault()
                .toFlowable(clazz)
            // A null lifecycleObject leaves the flowable uncomposed, so the subscription is not
            // tied to any view's lifecycle.
            if (lifecycleObject != null) {
                flowable = flowable.compose(lifecycleObject.bindToLifecycle())
            }
            flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SuccessForwardConsumer(callback),
                    ErrorForwardConsumer(callback),
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        } catch (_: Throwable) { /* ignore */ }
    }

    // Sticky subscription helper
    fun <T : Any> subscribeRxBusSticky(
        activity: BaseActivity,
        clazz: java.lang.Class<T>?,
        callback: EventCallback?
    ) {
        try {
            // toFlowableSticky replaces toFlowable, and results go to the Relay consumers rather
            // than the Forward ones that the other three helpers use.
            RxBus.getDefault()
                .toFlowableSticky(clazz)
                .compose(activity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    SuccessRelayConsumer(callback),
                    ErrorRelayConsumer(callback),
                    Functions.EMPTY_ACTION,
                    FlowableInternalHelper.RequestMax.INSTANCE
                )
        } catch (_: Throwable) { /* ignore */ }
    }

    // --- Config caching ---
    fun setCachedConfig(config: Config?) {
        // Replaces only the in-memory copy and writes nothing to SharedPrefs, so getConfig may
        // still reload from prefs when AdFrequencyUtil.isConfigValid() returns false.
        cachedConfig = config
    }

    fun setCachedConfigByCountry(config: ConfigByCountry?) {
        cachedConfigByCountry = config
    }

    /**
     * Inverse of isPermissionMissing: true only when both usage-stats checks in PermissionsHelper
     * pass. A null context falls back to the application context.
     */
    @JvmStatic
    fun isPermissionGranted(context: Context?): Boolean {
        val ctx = context ?: BaseApp.getInstance().context
        return !isPermissionMissing(ctx)
    }

    fun hasAnyPermission(
        packageManager: PackageManager?,
        permissions: Array<String>,
        packageName: String?
    ): Boolean {
        // Null or empty package names return false without querying the package manager.
        if (CommonUtils.isEmpty(packageName)) return false
        try {
            val packageInfo = packageManager?.getPackageInfo(packageName!!, PackageManager.GET_PERMISSIONS)
            val requested = packageInfo?.requestedPermissions
            if (requested != null) {
                for (permission in requested) {
                    // Only entries with the android.permission prefix count, so a non-platform
                    // name that also appears in permissions is ignored. Any lookup failure, such
                    // as an unknown package, is printed and yields false.
                    if (permission.startsWith("android.permission") && permissions.contains(permission)) {
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Streams the input through SHA-256 in 1024-byte chunks and closes the stream once read
     * returns -1.
     */
    @JvmStatic
    fun sha256Hex(stream: InputStream?): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            val buffer = ByteArray(1024)
            while (true) {
                val read = stream!!.read(buffer, 0, 1024)
                if (read == -1) {
                    break
                }
                digest.update(buffer, 0, read)
            }
            stream!!.close()
            // BigInteger with signum 1 reads the digest as a positive number, which drops leading
            // zero bytes. %064x pads the result back to 64 hex digits, so a digest that starts
            // with 0x00 still gives a 64-character lowercase string.
            String.format("%064x", BigInteger(1, digest.digest()))
        } catch (e: Exception) {
            // A null stream throws at the !! and also lands here, so callers get an empty string
            // for both missing and unreadable input.
            e.printStackTrace()
            ""
        }
    }

    /**
     * Counts the distinct PermissionGroups indices among the permissions the package requests. It
     * adds one more for an enabled accessibility service (index 6) and one for an active device
     * admin (index 7). Example: a package that requests two permissions of the same group and is a
     * device admin gives 2. Empty names and unknown packages give 0.
     */
    fun countMissingPermissions(
        context: Context?,
        packageManager: PackageManager?,
        packageName: String?
    ): Int {
        if (CommonUtils.isEmpty(packageName)) return 0

        var packageInfo: PackageInfo?
        try {
            packageInfo = packageManager?.getPackageInfo(packageName!!, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 0
        } catch (th: Throwable) {
            th.printStackTrace()
            return 0
        }

        val missingIndices = ArrayList<Int>()
        val permissions = packageInfo?.requestedPermissions
        if (permissions != null) {
            for (permission in permissions) {
                try {
                    // getPermissionInfo resolves the name through the package manager. Names it
                    // does not know throw NameNotFoundException and are skipped one at a time
                    // without stopping the loop.
                    val permInfo = packageManager!!.getPermissionInfo(permission, 0)
                    if (PermissionGroups.getPermissions().contains(permInfo.name)) {
                        val idx = PermissionGroups.getPermissionIndex(permInfo.name)
                        if (!missingIndices.contains(idx)) {
                            missingIndices.add(idx)
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }

        // The contains checks keep 6 and 7 from being counted twice when PermissionGroups has
        // already mapped a requested permission to those indices.
        if (isAccessibilityServiceEnabled(context, packageName) && !missingIndices.contains(6)) {
            missingIndices.add(6)
        }
        if (isDeviceAdminEnabled(context, packageName) && !missingIndices.contains(7)) {
            missingIndices.add(7)
        }
        return missingIndices.size
    }

    /**
     * Same count as countMissingPermissions, but the package manager comes from the context (or
     * the application context) instead of a parameter, and unknown permission names are skipped
     * without printing.
     */
    fun countPackagePermissionIssues(context: Context?, packageName: String?): Int {
        if (CommonUtils.isEmpty(packageName)) return 0

        val ctx = context ?: BaseApp.getInstance().context
        val packageManager = ctx.packageManager
        val packageInfo: PackageInfo
        try {
            packageInfo = packageManager.getPackageInfo(packageName!!, PackageManager.GET_PERMISSIONS)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return 0
        } catch (th: Throwable) {
            th.printStackTrace()
            return 0
        }

        val missingIndices = ArrayList<Int>()
        val permissions = packageInfo.requestedPermissions
        if (permissions != null) {
            for (permission in permissions) {
                try {
                    val permInfo = ctx.packageManager.getPermissionInfo(permission, 0)
                    if (PermissionGroups.getPermissions().contains(permInfo.name)) {
                        val idx = PermissionGroups.getPermissionIndex(permInfo.name)
                        if (!missingIndices.contains(idx)) {
                            missingIndices.add(idx)
                        }
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // ignore
                } catch (th: Throwable) {
                    th.printStackTrace()
                }
            }
        }

        if (isAccessibilityServiceEnabled(context, packageName) && !missingIndices.contains(6)) {
            missingIndices.add(6)
        }
        if (isDeviceAdminEnabled(context, packageName) && !missingIndices.contains(7)) {
            missingIndices.add(7)
        }
        return missingIndices.size
    }

    /**
     * Scans requested permissions for RECEIVE_BOOT_COMPLETED. A null requested list is treated as
     * empty, and any lookup error, including an unknown package, returns false.
     */
    fun hasBootCompletedPermission(context: Context?, packageName: String?): Boolean {
        if (CommonUtils.isEmpty(packageName)) return false
        val manager = (context ?: BaseApp.getInstance().context).packageManager
        try {
            val packageInfo = manager.getPackageInfo(packageName!!, PackageManager.GET_PERMISSIONS)
            for (permission in packageInfo.requestedPermissions ?: emptyArray()) {
                if (Manifest.permission.RECEIVE_BOOT_COMPLETED == permission) {
                    return true
                }
            }
            return false
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Finishes at once when PermissionsHelper.hasRequiredPermissions passes, and when
     * PermissionHelper.hasAutoStartPermission() is true the background_auto_start_is_allowed pref
     * must also be set. Otherwise it hands off to showPermissionReminder with type 1 when only
     * that pref is lacking, or type 2 when required permissions fail. callback must be non-null on
     * the direct finish paths, since !! throws there.
     */
    @JvmStatic
    fun requestPermissionWithReminder(
        source: Int?,
        context: Context?,
        callback: ScanCallback?
    ) {
        if (PermissionHelper.hasAutoStartPermission()) {
            if (PermissionsHelper.hasRequiredPermissions(context)) {
                if (SharedPrefs.getInstance()
                        .getBoolean("background_auto_start_is_allowed", false)
                ) {
                    callback!!.onFinish()
                } else {
                    // Type 1 reaches onProgress only from this branch, where permissions pass but
                    // the auto-start pref is still false.
                    showPermissionReminder(source, 1, callback)
                }
            } else {
                showPermissionReminder(source, 2, callback)
            }
        } else if (PermissionsHelper.hasRequiredPermissions(context)) {
            callback!!.onFinish()
        } else {
            showPermissionReminder(source, 2, callback)
        }
    }

    // Shows the reminder at most once per day for each source
    private fun showPermissionReminder(source: Int?, type: Int, callback: ScanCallback?) {
        // Only sources 1, 2 and 6 have keys. Any other source, including null, gets empty keys and
        // skips the daily limit below, so onProgress fires on every call.
        val dateKey = when (source) {
            1 -> "day_show_permission_remind_key_main_func"
            2 -> "day_show_permission_remind_key_func_recommend"
            6 -> "day_show_permission_remind_key_exit"
            else -> ""
        }
        val flagPrefix = when (source) {
            1 -> "day_show_permission_remind_main_func"
            2 -> "day_show_permission_remind_func_recommend"
            6 -> "day_show_permission_remind_exit"
            else -> ""
        }
        // dateKey stores the name of the last per-day flag written, and that flag name is
        // flagPrefix plus CommonUtils.getTodayDate(). Example for source 2: the first call of a
        // day stores prefix+today under dateKey, sets that flag true and calls onProgress. A
        // second call the same day finds the flag set and calls onFinish instead.
        if (dateKey.isNotEmpty() && flagPrefix.isNotEmpty()) {
            val savedKey = SharedPrefs.getInstance().getString(dateKey, "")
            val todayKey = flagPrefix + CommonUtils.getTodayDate()
            if (CommonUtils.isNotEmpty(savedKey)) {
                if (todayKey == savedKey) {
                    if (SharedPrefs.getInstance().getBoolean(todayKey, false)) {
                        callback?.onFinish()
                    } else {
                        // Reached when dateKey already names today but the flag itself is absent
                        // or false. Setting it makes later calls today finish without showing.
                        SharedPrefs.getInstance().putBoolean(todayKey, true)
                        callback?.onProgress(type)
                    }
                } else {
                    // On a new day the previous day's flag key is removed so per-day keys do not
                    // pile up in prefs. Then today's key is recorded and the reminder is shown.
                    SharedPrefs.getInstance().remove(savedKey)
                    SharedPrefs.getInstance().putString(dateKey, todayKey)
                    SharedPrefs.getInstance().putBoolean(todayKey, true)
                    callback?.onProgress(type)
                }
            } else {
                SharedPrefs.getInstance().putString(dateKey, todayKey)
                SharedPrefs.getInstance().putBoolean(todayKey, true)
                callback?.onProgress(type)
            }
            return
        }
        // Unmapped sources always show the reminder and store nothing.
        callback?.onProgress(type)
    }

    /**
     * Reports whether any activity matches the intent with MATCH_DEFAULT_ONLY;
     * isVivoBgStartupAllowed returns this as its answer.
     */
    private fun canResolveIntent(context: Context?, intent: Intent): Boolean {
        val ctx = context ?: BaseApp.getInstance().context
        return ctx.packageManager.queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()
    }

    /**
     * Same check as canResolveIntent with the arguments swapped. openPermissionSettings calls it
     * before each startActivity, so an intent with no handler is skipped instead of being
     * launched.
     */
    private fun canResolveIntentWithContext(intent: Intent, context: Context?): Boolean {
        val ctx = context ?: BaseApp.getInstance().context
        return ctx.packageManager.queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).isNotEmpty()
    }

    @JvmStatic
    fun getConfig(): Config? {
        // The cached copy is used only while AdFrequencyUtil.isConfigValid() holds. Otherwise the
        // prefs object replaces it, even when that object is null, so a later call reads prefs
        // again. The as cast throws if the object stored under config is of another type.
        if (cachedConfig != null && AdFrequencyUtil.isConfigValid()) {
            return cachedConfig
        }
        cachedConfig = SharedPrefs.getInstance().getObject("config") as Config?
        return cachedConfig
    }

    fun getConfigByCountry(): ConfigByCountry? {
        // Same read-through rule as getConfig, keyed on ConfigByCountry and gated by
        // AdFrequencyUtil.isConfigByCountryValid().
        if (cachedConfigByCountry != null && AdFrequencyUtil.isConfigByCountryValid()) {
            return cachedConfigByCountry
        }
        cachedConfigByCountry = SharedPrefs.getInstance()
            .getObject("ConfigByCountry") as ConfigByCountry?
        return cachedConfigByCountry
    }

    /**
     * Returns the in-memory copy as it stands, with no validity check and no reload, so it stays
     * null until setCachedConfig or getConfig has filled it.
     */
    val currentConfig: Config? get() = cachedConfig

    /**
     * The config value is a count of minutes held as a string, and a missing or non-numeric value
     * falls back to 60. Example: "15" gives 900000 ms, and the default gives 3600000 ms.
     */
    fun getMemoryRefreshIntervalMillis(): Long {
        val cfg = getConfig()
        return TimeUnit.MINUTES.toMillis(
            parseLongOrDefault(cfg?.new_memory_usage_refresh_interval, 60L)
        )
    }

    /**
     * A missing config, a missing field or a non-integer value gives 70.
     */
    fun getNotificationMemoryThreshold(): Int {
        val cfg = getConfig()
        return parseIntOrDefault(cfg?.notificationbar_memory_threshold, 70)
    }

    /**
     * Falls back to 30 when the config or its field is missing or is not an integer.
     */
    fun getBatteryChangeThreshold(): Int {
        val cfg = getConfig()
        return parseIntOrDefault(cfg?.notificaion_battery_change_threshold, 30)
    }

    @JvmStatic
    fun getBatteryThreshold(): Int {
        // A positive custom_battery_threshold in prefs wins over config. 0, which is also the
        // default when unset, or a negative value falls through to battery_low_alarm_threshold and
        // then to 30. Example: a custom 20 returns 20 whatever the config says.
        val custom = SharedPrefs.getInstance()
            .getInt("custom_battery_threshold", 0)
        if (custom > 0) return custom
        val cfg = getConfig()
        return parseIntOrDefault(cfg?.battery_low_alarm_threshold, 30)
    }

    @JvmStatic
    fun getBoostAlarmRamThreshold(): Int {
        // Falls back to 85 on a missing or unparsable value.
        val cfg = getConfig()
        return parseIntOrDefault(cfg?.v3_boost_alarm_ram_usage, 85)
    }

    /**
     * Returns a list holding only PACKAGE_USAGE_STATS when isPermissionMissing is true, and an
     * empty list otherwise. The next two methods build the same list the same way.
     */
    @JvmStatic
    fun getMissingPermissions(context: Context?): ArrayList<String> {
        val ctx = context ?: BaseApp.getInstance().context
        val needed = ArrayList<String>()
        if (isPermissionMissing(ctx)) needed.add(Manifest.permission.PACKAGE_USAGE_STATS)
        return needed
    }

    @JvmStatic
    fun getMissingStatsPermissions(context: Context?): ArrayList<String> {
        val ctx = context ?: BaseApp.getInstance().context
        val needed = ArrayList<String>()
        if (isPermissionMissing(ctx)) needed.add(Manifest.permission.PACKAGE_USAGE_STATS)
        return needed
    }

    @JvmStatic
    fun getMissingUsagePermissions(context: Context?): ArrayList<String> {
        val ctx = context ?: BaseApp.getInstance().context
        val needed = ArrayList<String>()
        if (isPermissionMissing(ctx)) needed.add(Manifest.permission.PACKAGE_USAGE_STATS)
        return needed
    }

    /**
     * Picks the string from the first ROM check that matches, in the order written. Devices that
     * match none also get the isSamsung string.
     */
    fun getNotificationAccessLabel(context: Context?): String {
        val ctx = context ?: BaseApp.getInstance().context
        return when {
            ImageLoader.isOppo() -> ctx.getString(R.string.Permissionmanagement_Accessnotifications_OPPO)
            ImageLoader.isVivo() -> ctx.getString(R.string.Permissionmanagement_Accessnotifications_VIVO)
            ImageLoader.isHuawei() -> ctx.getString(R.string.Permissionmanagement_Accessnotifications_Huawei)
            ImageLoader.isXiaomi() -> ctx.getString(R.string.Permissionmanagement_Accessnotifications_MI)
            ImageLoader.isSamsung() -> ctx.getString(R.string.Permissionmanagement_Accessnotifications_Samsung)
            else -> ctx.getString(R.string.Permissionmanagement_Accessnotifications_Samsung)
        }
    }

    fun getAccessibilityPermissionLabel(context: Context?): String {
        val ctx = context ?: BaseApp.getInstance().context
        return when {
            ImageLoader.isOppo() -> ctx.getString(R.string.PhoneBoost_AccessibilityPermission_OPPO)
            ImageLoader.isVivo() -> ctx.getString(R.string.PhoneBoost_AccessibilityPermission_VIVO)
            ImageLoader.isHuawei() -> ctx.getString(R.string.PhoneBoost_AccessibilityPermission_Huawei)
            ImageLoader.isXiaomi() -> ctx.getString(R.string.PhoneBoost_AccessibilityPermission_MI)
            ImageLoader.isSamsung() -> ctx.getString(R.string.PhoneBoost_AccessibilityPermission_Samsung)
            else -> ctx.getString(R.string.PhoneBoost_AccessibilityPermission_Samsung)
        }
    }

    /**
     * Checks RomChecker.isMiui() first rather than ImageLoader.isXiaomi(). A failure while reading
     * the resource returns the literal Autostart instead.
     */
    fun getSelfStartLabel(context: Context?): String? {
        val ctx = context ?: BaseApp.getInstance().context
        return try {
            when {
                RomChecker.isMiui() -> ctx.getString(R.string.Selfstarting_SelfstartingPermissionMI)
                ImageLoader.isHuawei() -> ctx.getString(R.string.Selfstarting_SelfstartingPermissionHuawei)
                ImageLoader.isOppo() -> ctx.getString(R.string.Selfstarting_SelfstartingPermissionOPPO)
                ImageLoader.isVivo() -> ctx.getString(R.string.Selfstarting_SelfstartingPermissionVIVO)
                else -> ctx.getString(R.string.Selfstarting_SelfstartingPermissionSuming)
            }
        } catch (_: Exception) {
            "Autostart"
        }
    }

    /**
     * Same selection without the try, so resource errors reach the caller. The null-safe calls
     * return null only when the argument and the application context are both null.
     */
    fun getSelfStartLabelOrNull(context: Context?): String? {
        val ctx: Context? = context ?: BaseApp.getInstance().context
        return when {
            RomChecker.isMiui() -> ctx?.getString(R.string.Selfstarting_SelfstartingPermissionMI)
            ImageLoader.isHuawei() -> ctx?.getString(R.string.Selfstarting_SelfstartingPermissionHuawei)
            ImageLoader.isOppo() -> ctx?.getString(R.string.Selfstarting_SelfstartingPermissionOPPO)
            ImageLoader.isVivo() -> ctx?.getString(R.string.Selfstarting_SelfstartingPermissionVIVO)
            else -> ctx?.getString(R.string.Selfstarting_SelfstartingPermissionSuming)
        }
    }

    /**
     * Does nothing unless the isXiaomi or isVivo check matches. Every launch is preceded by a
     * resolvability check and all exceptions are swallowed, so the caller cannot tell whether a
     * page opened.
     */
    fun openPermissionSettings(context: Context?) {
        val ctx = context ?: BaseApp.getInstance().context
        if (ImageLoader.isXiaomi()) {
            // The version name is parsed after dropping its first character, and a missing,
            // too-short or non-numeric value becomes -1. Example: a one-letter prefix followed by
            // 9 parses to 9 and takes the sdk >= 8 branch. Values below 5, including -1, open
            // nothing.
            val version = CommonUtils.getSystemProperty("ro.miui.ui.version.name")
            val sdk = try {
                version?.substring(1)?.toInt() ?: -1
            } catch (th: Exception) {
                Log.getStackTraceString(th)
                -1
            }
            try {
                if (sdk == 5) {
                    val pkg = ctx.packageName
                    // Version 5 opens the standard app-details screen for this package rather than
                    // a named component.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", pkg, null)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    if (canResolveIntentWithContext(intent, ctx)) {
                        ctx.startActivity(intent)
                    }
                } else if (sdk == 6) {
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                    intent.putExtra("extra_pkgname", ctx.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    if (canResolveIntentWithContext(intent, ctx)) {
                        ctx.startActivity(intent)
                    }
                } else if (sdk == 7) {
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                    intent.putExtra("extra_pkgname", ctx.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    if (canResolveIntentWithContext(intent, ctx)) {
                        ctx.startActivity(intent)
                    }
                } else if (sdk >= 8) {
                    // From version 8 a different editor activity is targeted. If it does not
                    // resolve, the same action is retried with only the package set, which leaves
                    // the component choice to the system.
                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                    intent.putExtra("extra_pkgname", ctx.packageName)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    if (canResolveIntentWithContext(intent, ctx)) {
                        ctx.startActivity(intent)
                    } else {
                        val fallback = Intent("miui.intent.action.APP_PERM_EDITOR")
                        fallback.setPackage("com.miui.securitycenter")
                        fallback.putExtra("extra_pkgname", ctx.packageName)
                        fallback.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        if (canResolveIntentWithContext(fallback, ctx)) {
                            ctx.startActivity(fallback)
                        }
                    }
                }
            } catch (_: Exception) {
            }
        } else if (ImageLoader.isVivo()) {
            // Tries three components in order, reusing one intent. Its packagename extra stays set
            // while the action and class are overwritten at each step. Each start goes through
            // startActivityIfResolvable, which checks resolution again and returns false instead
            // of throwing.
            try {
                val intent = Intent()
                var component = intent.apply {
                    putExtra("packagename", ctx.packageName)
                    action = "com.vivo.permissionmanager"
                    setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                }.resolveActivity(ctx.packageManager)
                if (component != null) {
                    val message = "applyVivoPermission  componentName1 ==> $component"
                    startActivityIfResolvable(ctx, intent)
                } else {
                    intent.action = "com.iqoo.secure"
                    intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
                    component = intent.resolveActivity(ctx.packageManager)
                    if (component != null) {
                        startActivityIfResolvable(ctx, intent)
                    } else {
                        intent.action = "com.iqoo.secure"
                        intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity")
                        component = intent.resolveActivity(ctx.packageManager)
                        if (component != null) {
                            startActivityIfResolvable(ctx, intent)
                        } else {
                            startActivityIfResolvable(ctx, intent)
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * True only when a non-null context yields a DevicePolicyManager whose activeAdmins include a
     * component from packageName. A null or empty package name, an empty admin list or any error
     * leaves it false.
     */
    fun isDeviceAdminEnabled(context: Context?, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) return false
        var flag = false
        if (context != null) {
            try {
                val service = context.getSystemService("device_policy")
                if (service != null) {
                    val list: List<ComponentName>? = (service as DevicePolicyManager).activeAdmins
                    if (list != null && list.isNotEmpty()) {
                        var found = false
                        for (admin in list) {
                            if (admin != null) {
                                val pkg = admin.packageName
                                if (pkg != null && pkg == packageName) {
                                    found = true
                                }
                            }
                        }
                        flag = found
                    }
                }
            } catch (_: Throwable) {
            }
        }
        return flag
    }

    /**
     * Maps an index from 0 to 8 to a pair of string resources, and detailed picks the first
     * resource of each pair. Indices 6 and 7 are the same ones the counting methods add for
     * accessibility and device admin. Any index outside 0 to 8 falls to the calendar pair.
     */
    fun getPermissionDescriptionRes(type: Int, detailed: Boolean): Int {
        return when (type) {
            0 -> if (detailed) R.string.READ_CONTACTS else R.string.READ_CONTACTS1
            1 -> if (detailed) R.string.ACCESS_FINE_LOCATION else R.string.ACCESS_FINE_LOCATION1
            2 -> if (detailed) R.string.READ_PHONE_STATE else R.string.READ_PHONE_STATE1
            3 -> if (detailed) R.string.SEND_SMS else R.string.SEND_SMS1
            4 -> if (detailed) R.string.Suspensionball_Permission2 else R.string.AppUsePermission_Detail
            5 -> if (detailed) R.string.NotifyaccessPermission else R.string.NotifyaccessPermission_Detail
            6 -> if (detailed) R.string.AccessibilityPermission else R.string.AccessibilityPermission_Detail
            7 -> if (detailed) R.string.DevicemanagerPermissions else R.string.DevicemanagerPermissions_Detail
            8 -> if (detailed) R.string.permission_title_self else R.string.permission_txt_app
            else -> {
                if (detailed) R.string.READ_CALENDAR else R.string.READ_CALENDAR1
            }
        }
    }

    /**
     * Starts the activity if it can be resolved.
     * @param context caller context, or the application context if null
     * @param intent target intent
     * @return true if started successfully
     */
    private fun startActivityIfResolvable(context: Context?, intent: Intent): Boolean {
        // queryIntentActivities runs first, so an unmatched intent returns false rather than
        // reaching startActivity.
        return try {
            val ctx = context ?: BaseApp.getInstance().context
            val list = ctx.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            if (list.isNotEmpty()) {
                // Assigning flags replaces any flags already on the intent with NEW_TASK alone.
                // Android requires NEW_TASK when ctx is the application context rather than an
                // activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                ctx.startActivity(intent)
                true
            } else {
                false
            }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Guide Alarms & Reminders: open alarm permission page
     */
    @JvmStatic
    fun requestExactAlarmPermission(activity: FragmentActivity?) {
        // Opens the exact-alarm settings page for this package with request code 0. A null
        // activity opens nothing, but the guide task is still posted and returns early on its own
        // null check.
        activity?.let { act ->
            act.startActivityForResult(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:${act.packageName}")), 0)
        }
        // The guide runs 500 ms after the page is requested, and only if the activity is not
        // finishing by then.
        BaseApp.postDelayed(ExactAlarmGuideTask(activity), 500L)
    }

    fun requestNotificationListenerPermission(activity: FragmentActivity?) {
        // A null activity skips the settings page, but the guide is still posted below and stops
        // itself on the null check.
        activity?.let { act ->
            PermissionHelper.openNotificationListenerSettings(act, 0)
        }
        BaseApp.postDelayed(NotificationListenerGuideTask(activity), 500L)
    }

    /**
     * Guide: request auto start/background permission, falling back step by step
     */
    fun requestAutoStartPermission(backgroundRipple: Boolean, activity: FragmentActivity?) {
        // Walks a fallback chain of notification settings, then app details, then the general
        // settings screen. Each step is tried only when the step before it threw. The guide is
        // posted after 500 ms, and backgroundRipple selects its mode.
        activity?.let { act ->
            var failed = false
            try {
                // First try: open notification settings
                PermissionHelper.openNotificationSettings(act, 0)
            } catch (e1: Exception) {
                e1.message
                try {
                    // Second try: open app details settings
                    PermissionHelper.openAppDetailsSettings(act, 0)
                } catch (e2: Exception) {
                    e2.message
                    try {
                        // Third try: open general settings
                        act.startActivity(Intent(Settings.ACTION_SETTINGS))
                    } catch (ex: Exception) {
                        try {
                            ex.printStackTrace()
                        } catch (e4: Exception) {
                            e4.message
                            failed = true
                        }
                    }
                }
                if (failed) return
            }
        }
        BaseApp.postDelayed(AutoStartGuideTask(backgroundRipple, activity), 500L)
    }

    /**
     * toInt does not trim, so values such as " 80" or "80.5" return default after the stack trace
     * is printed. null returns default without printing.
     */
    @JvmStatic
    fun parseIntOrDefault(value: String?, default: Int): Int {
        if (value == null) return default
        return try {
            value.toInt()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            default
        }
    }

    /**
     * Follows the same rules as parseIntOrDefault for Long values; getMemoryRefreshIntervalMillis
     * uses it for the interval in minutes.
     */
    fun parseLongOrDefault(value: String?, default: Long): Long {
        if (value == null) return default
        return try {
            value.toLong()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            default
        }
    }

    /**
     * Sends the callback the distinct PermissionGroups indices the package requests, plus 6 and 7
     * for accessibility and device admin. It also sends unknown, the number of requested
     * android.permission entries outside PermissionGroups. An empty package name reports an empty
     * list and 0. A null context with a non-empty name throws at the !! before the callback is
     * reached.
     */
    fun collectPermissionStatus(
        context: Context?,
        packageName: String?,
        callback: PermissionStatusCallback
    ) {
        val granted = ArrayList<Int>()
        var unknown = 0
        if (CommonUtils.isEmpty(packageName)) {
            callback.getPermission(granted, 0)
            return
        }

        val ctx = context!!
        val packageManager = ctx.packageManager
        var packageInfo: PackageInfo?
        try {
            packageInfo = packageManager.getPackageInfo(packageName!!, PackageManager.GET_PERMISSIONS)
            for (permission in packageInfo?.requestedPermissions ?: emptyArray()) {
                if (permission.startsWith("android.permission")) {
                    // Unlike the count methods, names are matched as requested without going
                    // through getPermissionInfo. unknown is incremented for each unmatched entry,
                    // with no deduplication.
                    if (PermissionGroups.getPermissions().contains(permission)) {
                        val idx = PermissionGroups.getPermissionIndex(permission)
                        if (!granted.contains(idx)) granted.add(idx)
                    } else {
                        unknown++
                    }
                }
            }
        } catch (e: Exception) {
            // A lookup failure skips the scan, but the accessibility and device-admin indices
            // below are still added and reported.
            e.printStackTrace()
        }

        if (isAccessibilityServiceEnabled(context, packageName) && !granted.contains(6)) {
            granted.add(6)
        }
        if (isDeviceAdminEnabled(context, packageName) && !granted.contains(7)) {
            granted.add(7)
        }

        callback.getPermission(granted, unknown)
    }

    private fun isAccessibilityServiceEnabled(
        context: Context?,
        packageName: String?
    ): Boolean {
        if (packageName.isNullOrEmpty()) return false

        // enabled_accessibility_services holds colon-separated component names of the form
        // package/service, and only the package part is compared. Example:
        // "com.example.a/.Svc:com.example.b/com.example.b.Other" matches com.example.a and
        // com.example.b. Any error reading the setting is treated as no services.
        val services = try {
            Settings.Secure.getString(context?.contentResolver, "enabled_accessibility_services")
        } catch (_: Throwable) {
            null
        }

        if (services.isNullOrEmpty()) return false

        val firstPackage = services.split(":").map { it.split("/").first() }
        return firstPackage.isNotEmpty() && firstPackage.any { it == packageName }
    }

    /**
     * True when either PermissionsHelper.hasUsageStatsPermission or
     * PermissionsHelper.isUsageAccessEnabled reports false.
     */
    fun isPermissionMissing(context: Context?): Boolean {
        val ctx = context ?: BaseApp.getInstance().context
        return !PermissionsHelper.hasUsageStatsPermission(ctx) || !PermissionsHelper.isUsageAccessEnabled(ctx)
    }

    /**
     * Returns whether an activity resolves for the first of three components tried in order,
     * changing one intent between tries. The answer reflects only whether the page resolves, not a
     * choice stored on the device.
     */
    @JvmStatic
    fun isVivoBgStartupAllowed(context: Context?): Boolean {
        val ctx = context ?: BaseApp.getInstance().context
        val intent = Intent()
        val component = intent.apply {
            putExtra("packagename", ctx.packageName)
            action = "com.vivo.permissionmanager"
            setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
        }.resolveActivity(ctx.packageManager)
        return if (component != null) {
            val message = "applyVivoPermission  componentName1 ==> $component"
            canResolveIntent(ctx, intent)
        } else {
            intent.action = "com.iqoo.secure"
            intent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
            if (intent.resolveActivity(ctx.packageManager) != null) {
                canResolveIntent(ctx, intent)
            } else {
                intent.action = "com.iqoo.secure"
                intent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity")
                if (intent.resolveActivity(ctx.packageManager) != null) {
                    canResolveIntent(ctx, intent)
                } else {
                    canResolveIntent(ctx, intent)
                }
            }
        }
    }

    /**
     * True only when the background activity control component resolves and queryIntentActivities
     * also finds it. Like isVivoBgStartupAllowed, it tests whether the page exists, not its state.
     */
    fun isVivoBgActivityControlAllowed(context: Context?): Boolean {
        val ctx = context ?: BaseApp.getInstance().context
        val intent = Intent()
        val component = intent.apply {
            putExtra("packagename", ctx.packageName)
            action = "com.vivo.permissionmanager"
            setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.StartBgActivityControlActivity")
        }.resolveActivity(ctx.packageManager)

        var allowed = false
        if (component != null) {
            val message = "applyVivoPermission  componentName1 ==> $component"
            if (ctx.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()) {
                val exported = intent.resolveActivityInfo(ctx.packageManager, PackageManager.MATCH_DEFAULT_ONLY).exported
                allowed = true
            }
        }
        return allowed
    }

    /**
     * result starts true and is overwritten only after the branch completes, so any exception
     * reports allowed. The open_background_pop_permission pref is the fallback whenever the ROM
     * state cannot be judged.
     */
    fun isBackgroundPopAllowed(context: Context?): Boolean {
        val ctx = context ?: BaseApp.getInstance().context
        var allow = false
        val userAllowed = SharedPrefs.getInstance()
            .getBoolean("open_background_pop_permission", false)
        var result = true
        try {
            when {
                ImageLoader.isXiaomi() -> {
                    val buildTime = ImageLoader.getBuildTime()
                    val deadline = 1516204800L
                    // Example: with a buildTime below the first constant the state is YES and
                    // allow is true. On API 23 with a buildTime between the two constants the
                    // state is CANNOT_JUDGE, ordinal 0, so the stored pref decides. Only when both
                    // checks fail does PermissionsHelper.canStartInBackground choose between YES
                    // and NO.
                    val state = when {
                        buildTime < 1471449600L -> BackgroundPermission.YES
                        Build.VERSION.SDK_INT == 23 && buildTime <= deadline -> BackgroundPermission.CANNOT_JUDGE
                        PermissionsHelper.canStartInBackground(ctx) -> BackgroundPermission.YES
                        else -> BackgroundPermission.NO
                    }
                    // Ordinal 1 allows, ordinal 2 denies, any other falls back to the stored choice
                    when (state.ordinal) {
                        1 -> allow = true
                        2 -> {}
                        else -> allow = userAllowed
                    }
                }
                // Devices that fail the isVivo check are reported allowed. On isVivo devices the
                // stored pref decides only when the background activity control page exists.
                !ImageLoader.isVivo() -> allow = true
                !isVivoBgActivityControlAllowed(context) -> allow = true
                else -> allow = userAllowed
            }
            result = allow
        } catch (th: Exception) {
            th.printStackTrace()
        }
        return result
    }

    /**
     * Lists what still needs granting: the marker BACKGROUND_POP when isBackgroundPopAllowed is
     * false, then PACKAGE_USAGE_STATS when usage access is missing. Example: when both fail, the
     * list has two entries in that order.
     */
    @JvmStatic
    fun getBackgroundPermissionList(context: Context?): ArrayList<String> {
        val ctx = context ?: BaseApp.getInstance().context
        val required = ArrayList<String>()
        if (!isBackgroundPopAllowed(ctx)) required.add("BACKGROUND_POP")
        if (isPermissionMissing(ctx)) required.add(Manifest.permission.PACKAGE_USAGE_STATS)
        return required
    }

}

/** Whether the ROM lets the app start activities from the background; ordinal 1 allows, 2 denies. */
enum class BackgroundPermission { CANNOT_JUDGE, YES, NO }

/** Shows the settings guide over the exact-alarm page opened just before. */
internal class ExactAlarmGuideTask(private val activity: FragmentActivity?) : Runnable {
    /**
     * Stops when no activity was given or when the activity is already finishing at the time the
     * delayed post runs, so no guide is started for a closing screen.
     */
    override fun run() {
        val act = activity ?: return
        if (!act.isFinishing) CleanScanManager.clean(act, GUIDE_MODE_PERMISSION)
    }
}

/** Shows the settings guide over the notification-access page opened just before. */
internal class NotificationListenerGuideTask(private val activity: FragmentActivity?) : Runnable {
    /**
     * Same guard as ExactAlarmGuideTask before starting the notification-access guide mode.
     */
    override fun run() {
        val act = activity ?: return
        if (!act.isFinishing) CleanScanManager.clean(act, GUIDE_MODE_NOTIFICATION_PERMISSION)
    }
}

/** Shows the auto-start guide (with the background pop-up step when asked) over the settings page. */
internal class AutoStartGuideTask(private val backgroundRipple: Boolean, private val activity: FragmentActivity?) : Runnable {
    /**
     * Same finishing guard as the other two tasks. backgroundRipple selects
     * GUIDE_MODE_PERMISSION_BACKPOP over GUIDE_MODE_OTHER_AUTO_START.
     */
    override fun run() {
        val act = activity ?: return
        if (!act.isFinishing) CleanScanManager.clean(act, if (backgroundRipple) GUIDE_MODE_PERMISSION_BACKPOP else GUIDE_MODE_OTHER_AUTO_START)
    }
}

/** GuideUsageActivity's modes. */
private const val GUIDE_MODE_PERMISSION = 0
/**
 * These values go straight to CleanScanManager.clean, so they must stay in step with the code that
 * reads them there.
 */
private const val GUIDE_MODE_PERMISSION_BACKPOP = 1
private const val GUIDE_MODE_OTHER_AUTO_START = 2
private const val GUIDE_MODE_NOTIFICATION_PERMISSION = 4
