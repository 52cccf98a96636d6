/*
 * Shows installed non-system apps, chosen by a mode read from the launching intent, and opens a
 * detail screen when an app is tapped. initView builds the header and adapter, and initData starts
 * a load for the mode. The load runs a subscriber on the io scheduler that replaces and fills the
 * shared mAutoStartPermissionsApps list. Its single emission then reaches setList on the main
 * thread, which copies that list into the adapter and stops the refresh spinner. Mode 8 keeps apps
 * named in a cached competition list, and modes 0 to 7 keep apps that request a permission from
 * the matching permission group.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp
import com.draverex.phonebooster.pro.constants.PermissionGroups
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs

import ad.util.CommonUtils

import outlined.base.app.util.ContextProvider

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_auto_start_list.*

import java.util.ArrayList

class AutoStartListActivity : BaseActivity() {
    /**
     * A fresh copy is handed to the adapter on each setList, so the adapter never holds the list
     * that the subscribers write to.
     */
    private var apps: ArrayList<MultiItemEntity>? = null
    /**
     * Created in initView; initListener attaches the click handler through ?. and so does nothing
     * while this is still null.
     */
    private var mAutoStartAdapter: AutoStartAdapter? = null
    /**
     * The only item type registered with the adapter and returned by AppData; convert skips rows
     * of any other type.
     */
    var LIST_ITEM_APP = 0
    /**
     * Set to a new empty list by whichever subscriber runs, filled on an io thread, then read by
     * setList on the main thread after the emission; it stays null until a load has started.
     */
    internal var mAutoStartPermissionsApps: ArrayList<AppData>? = null
    /**
     * Falls back to 8 when the intent carries no permission_mode extra.
     */
    var mode: Int = 8

    override fun getLayoutResID(): Int {
        return R.layout.activity_auto_start_list
    }

    override fun injectorCompontent() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mode = intent.getIntExtra("permission_mode", 8)

        // Inflated without a parent and added as the adapter header, so it scrolls with the rows;
        // its text depends on the mode read just above.
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_security_risk_header, null)
        val tvHeader = headerView.findViewById<TextView>(R.id.tv_header)
        tvHeader.setText(PermissionSettingsHelper.getPermissionDescriptionRes(mode, false))

        val linearLayoutManager = LinearLayoutManager(this)
        recyclerview.layoutManager = linearLayoutManager

        mAutoStartAdapter = AutoStartAdapter()
        mAutoStartAdapter?.addHeaderView(headerView)

        recyclerview.adapter = mAutoStartAdapter
    }

    override fun initData() {
        // The spinner is turned off only in setList, which runs after a load emits.
        swipeRefreshLayout.isRefreshing = true
        // 8 lists apps by auto start, 0..7 by permission group
        when (mode) {
            8 -> loadAutoStart()
            0, 1, 2, 3, 4, 5, 6, 7 -> loadOther(mode)
        }
    }

    override fun initListener() {
        mAutoStartAdapter?.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            if (item is AppData) {
                // Copies the row fields, including the issue count held in index, into the object
                // passed to AppDetailActivity under the DangerousPermissionsApp key.
                var app: DangerousPermissionsApp? = DangerousPermissionsApp(
                        item.appName,
                        item.icon,
                        item.index,
                        item.isCompetition
                )
                app?.packageName = item.packageName
                val intent = Intent(this@AutoStartListActivity, AppDetailActivity::class.java)
                intent.putExtra("DangerousPermissionsApp", app)
                // Tells AppDetailActivity which screen opened it.
                intent.putExtra("dangerous_permissions_app_from", "from_sort_by_permission")
                startActivity(intent)
            }
        }
    }


    /**
     * Runs AutoStartSubscriber on the io scheduler and observes on the main thread, where the
     * emitted string is ignored and only triggers setList; the stream is composed with
     * bindToLifecycle.
     */
    private fun loadAutoStart() {
        applicationContext?.let { context ->
            val subscriber = AutoStartSubscriber(context, this@AutoStartListActivity)
            ObservableCreate<String>(subscriber)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { setList() }, AutoStartErrorConsumer)
        }
    }

    /**
     * Same pipeline as loadAutoStart, but filters by the permission group number passed in.
     */
    private fun loadOther(group: Int) {
        applicationContext?.let { context ->
            val subscriber = OtherAppsSubscriber(context, this@AutoStartListActivity, group)
            ObservableCreate<String>(subscriber)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { setList() }, OtherErrorConsumer)
        }
    }

    private fun setList() {
        swipeRefreshLayout.isRefreshing = false
        // Null means no subscriber has started, and the adapter keeps its current data.
        if (mAutoStartPermissionsApps != null) {
            apps = ArrayList<MultiItemEntity>()
            apps?.addAll(mAutoStartPermissionsApps!!)
            mAutoStartAdapter?.setNewData(apps)
        }
    }

    inner class AutoStartAdapter(data: List<MultiItemEntity> = ArrayList()) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {
        init {
            addItemType(LIST_ITEM_APP, R.layout.item_dangerous_permissions)
        }

        override fun convert(helper: BaseViewHolder?, item: MultiItemEntity?) {
            val itemType = item?.itemType
            val LIST_ITEM_APP = this@AutoStartListActivity.LIST_ITEM_APP
            // Rows whose type is not LIST_ITEM_APP, or whose item is null, render nothing.
            if (itemType != null && itemType == LIST_ITEM_APP) {
                val data = item as AppData
                if (CommonUtils.isEmptyObject(data)) {
                    return
                }
                val image_logo = helper?.getView<ImageView>(R.id.iv_icon)
                data.icon?.let { ImageLoader.loadImage(this@AutoStartListActivity, it, image_logo) }
                helper?.setText(R.id.tv_apk_name, data.appName)
                // Competition rows show index + 1 in the size line, and other rows show index
                // unchanged; for an issue count of 3 the text gets "4" and "3" respectively.
                if (data.isCompetition) {
                    helper?.setVisible(R.id.tv_competition, true)
                    helper?.setText(R.id.tv_apk_size, applicationContext.getString(R.string.SensitivePermissions_Items2, (data.index + 1).toString() + ""))
                } else {
                    helper?.setVisible(R.id.tv_competition, false)
                    helper?.setText(R.id.tv_apk_size, applicationContext.getString(R.string.SensitivePermissions_Items2, data.index.toString() + ""))
                }
            }
        }
    }

    /**
     * Declared inner so getItemType can read the activity's LIST_ITEM_APP, which is why the
     * subscribers build it as activity.AppData.
     */
    inner class AppData(val packageName: String, val appName: String, val icon: ByteArray?, val index: Int,
                        val isCompetition: Boolean) : MultiItemEntity {
        override fun getItemType(): Int {
            return LIST_ITEM_APP
        }
    }

    /**
     * Builds the competition rows: it keeps only installed apps whose package name is in the
     * cached competition list.
     */
    class AutoStartSubscriber(private val context: Context?, private val activity: AutoStartListActivity) : ObservableOnSubscribe<String> {

        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<String>) {
            activity.mAutoStartPermissionsApps = ArrayList()
            //获取所有安装应用集合
            val installedAppList = AppInstallReceiver.getNonSystemAppInfos()

            var filterApps: ArrayList<AppInfo>? = null
            // When nothing is cached, isShow is false for every app and the resulting list stays
            // empty.
            val model = SharedPrefs.getInstance().getObject("competition_list") as CompetitionListModel?
            installedAppList?.let {
                filterApps = ArrayList<AppInfo>()
                for (info in it) {
                    val isShow = model?.data?.contains(info.packageName) ?: false
                    if (isShow) {
                        filterApps?.add(info)
                    }
                }
            }
            // Stays null when the installed list is null, and then no rows are added.
            if (filterApps != null && filterApps!!.isNotEmpty()) {
                for (it in filterApps!!) {
                    val icon = AppInstallReceiver.getAppIcon(it.packageName)

                    // The per-app issue count computed here becomes AppData.index, which the
                    // adapter displays.
                    val count: Int = PermissionSettingsHelper.countPackagePermissionIssues(context, it.packageName)
                    // Null package or app names become empty strings, the icon is stored as PNG
                    // bytes, and every row from this path has isCompetition true.
                    activity.mAutoStartPermissionsApps?.add(activity.AppData(it.packageName ?: "", it.appName ?: "", BitmapUtils.drawableToBytes(icon, Bitmap.CompressFormat.PNG), count, true))
                }
            }

            // The value is ignored; onNext only signals that mAutoStartPermissionsApps is ready.
            e.onNext("")
            e.onComplete()
        }
    }

    /**
     * Receives errors from the stream started in loadOther.
     */
    private object OtherErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            val msg = t.message
        }
    }

    /**
     * Builds rows for one permission group: it keeps installed apps that request at least one
     * permission in that group.
     */
    class OtherAppsSubscriber(private val context: Context?, private val activity: AutoStartListActivity, private val group: Int) : ObservableOnSubscribe<String> {

        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<String>) {
            activity.mAutoStartPermissionsApps = ArrayList()
            //获取所有安装应用集合
            val installedAppList = AppInstallReceiver.getNonSystemAppInfos()

            var filterApps: ArrayList<AppInfo> = ArrayList()

            installedAppList?.let {
                for (info in it) {
                    var isShow = false
                    // The group's permission names, checked below with contains.
                    val permissions = PermissionGroups.getPermissionsByGroup(group)
                    val packageName = info.packageName
                    if (!CommonUtils.isEmpty2(packageName)) {
                        // Uses the context from ContextProvider when none was passed; this line
                        // sits outside the try, so a null there ends the stream with an error.
                        val pm = (context ?: ContextProvider.getContext("BaseApp.getInstance()")!!).getPackageManager()
                        try {
                            // The permissions that the app's manifest requests, which may be null
                            // for an app that requests none.
                            val pi = pm.getPackageInfo(packageName!!, PackageManager.GET_PERMISSIONS)?.requestedPermissions
                            if (pi != null) {
                                for (i in pi.indices) {
                                    // Only names starting with android.permission count, and the
                                    // first match is enough; for example, an app requesting
                                    // android.permission.CAMERA is kept if that name is in the
                                    // group's list.
                                    if (pi[i].startsWith("android.permission") && permissions.contains(pi[i])) {
                                        isShow = true
                                        break
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                    if (isShow) {
                        filterApps.add(info)
                    }
                }
            }

            if (filterApps.isNotEmpty()) {
                for (it in filterApps) {
                    val icon = AppInstallReceiver.getAppIcon(it.packageName)

                    val count: Int = PermissionSettingsHelper.countPackagePermissionIssues(context, it.packageName)

                    // Same row building as the competition path, but isCompetition is false, so
                    // the adapter shows index unchanged.
                    activity.mAutoStartPermissionsApps?.add(activity.AppData(it.packageName ?: "", it.appName ?: "", BitmapUtils.drawableToBytes(icon, Bitmap.CompressFormat.PNG), count, false))
                }
            }

            e.onNext("")
            e.onComplete()
        }

    }

    /**
     * Receives errors from the stream started in loadAutoStart.
     */
    private object AutoStartErrorConsumer : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(t: Throwable) {
            val msg = t.message
        }
    }

}
