/*
 * Shows a full-screen boost animation while a background task collects a short list of user apps,
 * then opens the next screen once both the animation and the scan are done. The scan runs on an io
 * thread and delivers on the main thread. The animation's completion callback and the scan result
 * each check the other's state through completed and pendingApps, so startNextPage runs from
 * whichever finishes second. The subscription is kept in disposable so onDestroy can cancel a scan
 * still in progress.
 */
package com.draverex.phonebooster.pro.wallpaper

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateScanAndListActivity
import com.draverex.phonebooster.pro.util.AppInfoAccelerate
import com.draverex.phonebooster.pro.util.AppInfoDataIntent
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.WhiteList
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.view.BoostView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.RemoteConfigUtils
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class WallpaperActivity : Activity() {
    /**
     * Held while the scan is running; cleared when it delivers, when it fails, or when the
     * activity is destroyed.
     */
    private var disposable: Disposable? = null
    /**
     * Set by the BoostView callback when its animation ends, and read on the main thread by the
     * scan result.
     */
    private var completed = false
    /**
     * Holds the scan result when it arrives before the animation has finished.
     */
    private var pendingApps: ArrayList<AppInfoDataIntent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On every release except Android 8.0 (API 26), the requested orientation is reset to
        // unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        ImageLoader.setStatusBarColor(this, resources.getColor(R.color.c1))

        val boostView = BoostView(this, object : BoostView.CompleteListener {
            override fun onComplete() {
                completed = true
                // If the scan has already delivered, move on now; otherwise the scan result calls
                // startNextPage itself.
                pendingApps?.let { startNextPage(it) }
            }
        })
        setContentView(boostView)

        // Returns without starting a second scan when a subscription is already held.
        if (disposable != null) return
        // The start time is boxed in a LongRef so the scan, running on another thread, can read it
        // to pad the delay.
        val startTime = Ref.LongRef().apply { element = System.currentTimeMillis() }

        val scanObservable = ObservableCreate(object : ObservableOnSubscribe<ArrayList<AppInfoDataIntent>> {
            override fun subscribe(emitter: ObservableEmitter<ArrayList<AppInfoDataIntent>>) {
                val appList = ArrayList<AppInfoAccelerate>()
                val count = 10

                // Without usage access, recent apps can't be read, so installed packages are
                // walked instead.
                if (!PermissionsHelper.hasUsageAccess(this@WallpaperActivity)) {
                    val packageNames = ArrayList<String>()
                    var index = 0

                    try {
                        // A failure here leaves packageNames empty or partial, and the loop below
                        // simply handles fewer names.
                        val installedApps = packageManager.getInstalledPackages(0)
                        for (info in installedApps) {
                            packageNames.add(info.packageName)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    for (packageName in packageNames) {
                        val recentApp = AppInfoAccelerate()
                        if (!WhiteList.getPackageNames().contains(packageName)) {
                            try {
                                val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                                // Only apps with both the stopped flag and the system flag clear
                                // are kept. The loop breaks once ten are collected, so packages
                                // after the tenth match are never looked at.
                                if ((appInfo.flags and ApplicationInfo.FLAG_STOPPED) == 0 && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                                    recentApp.appName = packageManager.getApplicationLabel(appInfo).toString()
                                    recentApp.icon = packageManager.getApplicationIcon(packageName)
                                    recentApp.packageName = packageName
                                    appList.add(recentApp)
                                    index++
                                    if (index == count) break
                                }
                            } catch (th: Throwable) {
                                // A package that can't be read is logged and skipped, and it is
                                // not counted toward the ten.
                                th.printStackTrace()
                            }
                        }
                    }
                } else {
                    // With usage access, the recently used packages from AppUtils are taken as
                    // they come, with no stopped or system filter and no cap of ten.
                    val packageNames = AppUtils.getRecentlyUsedPackages(this@WallpaperActivity, 8)
                    for (packageName in packageNames) {
                        val recentApp = AppInfoAccelerate()
                        if (!WhiteList.getPackageNames().contains(packageName)) {
                            try {
                                val appInfo = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString()
                                recentApp.appName = appInfo
                                recentApp.icon = packageManager.getApplicationIcon(packageName)
                                recentApp.packageName = packageName
                                appList.add(recentApp)
                            } catch (th2: Throwable) {
                                th2.printStackTrace()
                            }
                        }
                    }
                }

                // Only the name and package are copied into the type the next screen takes; the
                // icon is left behind.
                val dataList = ArrayList<AppInfoDataIntent>()
                for (app in appList) {
                    val dataApp = AppInfoDataIntent()
                    dataApp.appName = app.appName
                    dataApp.packageName = app.packageName
                    dataList.add(dataApp)
                }

                // Keep the boost animation visible for at least two seconds
                val duration = System.currentTimeMillis() - startTime.element
                // Example: if scanning took 600 ms, the thread sleeps about 1400 ms, so the list
                // arrives about two seconds after start. A scan longer than two seconds emits at
                // once.
                if (duration < 2000) {
                    Thread.sleep(2000 - (System.currentTimeMillis() - startTime.element))
                }
                emitter.onNext(dataList)
                emitter.onComplete()
            }
        })

        disposable = scanObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(result: Any) {
                    // The cast is unchecked; the observable above emits only an
                    // ArrayList<AppInfoDataIntent>.
                    val apps = result as ArrayList<AppInfoDataIntent>
                    if (completed) {
                        startNextPage(apps)
                    } else {
                        pendingApps = apps
                    }
                    // Cleared so that onDestroy has nothing left to dispose.
                    disposable = null
                }
            }, object : Consumer<Any> {
                override fun accept(throwable: Any) {
                    (throwable as Throwable).printStackTrace()
                    // On failure no list is stored, so a later animation completion finds
                    // pendingApps null and opens no next page.
                    disposable = null
                }
            }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    override fun onDestroy() {
        // Disposing stops a scan still in progress from delivering its result to this destroyed
        // activity.
        disposable?.dispose()
        disposable = null
        super.onDestroy()
    }

    private fun startNextPage(apps: ArrayList<AppInfoDataIntent>) {
        // Remote config picks the target: either SplashActivity with mode, source and
        // notification-type extras, or the accelerate list screen directly.
        if (RemoteConfigUtils.isAuthControlEnabled()) {
            val intent = Intent(this, SplashActivity::class.java).apply {
                putExtra("intent_param_mode", 2)
                putExtra("intent_param_from", 8)
                putExtra("extra_notification_type", type)
                // Assigning flags replaces any existing flags rather than adding to them.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } else {
            startActivity(AccelerateScanAndListActivity.createIntent(this, -1, null, 1014))
        }
        // Finishing removes this screen from the back stack, so Back does not return to the
        // animation.
        finish()
    }
}
