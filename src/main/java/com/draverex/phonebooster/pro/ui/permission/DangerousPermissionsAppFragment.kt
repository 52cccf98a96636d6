/*
 * Scans installed packages in the background for apps that have permission issues, then shows them
 * in a sorted list with a total count. initData runs the AppScanner on an io thread. The scanner
 * writes its result into mDangerousPermissionsApps, then emits one signal, and the main-thread
 * observer then sets the status to STATUS_NORMAL_OVER, posts a ScanStateCommand and calls setList.
 * On recreation, the status comes back from the Bundle and the list comes back from
 * DangerousAppsCache, so a finished scan is redrawn instead of rerun. Tapping a row opens
 * AppDetailActivity, and an AdFailEvent for a smart template redraws the adapter.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.ad.event.AdFailEvent
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.adapter.DangerousPermissionsAdapter
import com.draverex.phonebooster.pro.command.ScanStateCommand
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp
import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.draverex.phonebooster.pro.util.WhiteList
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

class DangerousPermissionsAppFragment : BaseFragment() {
    private var mDangerousPermissionsAdapter: DangerousPermissionsAdapter? = null
    private var mCompositeDisposable: CompositeDisposable? = null
    /**
     * Either STATUS_NORMAL (scan still needed) or STATUS_NORMAL_OVER (a scan finished); initData
     * checks this value to decide whether to scan.
     */
    private var mStatus = STATUS_NORMAL
    /**
     * Filled by AppScanner from the io thread before it emits, and read by setList on the main
     * thread after the emission, so setList sees the finished list.
     */
    @JvmField
    var mDangerousPermissionsApps: ArrayList<DangerousPermissionsApp>? = null
    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_dangerous_permission
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        mCompositeDisposable = CompositeDisposable()
        hideStatusBar()
        hideTitleBar()
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(AppR.id.recyclerview).layoutManager = layoutManager
        mDangerousPermissionsAdapter = DangerousPermissionsAdapter()
        requireView().findViewById<RecyclerView>(AppR.id.recyclerview).adapter = mDangerousPermissionsAdapter
        // Only a recreated fragment restores state here; a fresh one leaves the list null and
        // waits for initData to scan.
        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(KEY_DANGEROUSPERMISSIONSAPP_STATUS, STATUS_NORMAL)
            // The list is kept in DangerousAppsCache rather than the Bundle, so a null result just
            // leaves the current field as it is.
            val list = DangerousAppsCache.getList(KEY_DANGEROUSPERMISSIONSAPP_DANGEROUSPERMISSIONSAPPS)
            if (list != null) {
                mDangerousPermissionsApps = list
            }
            // setList does nothing while the list is still null, so a restore that happens before
            // any scan has finished draws no rows.
            setList()
        }
    }

    /**
     * Only the status integer goes into the Bundle; the list is handed to DangerousAppsCache under
     * a fixed key. Any exception is caught and printed, and that also skips
     * super.onSaveInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            if (mDangerousPermissionsApps != null) {
                DangerousAppsCache.putList(
                    KEY_DANGEROUSPERMISSIONSAPP_DANGEROUSPERMISSIONSAPPS,
                    mDangerousPermissionsApps!!
                )
            }
            outState.putInt(KEY_DANGEROUSPERMISSIONSAPP_STATUS, mStatus)
            super.onSaveInstanceState(outState)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initData() {
        // Once a scan has finished (STATUS_NORMAL_OVER), a restored fragment keeps the cached list
        // and does not scan again.
        if (mStatus != STATUS_NORMAL) {
            return
        }
        val context = context ?: return
        val disposable: DisposableObserver<String> = object : DisposableObserver<String>() {
            // Runs on the main thread because of observeOn. The activity check keeps a late result
            // from touching a finishing screen, in which case the status stays STATUS_NORMAL.
            override fun onNext(s: String) {
                val activity = activity
                if (activity != null && !activity.isFinishing) {
                    mStatus = STATUS_NORMAL_OVER
                    EventBus.getInstance().post(ScanStateCommand(true))
                    setList()
                }
            }

            override fun onError(e: Throwable) {
                e.printStackTrace()
            }

            override fun onComplete() {}
        }
        // Adding the observer to the composite lets onStop and onDestroyView cancel a scan that is
        // still running.
        mCompositeDisposable?.add(disposable)
        Observable.create<String>(AppScanner(context, this@DangerousPermissionsAppFragment))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .unsubscribeOn(Schedulers.io()).subscribe(disposable)
    }

    @SuppressLint
    private fun setList() {
        // Builds the display rows from a copy, so the stored list keeps only real apps. For
        // example, 3 apps become 4 rows, with the blank entry at index 1, while tv_count still
        // shows 3.
        if (mDangerousPermissionsApps != null) {
            val count = mDangerousPermissionsApps!!.size
            val rows = ArrayList(mDangerousPermissionsApps!!)
            // The extra row is only added when there is at least one app, so that index 1 is valid
            // for the insert.
            if (mDangerousPermissionsApps!!.size > 0) {
                rows.add(
                    1, DangerousPermissionsApp(
                        "", null,
                        0, false, true
                    )
                )
            }
            // Rows are handed to the adapter through addAll; this method does not clear the
            // adapter first.
            if (mDangerousPermissionsAdapter != null) {
                mDangerousPermissionsAdapter!!.addAll(rows)
            }
            var tvCount = view?.findViewById<TextView>(AppR.id.tv_count)
            if (tvCount != null) {
                tvCount.text = getString(R.string.SensitivePermissions_Items1, count)
            }
        }
    }

    override fun initListener() {
        if (mDangerousPermissionsAdapter != null) {
            mDangerousPermissionsAdapter!!.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClick(view: View, item: Any, position: Int) {
                    val dangerousPermissionsApp = item as DangerousPermissionsApp
                    // ClickGuard.isFastClick filters out rapid repeat taps, so one burst of taps
                    // opens only one detail screen.
                    if (!ClickGuard.isFastClick()) {
                        val intent = Intent(context, AppDetailActivity::class.java)
                        intent.putExtra("DangerousPermissionsApp", dangerousPermissionsApp)
                        // These extras tell AppDetailActivity which app was chosen and that it was
                        // opened from the per-app list.
                        intent.putExtra("dangerous_permissions_app_from", "from_sort_by_app")
                        this@DangerousPermissionsAppFragment.startActivity(intent)
                    }
                }
            })
        }
        EventBus.getInstance().toFlowable(AdFailEvent::class.java)
            .compose(bindToLifecycle<AdFailEvent>())
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<AdFailEvent> {
                // Only events with isSmartTemplate set, and only while the activity is alive,
                // trigger a full adapter redraw.
                override fun accept(item: AdFailEvent) {
                    val activity = activity
                    if (activity != null && !activity.isFinishing) {
                        val event = item
                        if (event.isSmartTemplate) {
                            if (mDangerousPermissionsAdapter != null) {
                                mDangerousPermissionsAdapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }, ErrorLogger)
    }

    override fun onStop() {
        super.onStop()
        val activity = activity
        // Disposables go to CommonHelper.dispose only when the activity is finishing or already gone. A plain
        // stop leaves the scan running.
        if (activity == null || activity.isFinishing()) {
            if (mCompositeDisposable != null) {
                CommonHelper.dispose(mCompositeDisposable!!)
            }
        }
    }

    override fun onDestroyView() {
        // clear disposes the pending scan but keeps the composite usable if the view is created
        // again.
        mCompositeDisposable?.clear()
        super.onDestroyView()
    }

    /**
     * Lets outside code force the list to rebind every row, such as after ad content changes.
     */
    fun updateAd() {
        if (mDangerousPermissionsAdapter != null) {
            mDangerousPermissionsAdapter!!.notifyDataSetChanged()
        }
    }

    internal class AppScanner(
        private val context: Context,
        private val fragment: DangerousPermissionsAppFragment
    ) : ObservableOnSubscribe<String> {
        @Throws(Exception::class)
        override fun subscribe(e: ObservableEmitter<String>) {
            val apps = ArrayList<DangerousPermissionsApp>()
            val competitionListModel =
                SharedPrefs.getInstance().getObject("competition_list") as CompetitionListModel?
            val pm = context.packageManager
            for (packageInfo in AppUtils.getInstalledPackages2(context)) {
                val appName =
                    packageInfo.applicationInfo.loadLabel(pm).toString()
                if (!AppUtils.isSystemApp(packageInfo.applicationInfo) && !WhiteList.getPackageNames()
                        .contains(packageInfo.packageName)
                ) {
                    val uid = packageInfo.applicationInfo.uid
                    // If the icon fails to load, the icon is left null instead of stopping the
                    // whole scan.
                    val icon: Drawable? = try {
                        packageInfo.applicationInfo.loadIcon(pm)
                    } catch (e1: Throwable) {
                        null
                    }
                    val count: Int = PermissionSettingsHelper.countPackagePermissionIssues(
                        context,
                        packageInfo.packageName
                    )
                    if (count > 0) {
                        var isCompetition = false
                        if (competitionListModel != null && competitionListModel.data != null && !competitionListModel.data.isEmpty()
                        ) {
                            isCompetition =
                                competitionListModel.data.contains(packageInfo.packageName)
                        }
                        val dangerousPermissionsApp: DangerousPermissionsApp =
                            DangerousPermissionsApp(
                                appName,
                                BitmapUtils.drawableToBytes(icon, Bitmap.CompressFormat.PNG),
                                count,
                                isCompetition
                            )
                        dangerousPermissionsApp.packageName = packageInfo.packageName
                        apps.add(dangerousPermissionsApp)
                    }
                }
            }
            try {
                if (apps.isNotEmpty()) {
                    // Sorts by count from high to low, then puts competition apps first among
                    // equal counts. For example, A(5), B(5, competition), C(7) end up in the order
                    // C, B, A.
                    apps.sortWith(compareBy({ -it.count }, { !it.isCompetition }))
                }
            } catch (ex: Exception) {
                e.onError(Throwable("sortData"))
            }
            // The list is stored on the fragment before onNext, which is what the observer relies
            // on when it calls setList.
            fragment.mDangerousPermissionsApps = apps
            e.onNext("")
            e.onComplete()
        }
    }

    /**
     * Used as the error consumer of the AdFailEvent stream, so an error there ends at this
     * consumer and does not propagate; it only reads the message.
     */
    internal object ErrorLogger : Consumer<Throwable> {
        @Throws(Exception::class)
        override fun accept(throwable: Throwable) {
            throwable.message
        }
    }

    companion object {
        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_OVER = 1
        const val KEY_DANGEROUSPERMISSIONSAPP_STATUS = "dangerouspermissionsapp_status"
        const val KEY_DANGEROUSPERMISSIONSAPP_DANGEROUSPERMISSIONSAPPS =
            "dangerouspermissionsapp_dangerouspermissionsapps"
    }
}
