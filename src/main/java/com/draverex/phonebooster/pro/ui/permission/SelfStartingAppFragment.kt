/*
 * Lists installed, launchable, non-system apps for which
 * PermissionSettingsHelper.hasBootCompletedPermission is true, and opens an app's settings page
 * when it is tapped. initData runs AppListOnSubscribe on an io thread. It rebuilds the fragment's
 * mDangerousPermissionsApps, marks apps named in the cached competition list, sorts those first
 * and then emits one signal. On the main thread setList hands the list to the adapter and shows
 * the count. The subscription is bound to the host activity's lifecycle, and errors are only
 * logged by ErrorLogConsumer.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.R.id as RId
import com.draverex.phonebooster.pro.adapter.SelfStartingAppAdapter
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp
import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class SelfStartingAppFragment : BaseFragment() {
    /**
     * Written on the io thread by AppListOnSubscribe and read on the main thread by setList; each
     * run starts it as a new empty list.
     */
    var mDangerousPermissionsApps: ArrayList<DangerousPermissionsApp>? = null
    private var mSelfStartingAppAdapter: SelfStartingAppAdapter? = null

    override fun getCreateViewLayoutId() = R.layout.fragment_self_starting_app
    
    override fun initView(contentView: View, bundle: Bundle?) {
        hideStatusBar()
        hideTitleBar()
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(RId.recyclerview).layoutManager = layoutManager
        mSelfStartingAppAdapter = SelfStartingAppAdapter()
        // The adapter is created here, and initListener and setList reach it through the nullable
        // field.
        requireView().findViewById<RecyclerView>(RId.recyclerview).adapter = mSelfStartingAppAdapter
    }

    override fun initData() {
        context?.let {
            // With a null context nothing is loaded; a host that is not a BaseActivity makes this
            // cast throw.
            ObservableCreate(AppListOnSubscribe(it, this)).compose((activity as BaseActivity).bindToLifecycle<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ setList() }, ErrorLogConsumer)
        }
    }

    override fun initListener() {
        // The item data is cast to DangerousPermissionsApp, and its package name, even if null, is
        // passed to openAppSettings.
        mSelfStartingAppAdapter?.setOnItemClickListener { _, data, _ ->
            val app = data as DangerousPermissionsApp?
            if (ClickGuard.isFastClick()) {
                return@setOnItemClickListener
            }
            PermissionsHelper.openAppSettings(activity, 0, app?.packageName)
        }
    }

    private fun setList() {
        val apps = mDangerousPermissionsApps
        // If loading never produced a list, the adapter and the count text are left as they are.
        if (apps != null) {
            mSelfStartingAppAdapter?.addAll(apps)
            // The count is formatted into the resource string; for example, 4 matching apps pass 4
            // as its argument.
            view?.findViewById<TextView>(RId.tv_count)?.text = getString(R.string.SensitivePermissions_Items1, apps.size)
        }
    }

    class AppListOnSubscribe(private val context: Context, private val fragment: SelfStartingAppFragment) : ObservableOnSubscribe<String> {
        override fun subscribe(subscriber: ObservableEmitter<String>) {
            // The field is replaced before scanning, so if the scan throws, setList is never
            // called and the fragment is left with the empty or partly filled list.
            fragment.mDangerousPermissionsApps = ArrayList()
            // The competition list may be missing; then every app gets isCompetition false.
            val list = SharedPrefs.getInstance().getObject("competition_list") as CompetitionListModel?
            synchronized(fragment) {
                run {
                    val localPackageManager = context.packageManager
                    for (localPackageInfo in AppUtils.getInstalledPackages2(this.context)) {
                        val title = localPackageInfo.applicationInfo.loadLabel(localPackageManager).toString()
                        // Skips system apps and apps with no launch intent, such as packages that
                        // have no launcher activity.
                        if (AppUtils.isSystemApp(localPackageInfo.applicationInfo) 
                                || localPackageManager.getLaunchIntentForPackage(localPackageInfo.packageName) == null) continue
                        // 图标加载失败时以空图标继续
                        val appIcon = try {
                            localPackageInfo.applicationInfo.loadIcon(localPackageManager)
                        } catch (e: Throwable) {
                            null
                        }
                        if (PermissionSettingsHelper.hasBootCompletedPermission(context, localPackageInfo.packageName)) {
                            fragment.mDangerousPermissionsApps?.add(DangerousPermissionsApp(title, BitmapUtils.drawableToBytes(appIcon, Bitmap.CompressFormat.PNG),
                                    isCompetition = (list?.data?.isEmpty() == false && list?.data?.contains(localPackageInfo.packageName) == true)).apply {
                                packageName = localPackageInfo.packageName
                            })
                        }
                    }
                }
            }
            fragment.mDangerousPermissionsApps?.let {
                // Comparing the negated flags puts competition apps first because false sorts
                // before true; the sort is stable, so apps keep their scan order within each
                // group.
                it.sortWith(kotlin.Comparator { left: DangerousPermissionsApp, right: DangerousPermissionsApp ->
                    compareValues(!left.isCompetition, !right.isCompetition)
                })
            }
            // The emitted empty string carries no data; it only tells the subscriber that the list
            // is ready.
            subscriber.onNext("")
            subscriber.onComplete()
        }
    }

    object ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            // Logs the message and stack trace only; the adapter is not filled and no count is
            // shown.
            Log.e("ErrorLogConsumer", throwable.message, throwable)
        }
    }
}
