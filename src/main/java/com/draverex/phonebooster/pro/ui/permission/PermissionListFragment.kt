/*
 * Scans the installed non-system apps in the background and sorts them into nine groups: eight
 * permission kinds plus auto-start apps named in a stored list. It then shows one
 * PermissionItemView card per group in vgContainer. initData starts loadAutoStart, whose result
 * callback marks the status finished and builds the cards through setAutoStartView; card taps open
 * AutoStartListActivity for a group or AppDetailActivity for one app. Each group keeps a capped
 * list of entries and a separate uncapped match count. On save the lists go to DangerousAppsCache
 * and the status and counts go to the Bundle, and initView restores them before initData decides
 * whether to scan.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.constants.PermissionGroups
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.widget.PermissionItemView
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PermissionListFragment : BaseFragment() {
    /**
     * Subscription of the running or last scan, set by loadAutoStart; onStop is the only place
     * that hands it to CommonHelper.dispose.
     */
    private var mDisposable: Disposable? = null
    /**
     * This stays STATUS_NORMAL until a scan delivers its result, then becomes STATUS_NORMAL_OVER.
     * The value is saved, so a recreated fragment does not scan again unless its lists were lost
     * with the process.
     */
    private var mStatus: Int = STATUS_NORMAL
    /**
     * Auto-start entries, at most PermissionItemView.getMaxShowCount() of them; null until
     * initList or a restore fills it, and a null list gets no card in setAutoStartView.
     */
    private var autoStartDraws: ArrayList<DangerousPermissionsApp>? = null

    /**
     * One list per permission group, filled the same capped way as autoStartDraws; the first
     * matching apps in install-list order are the ones kept.
     */
    private var contactDraws: ArrayList<DangerousPermissionsApp>? = null
    private var locationDraws: ArrayList<DangerousPermissionsApp>? = null
    private var phoneDraws: ArrayList<DangerousPermissionsApp>? = null
    private var smsDraws: ArrayList<DangerousPermissionsApp>? = null
    private var usageDraws: ArrayList<DangerousPermissionsApp>? = null
    private var notificationDraws: ArrayList<DangerousPermissionsApp>? = null
    private var accessibilityDraws: ArrayList<DangerousPermissionsApp>? = null
    private var adminDraws: ArrayList<DangerousPermissionsApp>? = null

    /**
     * Uncapped totals per group: each matching app adds one even after its list is full, so a
     * count can exceed its list's size, and the card receives both.
     */
    private var contactCount = 0
    private var locationCount = 0
    private var phoneCount = 0
    private var smsCount = 0
    private var usageCount = 0
    private var notificationCount = 0
    private var accessCount = 0
    private var adminCount = 0
    private var startCount = 0

    /**
     * Each scan starts from fresh empty lists and zero counts, so every group still gets a card,
     * with count 0, when no app matches.
     */
    private fun initList() {
        startCount = 0
        contactCount = 0
        locationCount = 0
        phoneCount = 0
        smsCount = 0
        usageCount = 0
        notificationCount = 0
        accessCount = 0
        adminCount = 0
        autoStartDraws = java.util.ArrayList()
        contactDraws = java.util.ArrayList()
        locationDraws = java.util.ArrayList()
        phoneDraws = java.util.ArrayList()
        smsDraws = java.util.ArrayList()
        usageDraws = java.util.ArrayList()
        notificationDraws = java.util.ArrayList()
        accessibilityDraws = java.util.ArrayList()
        adminDraws = java.util.ArrayList()
    }

    /**
     * Resets the lists on the calling thread, then makes one pass over the installed apps on an io
     * thread and, back on the main thread, marks the scan finished and adds the cards; the
     * subscription is kept in mDisposable for onStop.
     */
    private fun loadAutoStart() {
        initList()

        // Emits a single item after the whole pass; if the body throws, ErrorConsumer gets the
        // error, the status stays STATUS_NORMAL and no cards are added, so the next initData scans
        // again.
        mDisposable = Observable.create<String> { e ->
            val tempInstalledApps: List<AppInfo>? = AppInstallReceiver.getNonSystemAppInfos()
            // The auto-start group only takes packages found in the data of this stored
            // CompetitionListModel; with no stored model or null data, hasWhiteList stays false
            // and the auto-start list stays empty with startCount 0.
            val whiteListModel = SharedPrefs.getInstance().get("competition_list") as CompetitionListModel?
            var hasWhiteList = false
            // hasWhiteList is fixed once per scan, so changes to the stored list show only on the
            // next scan.
            if (whiteListModel?.data != null) {
                hasWhiteList = true
            }

            // The whole pass runs under the fragment's monitor, so another scan of this instance
            // that locks on it waits instead of interleaving its increments; initList, run before
            // subscribing, is outside this lock.
            synchronized(this@PermissionListFragment) {
                // pm is null while the fragment has no context; both are passed unchanged to
                // PermissionSettingsHelper.
                val pm = context?.packageManager
                // A null app list skips the loop, leaving every list empty and every count 0;
                // setAutoStartView still builds all nine cards.
                if (tempInstalledApps != null) {
                    // The group checks below are independent, so one app can land in several
                    // groups, and its icon is loaded and PNG-encoded again for each group it
                    // joins.
                    for (info in tempInstalledApps) {
                        if (hasWhiteList) {
                            // A package counts for auto-start only if its name is in the stored
                            // data; the permission checks below run for it either way.
                            if (whiteListModel?.data?.contains(info.packageName) == true) {
                                // Counting comes before the cap test: with a cap of 5 and 7 listed
                                // packages installed, startCount reaches 7 while autoStartDraws
                                // holds the first 5.
                                startCount ++
                                if (startCount <= PermissionItemView.getMaxShowCount()) {
                                    // Icon fetch, encoding and the missing-permission count run
                                    // only for entries under the cap, so apps past it cost one
                                    // check and one increment.
                                    val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                    // The arguments name only the package, not the group, so an
                                    // app in several groups gets this value computed once per
                                    // group.
                                    val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                    // Auto-start entries are built with true as the fourth
                                    // argument; every other group passes false.
                                    autoStartDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, true).apply {
                                        packageName = info.packageName
                                    })
                                }
                            }
                        }

                        // Counts the app for contacts when hasAnyPermission is true for
                        // PermissionGroups.contactsPermissions; the same pattern repeats below for
                        // location, phone, SMS, usage, notification, accessibility and device
                        // admin, each with its own counter and list.
                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.contactsPermissions, info.packageName)) {
                            contactCount ++
                            if (contactCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                contactDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }

                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.locationPermissions, info.packageName)) {
                            locationCount ++
                            if (locationCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                locationDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }

                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.phonePermissions, info.packageName)) {
                            phoneCount ++
                            if (phoneCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                phoneDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }

                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.smsPermissions, info.packageName)) {
                            smsCount ++
                            if (smsCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                smsDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }

                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.usageStatsPermissions, info.packageName)) {
                            usageCount ++
                            if (usageCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                usageDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }

                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.notificationPermissions, info.packageName)) {
                            notificationCount ++
                            if (notificationCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                notificationDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }

                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.accessibilityPermissions, info.packageName)) {
                            accessCount ++
                            if (accessCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                accessibilityDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }

                        if (PermissionSettingsHelper.hasAnyPermission(pm, PermissionGroups.deviceAdminPermissions, info.packageName)) {
                            adminCount ++
                            if (adminCount <= PermissionItemView.getMaxShowCount()) {
                                val drawDrable = AppInstallReceiver.getAppIcon(info.packageName)

                                val defaultCount = PermissionSettingsHelper.countMissingPermissions(context,pm,info.packageName)
                                adminDraws?.add(DangerousPermissionsApp(info.appName, BitmapUtils.drawableToBytes(drawDrable, Bitmap.CompressFormat.PNG), defaultCount, false).apply {
                                    packageName = info.packageName
                                })
                            }
                        }
                    }
                }
            }

            // The emitted item carries no data; its arrival alone triggers the main-thread
            // callback, and it comes only after every app has been checked.
            e.onNext("")
            e.onComplete()
        }
            .subscribeOn(Schedulers.io())//RxJava代表的是事件在io线程中执行
            .observeOn(AndroidSchedulers.mainThread())  //rxjava代表的是事件在主线程中被订阅
            .subscribe({
                // 更新主线程的UI
                mStatus = STATUS_NORMAL_OVER
                // The status is set before the cards are built, so a later save stores
                // STATUS_NORMAL_OVER even if setAutoStartView returned early for lack of a
                // context.
                setAutoStartView()
            },ErrorConsumer,{
            },{
            })
    }

    // Permission modes: 0 contacts, 1 location, 2 phone, 3 SMS, 4 usage, 5 notification,
    // 6 accessibility, 7 device admin, 8 auto-start
    private fun setAutoStartView() {
        // Without a context no card is added, even when the lists are filled.
        val context = context ?: return

        // Cards are appended in this order, auto-start first and then modes 0 to 7. Nothing here
        // clears the container; only initView empties it, so a second call without it would show
        // each card twice.
        autoStartDraws?.run {
            // The card gets the capped entries and the full count, for example 4 entries and a
            // total of 10.
            val card = PermissionItemView(context, 8, this, startCount)
            // A tap on the card itself opens the group's full list screen for mode 8.
            card.setClickCallback {
                startDetailActivity(8)
            }

            // An icon tap passes the tapped entry and a flag from PermissionItemView: true opens
            // the group list, false opens that app's detail page.
            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(8)
                else {
                    startAppDetailPage(curItem)
                }
            }

            // requireView throws if the view is gone; the safe call skips the add when the layout
            // has no vgContainer.
            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        // Same wiring as the auto-start card, with mode 0 and contactCount; each later block
        // changes only the list, the count and the mode.
        contactDraws?.run {
            val card = PermissionItemView(context, 0, this, contactCount)
            card.setClickCallback {
                startDetailActivity(0)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(0)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        locationDraws?.run {
            val card = PermissionItemView(context, 1, this, locationCount)
            card.setClickCallback {
                startDetailActivity(1)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(1)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        phoneDraws?.run {
            val card = PermissionItemView(context, 2, this, phoneCount)
            card.setClickCallback {
                startDetailActivity(2)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(2)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        smsDraws?.run {
            val card = PermissionItemView(context, 3, this, smsCount)
            card.setClickCallback {
                startDetailActivity(3)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(3)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        usageDraws?.run {
            val card = PermissionItemView(context, 4, this, usageCount)
            card.setClickCallback {
                startDetailActivity(4)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(4)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        notificationDraws?.run {
            val card = PermissionItemView(context, 5, this, notificationCount)
            card.setClickCallback {
                startDetailActivity(5)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(5)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        accessibilityDraws?.run {
            val card = PermissionItemView(context, 6, this, accessCount)
            card.setClickCallback {
                startDetailActivity(6)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(6)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }

        adminDraws?.run {
            val card = PermissionItemView(context, 7, this, adminCount)
            card.setClickCallback {
                startDetailActivity(7)
            }

            card.setImgClickCallback { curItem, hasChnages ->
                if (hasChnages)
                    startDetailActivity(7)
                else {
                    startAppDetailPage(curItem)
                }
            }

            requireView().findViewById<LinearLayout>(R.id.vgContainer)?.addView(card)
        }
    }

    /**
     * Sends the tapped entry whole as an extra, which putExtra accepts only because
     * DangerousPermissionsApp is Parcelable or Serializable, plus a fixed marker string under the
     * "dangerous_permissions_app_from" key.
     */
    private fun startAppDetailPage(curItem: DangerousPermissionsApp) {
        val intent = Intent(context, AppDetailActivity::class.java)
        intent.putExtra("DangerousPermissionsApp", curItem)
        intent.putExtra("dangerous_permissions_app_from", "from_sort_by_permission")
        startActivity(intent)
    }

    /**
     * mode follows the numbering above setAutoStartView and travels under the "permission_mode"
     * extra key.
     */
    private fun startDetailActivity(mode: Int) {
        val intent = Intent(context, AutoStartListActivity::class.java)
        intent.putExtra("permission_mode", mode)
        startActivity(intent)
    }

    /**
     * Runs after initView, so a restored STATUS_NORMAL_OVER skips both the width update and the
     * scan; the restored cards then use whatever width PermissionItemView already holds.
     */
    override fun initData() {
        // Skips the rescan once a scan has delivered its result, including after a restore that
        // kept STATUS_NORMAL_OVER.
        if (mStatus == STATUS_NORMAL) {
            // how many 47dp icons fit across the screen minus 48dp of padding
            PermissionItemView.setItemWidth((ImageLoader.getScreenWidth(context) - ImageLoader.dpToPx(48f)) / ImageLoader.dpToPx(47f))
            // The width is set first so cards built when this scan ends use it; for example 1080
            // px wide with 48dp = 144 px and 47dp = 141 px gives 936 / 141, about 6.6.
            loadAutoStart()
        }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        hideStatusBar()
        hideTitleBar()
        // This call is not null-safe, so a layout without vgContainer throws; emptying it keeps
        // restored cards from stacking on views from an earlier pass.
        requireView().findViewById<LinearLayout>(R.id.vgContainer).removeAllViews()

        // The status and the counts travel in the Bundle. The lists come from DangerousAppsCache,
        // filled in onSaveInstanceState, and a key missing from the cache leaves that list at its
        // current value. The cache lives only in memory: when a new process has lost the auto-start
        // list, which a finished scan always leaves there, the status goes back to STATUS_NORMAL so
        // initData, run after this, scans again.
        if(savedInstanceState != null) {
            // A missing key, as when an exception in onSaveInstanceState skipped this put, reads
            // as STATUS_NORMAL and leads to a fresh scan.
            mStatus = savedInstanceState.getInt(KEY_PERMISSIONLIST_STATUS, STATUS_NORMAL)
            // Only the auto-start list decides whether the restored state counts as finished; the
            // other eight are taken when present and never reset the status.
            val cachedAutoStart = DangerousAppsCache.getList(KEY_PERMISSIONLIST_AUTOSTARTDRAWS)
            if (cachedAutoStart != null) {
                autoStartDraws = cachedAutoStart
            } else {
                // For instance, a Bundle holding 1 with no cached auto-start list ends here at 0.
                mStatus = STATUS_NORMAL
            }
            // An uncached list keeps its current value, which in a new instance is null, and a
            // null list gets no card.
            val cachedContact = DangerousAppsCache.getList(KEY_PERMISSIONLIST_CONTACTDRAWS)
            if (cachedContact != null) {
                contactDraws = cachedContact
            }
            val cachedLocation = DangerousAppsCache.getList(KEY_PERMISSIONLIST_LOCATIONDRAWS)
            if (cachedLocation != null) {
                locationDraws = cachedLocation
            }
            val cachedPhone = DangerousAppsCache.getList(KEY_PERMISSIONLIST_PHONEDRAWS)
            if (cachedPhone != null) {
                phoneDraws = cachedPhone
            }
            val cachedSms = DangerousAppsCache.getList(KEY_PERMISSIONLIST_SMSDRAWS)
            if (cachedSms != null) {
                smsDraws = cachedSms
            }
            val cachedUsage = DangerousAppsCache.getList(KEY_PERMISSIONLIST_USAGEDRAWS)
            if (cachedUsage != null) {
                usageDraws = cachedUsage
            }
            val cachedNotification = DangerousAppsCache.getList(KEY_PERMISSIONLIST_NOTIFICATIONDRAWS)
            if (cachedNotification != null) {
                notificationDraws = cachedNotification
            }
            val cachedAccessibility = DangerousAppsCache.getList(KEY_PERMISSIONLIST_ACCESSIBILITYDRAWS)
            if (cachedAccessibility != null) {
                accessibilityDraws = cachedAccessibility
            }
            val cachedAdmin = DangerousAppsCache.getList(KEY_PERMISSIONLIST_ADMINDRAWS)
            if (cachedAdmin != null) {
                adminDraws = cachedAdmin
            }
            // A finished scan's saved counts come back in full: 10 contact apps with a max of 4
            // stay 10. Without them the counts are the list sizes (a scan run again starts at 0).
            val counts = savedInstanceState.getIntArray(KEY_PERMISSIONLIST_COUNTS)?.takeIf { mStatus == STATUS_NORMAL_OVER }
            // Index 0 is auto-start, then contacts through device admin, matching the array
            // written in onSaveInstanceState, unlike the mode numbers, where auto-start is 8.
            startCount = counts?.get(0) ?: autoStartDraws?.size ?: 0
            contactCount = counts?.get(1) ?: contactDraws?.size ?: 0
            locationCount = counts?.get(2) ?: locationDraws?.size ?: 0
            phoneCount = counts?.get(3) ?: phoneDraws?.size ?: 0
            smsCount = counts?.get(4) ?: smsDraws?.size ?: 0
            usageCount = counts?.get(5) ?: usageDraws?.size ?: 0
            notificationCount = counts?.get(6) ?: notificationDraws?.size ?: 0
            accessCount = counts?.get(7) ?: accessibilityDraws?.size ?: 0
            adminCount = counts?.get(8) ?: adminDraws?.size ?: 0
            // Only a finished scan's cards are shown again; an unfinished one is scanned again by
            // initData, which adds the cards when it ends.
            if (mStatus == STATUS_NORMAL_OVER) {
                // The cards are rebuilt at once from the restored lists, without a rescan, and
                // their totals come from the Bundle.
                setAutoStartView()
            }
        }
    }

    override fun initListener() {
    }

    override fun getCreateViewLayoutId(): Int {
        // The layout must contain the LinearLayout vgContainer that initView and setAutoStartView
        // look up.
        return com.atn.smart.cleanmaster.R.layout.fragment_permission_list
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The lists go to the in-memory cache rather than the Bundle. An exception here is printed
        // and skips the remaining puts, the status, the counts and the super call.
        try {
            // Null lists, as before any scan or restore, are skipped and put nothing.
            autoStartDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_AUTOSTARTDRAWS, this)
            }
            contactDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_CONTACTDRAWS, this)
            }
            locationDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_LOCATIONDRAWS, this)
            }
            phoneDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_PHONEDRAWS, this)
            }
            smsDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_SMSDRAWS, this)
            }
            usageDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_USAGEDRAWS, this)
            }
            notificationDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_NOTIFICATIONDRAWS, this)
            }
            accessibilityDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_ACCESSIBILITYDRAWS, this)
            }
            adminDraws?.run {
                DangerousAppsCache.putList(KEY_PERMISSIONLIST_ADMINDRAWS, this)
            }
            // Status and counts come after the cache puts, so when a put throws neither reaches
            // the Bundle and the restore sees STATUS_NORMAL and scans.
            outState.putInt(KEY_PERMISSIONLIST_STATUS, mStatus)
            // Nine values in the index order initView reads back; adding a group means changing
            // both sides together.
            outState.putIntArray(KEY_PERMISSIONLIST_COUNTS, intArrayOf(startCount, contactCount, locationCount, phoneCount, smsCount, usageCount, notificationCount, accessCount, adminCount))
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        super.onStop()
        // Read once into a local so the null check and the isFinishing test see the same activity.
        val activity = activity
        // The subscription is kept across ordinary stops such as rotation. It is handed to CommonHelper.dispose
        // only when the activity is gone or finishing.
        if (activity == null || activity.isFinishing) {
            // On an ordinary stop the scan keeps running and still calls back into this instance
            // when it ends.
            mDisposable?.run {
                CommonHelper.dispose(this)
            }
        }
    }

    /**
     * Bundle and cache keys plus the two mStatus values; the list keys are also the
     * DangerousAppsCache keys.
     */
    companion object {
        const val KEY_PERMISSIONLIST_STATUS = "permissionlist_status"
        const val KEY_PERMISSIONLIST_COUNTS = "permissionlist_counts"
        const val KEY_PERMISSIONLIST_AUTOSTARTDRAWS = "permissionlist_autostartdraws"
        const val KEY_PERMISSIONLIST_CONTACTDRAWS = "permissionlist_contactdraws"
        const val KEY_PERMISSIONLIST_LOCATIONDRAWS = "permissionlist_locationdraws"
        const val KEY_PERMISSIONLIST_PHONEDRAWS = "permissionlist_phonedraws"
        const val KEY_PERMISSIONLIST_SMSDRAWS = "permissionlist_smsdraws"
        const val KEY_PERMISSIONLIST_USAGEDRAWS = "permissionlist_usagedraws"
        const val KEY_PERMISSIONLIST_NOTIFICATIONDRAWS = "permissionlist_notificationdraws"
        const val KEY_PERMISSIONLIST_ACCESSIBILITYDRAWS = "permissionlist_accessibilitydraws"
        const val KEY_PERMISSIONLIST_ADMINDRAWS = "permissionlist_admindraws"
        /**
         * Scan not finished, or the restore found no cached auto-start list; initData scans only
         * in this state.
         */
        const val STATUS_NORMAL = 0
        /**
         * Set in the scan's result callback just before the cards are built.
         */
        const val STATUS_NORMAL_OVER = 1
    }
}
