/*
 * Gathers Android helpers for app packages, the camera gallery and small UI animations, all
 * reached through the stateless-looking AppUtils singleton. Package helpers ask PackageManager,
 * UsageStatsManager or ActivityManager; when the caller passes a null context they fall back to
 * BaseApp's application context. Results that are costly or one-shot are kept in SharedPrefs, and
 * the install time is also held in a field. Gallery scans query MediaStore, group image files by
 * the name of their parent folder, then give each group a cover path and a size summary. Most
 * methods catch and print exceptions and return an empty or partial result instead of throwing.
 */
package com.draverex.phonebooster.pro.util

import android.animation.ValueAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.constants.StoragePaths
import com.draverex.phonebooster.pro.data.gallery.GarbageItem
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.FileUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.jvm.JvmOverloads

object AppUtils {
    /**
     * Tries the package's launch intent first and, only if that starts, posts AppLaunchTask one
     * second later with the same context, request code and package. If it fails, it resolves the
     * package's MAIN/LAUNCHER activities and starts one explicitly; that fallback path posts no
     * task.
     */
    fun launchApp(mContext: Context?, mPackageName: String?, mRequestCode: Int) {
        var isSuccess = false
        if (!CommonUtils.isEmpty2(
                mPackageName
            )
        ) {
            // With a null caller context the application context is used, so startActivity runs
            // outside any activity task.
            val context = mContext ?: BaseApp.getInstance().getContext()
            try {
                val packageManager = context.packageManager
                val pIntent = packageManager.getLaunchIntentForPackage(
                    mPackageName!!
                )
                if (pIntent != null) {
                    context.startActivity(pIntent)
                    isSuccess = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (isSuccess) {
            BaseApp.postDelayed(
                AppLaunchTask(
                    mContext, mRequestCode, mPackageName
                ), 1000L
            )
        } else if (!CommonUtils.isEmpty2(
                mPackageName
            )
        ) {
            val context = mContext ?: BaseApp.getInstance().getContext()
            try {
                val packageManager = context.packageManager
                val packInfo = packageManager.getPackageInfo(
                    mPackageName!!, 0
                )
                val resolveIntent = Intent(Intent.ACTION_MAIN, null)
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                resolveIntent.setPackage(packInfo.packageName)
                val resInfoList: List<ResolveInfo> = context.packageManager
                    .queryIntentActivities(resolveIntent, 0)
                // Only the first resolved launcher activity is started
                for (ri in resInfoList) {
                    if (ri != null) {
                        val packageName = ri.activityInfo.packageName
                        val className = ri.activityInfo.name
                        val intent = Intent(Intent.ACTION_MAIN)
                        intent.addCategory(Intent.CATEGORY_LAUNCHER)
                        val cn = ComponentName(packageName, className)
                        intent.component = cn
                        context.startActivity(intent)
                    }
                    // The break sits outside the null check, so a null first entry ends the loop
                    // without starting anything.
                    break
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds an int ValueAnimator from start to end over duration but does not start it, so the
     * caller must call start().
     */
    fun createProgressAnimator(progressBar: ProgressBar?, start: Int, end: Int,
                               duration: Long, activity: Activity?,
                               callback: ToggleCallback?): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        // These Ref flags are shared objects rather than locals so the listeners can read and set
        // the same state. isActivityDestroy goes to both listeners, while isInterrupt and
        // isAnimationCancel go only to the update listener.
        val isActivityDestroy = Ref.BooleanRef()
        isActivityDestroy.element = false
        val isAnimationCancel = Ref.BooleanRef()
        isAnimationCancel.element = false
        val isInterrupt = Ref.BooleanRef()
        isInterrupt.element = false
        animator.duration = duration
        animator.addUpdateListener(
            ProgressAnimatorUpdateListener(
                isActivityDestroy, isInterrupt, isAnimationCancel, duration,
                activity, callback,
                progressBar
            )
        )
        animator.addListener(
            AnimatorEndCallbackAdapter(
                isActivityDestroy, duration, activity, callback,
                progressBar
            )
        )
        return animator
    }

    /**
     * Sends ACTION_DELETE with a package: URI so the system uninstall screen opens, and the
     * outcome comes back to the activity's onActivityResult under mRequestCode. A null activity
     * makes this do nothing.
     */
    fun uninstallApp(mContext: Activity?, packageName: String, mRequestCode: Int) {
        val packageURI = Uri.parse("package:$packageName")
        val uninstallIntent = Intent(Intent.ACTION_DELETE, packageURI)
        try {
            if (mContext != null) {
                mContext.startActivityForResult(uninstallIntent, mRequestCode)
            }
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Lays a full-screen transparent overlay on the activity's decor view and puts an ImageView
     * copy of fromView in it, at fromView's window position. It then slides and shrinks that copy
     * toward the centre of toView over 500 ms, and ImageHideAnimationListener gets the listener,
     * the copy and the request code. This method does not remove the overlay or the copy.
     */
    fun startFlyToTargetAnimation(
        fromView: View?,
        toView: View?,
        mContext: Activity?,
        mRequestCode: Int,
        listener: AnimationEventListener?
    ) {
        // Returns early for a finishing activity, so no view is added to a window that is being
        // torn down.
        if (mContext != null && mContext.isFinishing) {
            return
        }
        if (mContext == null || toView == null || fromView == null) {
            return
        }
        //获取当前Activity的View
        val decorview: View = mContext.window.decorView
        val rootContainer: ViewGroup = decorview as ViewGroup
        //会移动的View放入的LinearLayout空间
        val containerLayout = LinearLayout(mContext)
        val containerParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        containerLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR // 从左向右
        containerLayout.layoutParams = containerParams
        containerLayout.setBackgroundResource(android.R.color.transparent)
        rootContainer.addView(containerLayout)
        //进行移动操作的View
        val moveView = ImageView(mContext)
        containerLayout.addView(moveView)
        // 两个VIEW的位置数据
        val fromLocation = IntArray(2)
        val toLocation = IntArray(2)
        fromView.getLocationInWindow(fromLocation)
        toView.getLocationInWindow(toLocation)
        val fromViewParams = fromView.layoutParams
        val toViewParams = toView.layoutParams
        //绘制移动View
        val moveViewParams = LinearLayout.LayoutParams(fromViewParams.width, fromViewParams.height)
        // Margins inside a LinearLayout that fills the window place the copy at the same window
        // coordinates that getLocationInWindow gave for fromView.
        moveViewParams.leftMargin = fromLocation[0]
        moveViewParams.topMargin = fromLocation[1]
        moveView.layoutParams = moveViewParams
        if (fromView is ImageView) {
            val fromImageView = fromView
            moveView.setImageDrawable(if (fromImageView.getDrawable() == null) null else fromImageView.getDrawable())
        }
        // to相对于from的X坐标距离
        val xDistance = toLocation[0] - fromLocation[0] + toViewParams.width / 2
        val yDistance = toLocation[1] - fromLocation[1] + toViewParams.height / 2

        //向右位移动画
        val xPoint = TranslateAnimation(0f, xDistance.toFloat(), 0f, 0f)
        xPoint.setInterpolator(LinearInterpolator())
        xPoint.repeatCount = 0
        xPoint.setFillAfter(true)
        //向下位移动画
        val yPoint = TranslateAnimation(0f, 0f, 0f, yDistance.toFloat())
        yPoint.setInterpolator(LinearInterpolator())
        yPoint.repeatCount = 0
        xPoint.setFillAfter(true)
        // 缩放动画
        val scaleAnim = ScaleAnimation(
            1f, 0.2f, 1f, 0.2f
        )
        scaleAnim.setInterpolator(LinearInterpolator())
        scaleAnim.setFillAfter(true)
        // Passing false lets each child keep its own interpolator. All three children run together
        // because setDuration(500) on the set applies to every child.
        val animSet = AnimationSet(false)
        animSet.setFillAfter(false)
        animSet.addAnimation(scaleAnim)
        animSet.addAnimation(yPoint)
        animSet.addAnimation(xPoint)
        animSet.setDuration(500)
        animSet.setAnimationListener(
            ImageHideAnimationListener(
                listener, moveView, mRequestCode
            )
        )
        moveView.startAnimation(animSet)
    }

    /**
     * True when any one of the three ImageLoader ROM checks reports true.
     */
    fun isSpecialRom(): Boolean {
        return ImageLoader.isCustomRom() || ImageLoader.isVendorRom() || ImageLoader
            .isRestrictedRom()
    }

    /**
     * Returns false for a null or empty name without asking PackageManager. Otherwise it scans
     * every installed package for an exact name match, and any exception yields false.
     */
    fun isPackageInstalled(mContext: Context?, packageName: String?): Boolean {
        val context = mContext ?: BaseApp.getInstance().getContext()
        if (TextUtils.isEmpty(packageName)) {
            return false
        }
        val packageManager: PackageManager = context.getPackageManager()
        var packageInfo: List<PackageInfo>? = null
        try {
            packageInfo = packageManager.getInstalledPackages(0)
            if (packageInfo.isEmpty()) {
                return false
            }
            for (i in packageInfo.indices) {
                if (packageName == packageInfo[i].packageName) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The result comes only from PermissionHelper.hasStorageAccess(); neither context nor
     * featureCode changes it.
     */
    fun canUseFeature(context: Context?, featureCode: Int): Boolean {
        val value: Int = featureCode and 0x00000001
        return PermissionHelper.hasStorageAccess()
    }

    /**
     * Returns "" for a name that isEmpty2 rejects and also when the lookup throws, because appName
     * starts as "".
     */
    fun getAppLabel(mContext: Context?, packageName: String?): String {
        if (CommonUtils.isEmpty2(packageName)) {
            return ""
        }
        var appName: String? = ""
        try {
            val m = mContext ?: BaseApp.getInstance().getContext()
            val packageInfo: PackageInfo? = m.packageManager.getPackageInfo(packageName!!, 0)
            appName = packageInfo?.applicationInfo?.loadLabel(m.packageManager)?.toString()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return appName + ""
    }

    /**
     * Finds images whose file path contains the camera directory followed by a separator. With
     * isReserved it accepts JPEG and PNG, and without it only JPEG. Rows come in date_modified
     * order and are grouped by the name of their parent folder. An exception partway through
     * returns the groups built so far.
     */
    fun getGalleryFolders(context: Context?, isReserved: Boolean): ArrayList<GarbageItem> {
        val mContext: Context = context ?: BaseApp.getInstance().getContext()
        val folderList = ArrayList<GarbageItem>()
        val folderNameList = ArrayList<String>()
        val imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val args: Array<String>
        try {
            args = if (isReserved) {
                // LIKE patterns wrap the path in % so the camera directory can appear anywhere in
                // _data. The argument count must match the number of ? placeholders in the
                // condition chosen just below.
                arrayOf("%" + StoragePaths.cameraDir.toString() + File.separator + "%",
                        "image/jpeg",
                        "image/png")
            } else {
                arrayOf("%" + StoragePaths.cameraDir.toString() + File.separator + "%",
                        "image/jpeg")
            }
            val condition: String
            condition =
                if (isReserved) {
                    "_data like ? and (mime_type=? or mime_type=? )"
                } else {
                    "_data like ? and (mime_type=? )"
                }
            val cursor = mContext.contentResolver.query(imgUri, null, condition, args, "date_modified")
            cursor?.use {
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                    val file = File(path)
                    // File.length() is 0 both for empty files and for paths that no longer exist
                    // on disk, so stale MediaStore rows are skipped as well.
                    if (file.length() == 0L) {
                        continue
                    }
                    // Group images by the name of their parent folder
                    val parentFile = file.parentFile
                    // folderNameList runs alongside folderList for a quick membership check.
                    // Grouping goes by folder name, not full path, so /a/Camera/x.jpg and
                    // /b/Camera/y.jpg end up in one group.
                    if (folderNameList.contains(parentFile.name)) {
                        var it = folderList.iterator()
                        while (it.hasNext()) {
                            val mGarbageGroup = it.next()
                            if (parentFile.name == mGarbageGroup.name) {
                                mGarbageGroup.subFileList.add(file)
                                break
                            }
                        }
                    } else {
                        val garbageGroup = GarbageItem()
                        garbageGroup.name = parentFile.name
                        garbageGroup.subFileList.add(file)
                        folderList.add(garbageGroup)
                        folderNameList.add(parentFile.name)
                    }
                }
                // This runs only after every row has been read, so each group's cover and size
                // summary take in all of its files.
                val iterator: Iterator<GarbageItem> = folderList.iterator()
                while (iterator.hasNext()) {
                    val group = iterator.next()
                    applyCoverPath(group)
                    group.summary = FileUtils.formatFileSize(CleanUtils.getInstance().getTotalSize(group.subFileList))
                }
            }
        } catch (e: Exception) {
            e.message
        }
        return folderList
    }

    /**
     * Sorts the group's list in place with NewestFirstComparator and uses the absolute path of its
     * first element as the group path. An empty group keeps its path.
     */
    private fun applyCoverPath(group: GarbageItem) {
        val size = group.subFileList.size
        if (size == 0) {
            return
        }
        group.subFileList.sortWith(NewestFirstComparator)
        val coverFile = group.subFileList[0]
        group.path = coverFile.absolutePath
    }

    /**
     * Caches the install time in memory for the life of the process. -1 marks a lookup that
     * failed.
     */
    private var firstInstallTime: Long? = null
    /**
     * Reads in this order: the field, then the "appfirstinstalltime" pref, then PackageManager for
     * this app's own package. If the lookup fails, -1 is cached and stored, and because a -1 is
     * never returned from the field, the next call tries prefs and PackageManager again.
     */
    fun getFirstInstallTime(mContext: Context?, mFlags: Int): Long {
        var firstInstallTime = this.firstInstallTime
        if (firstInstallTime != null) {
            if (-1L != firstInstallTime) return firstInstallTime
        }
        val context = BaseApp.getInstance().getContext()
        val firsttime = SharedPrefs.getInstance().getLong("appfirstinstalltime", -1L)
        // Only the PackageManager result is written back to prefs, so after the first success
        // later process starts read the pref and skip the package lookup.
        if (-1L == firsttime) {
            firstInstallTime = -1L
            try {
                firstInstallTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            this.firstInstallTime = firstInstallTime
            firstInstallTime?.let { SharedPrefs.getInstance().putLong("appfirstinstalltime", it) }
        } else {
            this.firstInstallTime = firsttime
        }
        return this.firstInstallTime!!
    }

    @JvmStatic
    fun getAppIcon(packageName: String?, mContext: Context?): Drawable? {
        if (CommonUtils.isEmpty2(packageName)) return null
        var icoDrawable: Drawable? = null
        val ctx = mContext ?: BaseApp.getInstance().getContext()
        val packageManager = ctx.packageManager
        try {
            val packageInfo = packageManager.getPackageInfo(packageName!!, 0)
            val pContext = ctx.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY)

            // xhdpi, hdpi, tvdpi
            val dpis = intArrayOf(320, 240, 213)
            for (i in dpis.indices) {
                try {
                    icoDrawable = packageInfo?.applicationInfo?.icon?.let { pContext?.resources?.getDrawableForDensity(it, dpis[i]) }
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
                if (icoDrawable != null) {
                    return icoDrawable
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }

        // Fall back to the default application icon
        try {
            val appInfo = packageManager.getApplicationInfo(packageName!!, PackageManager.GET_META_DATA)
            if (appInfo != null) {
                icoDrawable = appInfo.loadIcon(packageManager)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return icoDrawable
    }

    /**
     * Copies the installed-package list into a new ArrayList. An exception returns whatever had
     * been copied, usually an empty list.
     */
    fun getInstalledPackages2(context: Context?): List<PackageInfo> {
        val mContext = context ?: BaseApp.getInstance().getContext()
        val packages = ArrayList<PackageInfo>()
        try {
            var packageList = mContext.packageManager.getInstalledPackages(0)
            for (pack in packageList) {
                packages.add(pack)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packages
    }

    /**
     * Leaves out packages named by WhiteList and those isSystemPackage reports as system. Each
     * kept candidate costs a second getPackageInfo call inside isSystemPackage.
     */
    fun getUserInstalledPackages(context: Context?): List<PackageInfo> {
        val mContext = context ?: BaseApp.getInstance().getContext()
        val packages = ArrayList<PackageInfo>()
        try {
            var packageList = mContext.packageManager.getInstalledPackages(0)
            for (pack in packageList) {
                if (WhiteList.getPackageNames().contains(pack?.packageName)) {
                    continue
                }
                if (!isSystemPackage(mContext, pack!!.packageName)) {
                    packages.add(pack)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packages
    }

    /**
     * Uses the same filter as getUserInstalledPackages but returns only package names, in
     * PackageManager's order.
     */
    fun getUserInstalledPackageNames(context: Context?): List<String> {
        val mContext = context ?: BaseApp.getInstance().getContext()
        val packages = ArrayList<String>()
        try {
            var packageList = mContext.packageManager.getInstalledPackages(0)
            for (pack in packageList) {
                if (WhiteList.getPackageNames().contains(pack?.packageName)) {
                    continue
                }
                if (!isSystemPackage(mContext, pack!!.packageName)) {
                    packages.add(pack.packageName)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return packages
    }

    /**
     * Same grouping as getGalleryFolders, but it matches any path that contains "Camera" and
     * always accepts both JPEG and PNG.
     */
    fun getCameraGalleries(context: Context?): ArrayList<GarbageItem> {
        val mContext = context ?: BaseApp.getInstance().getContext()
        val folders = ArrayList<GarbageItem>()
        val folderNames = ArrayList<String>()
        val imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        try {
            val cursor: Cursor? = mContext.contentResolver.query(
                imgUri, null,
                "_data like ? and (mime_type=? or mime_type=? )",
                arrayOf("%Camera%", "image/jpeg", "image/png"), "date_modified")
            cursor?.use {
                var parentFile: File
                while (cursor.moveToNext()) {
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))

                    val file = File(path)
                    if (file.length() == 0L) {
                        continue
                    }

                    // Group images by the name of their parent folder
                    parentFile = file.parentFile
                    if (folderNames.contains(parentFile.name)) {
                        var it = folders.iterator()
                        while (it.hasNext()) {
                            val mFolder = it.next()
                            if (parentFile?.name == mFolder.name) {
                                mFolder.subFileList.add(file)
                                break
                            }
                        }
                    } else {
                        val garbageGroup = GarbageItem()
                        garbageGroup.name = parentFile?.name
                        garbageGroup.subFileList.add(file)
                        folders.add(garbageGroup)
                        folderNames.add(parentFile.name!!)
                    }
                }
                val iterator: Iterator<GarbageItem> = folders.iterator()
                while (iterator.hasNext()) {
                    val group = iterator.next()
                    applyCoverPath(group)
                    group.summary = FileUtils.formatFileSize(CleanUtils.getInstance().getTotalSize(group.subFileList))
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return folders
    }

    @JvmStatic
    fun getRandomDelay(): Long = (1..50).random() * 100L

    /**
     * True only when ImageLoader reports a restricted ROM and the API level is at least 29.
     */
    val isAndroid10Rom: Boolean
        get() = (ImageLoader.isRestrictedRom() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)

    /**
     * N_MR1 is API 25 and O is 26, so this matches API 25 only.
     */
    val isAndroid7Device: Boolean
        get() = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O)

    /** The auto clean/safe functions are off on Android 7.1 (as ThreatScanCallback's auto clean is). */
    fun isAutoFunctionAvailable(): Boolean = !isAndroid7Device

    fun isNotCurrentPackage(mContext: Context?, pkgName: String): Boolean {
        val context = mContext ?: BaseApp.getInstance().getContext()
        return context.packageName != pkgName
    }

    /**
     * Follows the default locale's text direction, not the layout direction of any view.
     */
    val isRtlLayout: Boolean
        get() = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /**
     * Looks up the package and decides from its application flags. A package that can't be found
     * counts as not a system package.
     */
    fun isSystemPackage(context: Context?, pkgName: String): Boolean {
        val mContext = context ?: BaseApp.getInstance().getContext()
        var isSystemPack = false
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = mContext.packageManager.getPackageInfo(pkgName, 0)
        } catch (t: Throwable) {
            t.message
        }
        if (packageInfo != null) {
            var flags = packageInfo.applicationInfo.flags
            isSystemPack = (flags and 1) == 1 || (flags and 0x00000080) == 1
        }
        return isSystemPack
    }

    /**
     * Uses the same flag test as isSystemPackage, but on an ApplicationInfo the caller already
     * has, so no lookup is made.
     */
    fun isSystemApp(applicationInfo: ApplicationInfo): Boolean {
        val flags = applicationInfo.flags
        return (flags and 1) == 1 || (flags and 0x00000080) == 1
    }

    /**
     * Skips the literal name "system". killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
     * permission, and the SecurityException it throws without it is caught here.
     */
    fun killBackgroundApp(context: Context?, pakageName: String) {
        val mContext = context ?: BaseApp.getInstance().getContext()
        try {
            if ("system" == pakageName) {
                return
            }
            (mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).killBackgroundProcesses(pakageName)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * The "first_main" pref defaults to true and is cleared before the event is sent, so
     * Home_first_click is tracked at most once per prefs store.
     */
    fun reportFirstMainClick(propertyId: String) {
        if (SharedPrefs.getInstance().getBoolean("first_main", true)) {
            SharedPrefs.getInstance().putBoolean("first_main", false)
            EventTracker.trackSubEvent("Home_first_click", propertyId)
        }
    }

    /**
     * Collects each distinct package that had an ACTIVITY_RESUMED event in the last days days,
     * ordered by first resume and leaving out WhiteList names. context must not be null, since the
     * !! runs outside the try. days of 0 gives an empty window.
     */
    fun getRecentlyUsedPackages(context: Context?, days: Int): List<String> {
        val activityManager = context!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val list = ArrayList<String>()
        try {
            val usage = context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val end = System.currentTimeMillis()
            val start = end - TimeUnit.DAYS.toMillis(days.toLong())
            var pkgName: String
            val event: UsageEvents.Event = UsageEvents.Event()
            val stat: UsageEvents = usage.queryEvents(start, end)
            if (null != stat) {
                while (stat.hasNextEvent()) {
                    stat.getNextEvent(event)
                    if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                        pkgName = event.packageName
                        if (!TextUtils.isEmpty(pkgName) && !WhiteList.getPackageNames()
                                .contains(pkgName)) {
                            if (!list.contains(pkgName)) {
                                list.add(event.packageName)
                            }
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return list
    }

    /**
     * 读取最新使用过的app
     */
    @JvmOverloads
    @JvmStatic
    fun getTopAppPackage(context: Context? = null): String {
        // Inside 5 seconds of the last successful query it returns the stored name at once, which
        // spares repeated usage-event scans.
        val lastTime = SharedPrefs.getInstance().getLong("get_top_app_time", 0L)
        if (System.currentTimeMillis() - lastTime < 5000) {
            return SharedPrefs.getInstance().getString("get_top_app_pkg_name", "")
        }
        val twoHours = TimeUnit.HOURS.toMillis(2)
        SharedPrefs.getInstance().getBoolean("is_first_to_selfstart", true)
        val mContext = context ?: BaseApp.getInstance().getContext()
        val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var pkgName = ""
        var thr: Throwable? = null
        try {
            val usage = mContext.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager
            val end = System.currentTimeMillis()
            // The query window starts at the previous query's end and is capped at two hours. A
            // first call with a stored 0 gives a huge delta and is capped to two hours, while a
            // call 30 minutes after the last gives a 30-minute window.
            var delta = System.currentTimeMillis() - SharedPrefs.getInstance().getLong("get_top_app_pkg_timestamp", 0L)
            if (delta > twoHours) {
                delta = twoHours
            }
            val start = end - delta
            val event: UsageEvents.Event = UsageEvents.Event()
            var stat: UsageEvents = usage.queryEvents(start, end)
            // The new timestamp is stored before the events are read, so the next call's window
            // starts here even if reading fails.
            SharedPrefs.getInstance().putLong("get_top_app_pkg_timestamp", end)
            try {
                while (null != stat && stat.hasNextEvent()) {
                    stat.getNextEvent(event)
                    // Every resume overwrites pkgName, so the last ACTIVITY_RESUMED event in the
                    // window wins.
                    if (event.eventType == UsageEvents.Event.ACTIVITY_RESUMED) {
                        pkgName = event.packageName
                    }
                }
                // With no resume in the window the last known name is returned. A found name is
                // stored for later calls.
                if (TextUtils.isEmpty(pkgName)) {
                    pkgName = SharedPrefs.getInstance().getString("get_top_app_pkg_name", "")
                } else {
                    SharedPrefs.getInstance().putString("get_top_app_pkg_name", pkgName)
                }
            } catch (t: Throwable) {
                thr = t
            }
            // The 5-second cache time is refreshed only when reading finished without a throwable.
            if (null == thr) {
                SharedPrefs.getInstance().putLong("get_top_app_time", System.currentTimeMillis())
            }
        } catch (t: Throwable) {
            thr = t
        }
        if (null != thr) {
            thr.message
            thr.printStackTrace()
        }
        return pkgName
    }

    @JvmStatic
    fun filterInstalledPackages(packageNames: List<String>?): ArrayList<String> {
        val installedApps = ArrayList<String>()
        if (null == packageNames) {
            return installedApps
        }
        var iterator: Iterator<String> = packageNames.iterator()
        while (iterator.hasNext()) {
            val packageName = iterator.next()
            if (AppInstallReceiver.isInstalled(packageName)) {
                installedApps.add(packageName)
            }
        }
        return installedApps
    }


    /**
     * Orders entries by ascending value. On API 24+ it streams sorted entries into MapCollector
     * with sortedMap. Before API 24 it sorts the values and then, for each value, copies every
     * entry with an equal value. For example {a=2, b=1} gives b=1, a=2. If anything throws, the
     * original map is returned unchanged.
     */
    fun sortByValue(map: LinkedHashMap<String, Float>): Map<String, Float> {
        try {
            var sortedMap = LinkedHashMap<String, Float>()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                map.entries.stream()
                    .sorted(java.util.Map.Entry.comparingByValue())
                    .forEachOrdered(MapCollector(sortedMap))
            } else {
                val entries = ArrayList<Float>()
                val iterator: Iterator<MutableMap.MutableEntry<String, Float>> = map.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    entries.add(entry.value)
                }
                Collections.sort(entries)
                for (value in entries) {
                    for (entry in map.entries) {
                        if (entry.value.equals(value)) {
                            sortedMap.put(entry.key, value)
                        }
                    }
                }
            }
            return sortedMap
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return map
    }
}
