/*
 * Shows a list of Security items and lets the user restore or repair each row. On every resume,
 * showList clears mSecurityList and rebuilds it from ThreatScanUtils.buildSecurityList on an IO
 * dispatcher, then zipOver refills the adapter on the main thread. Row clicks reach restoreDetect
 * or the repair branch in initListener. Both remove rows through removeListForData, which matches
 * by type or by threat identity and then calls checkOnly. uninstallSecurity carries the row being
 * uninstalled from the uninstall launch to onActivityResult, where the row is dropped only if the
 * package is gone.
 */
package com.draverex.phonebooster.pro.ui.security

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.adapter.SecurityIgnoreAdapter
import com.draverex.phonebooster.pro.adapter.holder.SecurityIgnoreViewHolder
import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner
import com.draverex.phonebooster.pro.ui.permission.AutoStartListActivity
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.ClipboardHelper
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.draverex.phonebooster.pro.widget.EmptyRecyclerView
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import ad.util.CommonUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SecurityIgnoreListActivity : BaseActivity() {

    /**
     * Accumulates rows across a load. It is cleared at the start of showList and appended to in
     * zipOver, and the adapter is refilled from it.
     */
    var mSecurityList: ArrayList<Security> = ArrayList()
    private var mSecurityAdapter = SecurityIgnoreAdapter()
    /**
     * Assigned only by the RxJava fallback in showList, and disposed in onStop once the activity
     * is finishing.
     */
    private var mObservable: Disposable? = null

    override fun getLayoutResID(): Int {
        return R.layout.activity_security_ingore_list
    }

    /**
     * Set just before the uninstall screen is launched so onActivityResult knows which row to
     * check. It is never cleared, so a later result reuses the last value.
     */
    private var uninstallSecurity: Security? = null

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra becomes an empty string, so any launch without SECURITY_IGNORE_SETTINGS
        // takes the coloured title bar branch.
        val security: String = intent?.getStringExtra(SECURITY_IGNORE_FROM) ?: ""
        if (!TextUtils.equals(security, SECURITY_IGNORE_SETTINGS)) {
            addStatusBar(R.color.c1_1)
            setTitleBarBackgroundColorResource(R.color.c1_1)
            goneTopShadow()
        } else {
            addStatusBar()
        }
        setSubPageTitle(R.string.safety_txt_ignore)
        // EmptyRecyclerView is looked up by id each time, and the LinearLayout with id empty is
        // registered as its empty view.
        findViewById<EmptyRecyclerView>(id.emptyRecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<EmptyRecyclerView>(id.emptyRecyclerView).setEmptyView(findViewById<LinearLayout>(id.empty))
    }

    override fun injectorCompontent() {
    }

    private fun showList() {
        // Clearing must happen before loading because zipOver appends; without it each onResume
        // would duplicate every row.
        mSecurityList?.clear()
        
        try {
            // lifecycleScope runs the block on the main dispatcher and cancels it when the
            // activity is destroyed. The withContext steps run in order, so zipOver sees the
            // finished list on the main thread.
            lifecycleScope.launch {
                val securityList = ArrayList<Security>()
                
                // 1. Build the security list on a background dispatcher
                withContext(Dispatchers.IO) {
                    // Results are added only when CommonUtils reports a non-empty collection.
                    val list = ThreatScanUtils.buildSecurityList()
                    if (CommonUtils.isNotEmptyCollection(list)) {
                        securityList.addAll(list)
                    }
                }
                
                // 2. Second source contributes an empty list
                val list = ArrayList<Security>()
                if (CommonUtils.isNotEmptyCollection(list)) {
                    securityList.addAll(list)
                }
                
                // 3. Third source contributes an empty list on a background dispatcher
                withContext(Dispatchers.IO) {
                    val list2 = ArrayList<Security>()
                    if (CommonUtils.isNotEmptyCollection(list2)) {
                        securityList.addAll(list2)
                    }
                }
                
                // Zip results
                zipOver(securityList)
            }
        } catch (e: Throwable) {
            // Fallback to RxJava version if coroutines fail
            mObservable = Observable.zip(topObservale(), midObservale(), bomObservale(), object : Function3<List<Security>, List<Security>, List<Security>, ArrayList<Security>> {
                // zip pairs one emission from each of the three sources and concatenates them in
                // top, mid, bom order.
                override fun apply(top: List<Security>, mid: List<Security>, bom: List<Security>): ArrayList<Security> {
                    val list = ArrayList<Security>()

                    if (CommonUtils.isNotEmptyCollection(top)) {
                        list.addAll(top)
                    }

                    if (CommonUtils.isNotEmptyCollection(mid)) {
                        list.addAll(mid)
                    }

                    if (CommonUtils.isNotEmptyCollection(bom)) {
                        list.addAll(bom)
                    }
                    return list;
                }
            }).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()
            ).subscribe(Consumer<ArrayList<Security>> { securityList ->
                zipOver(securityList)
            }, Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        }
    }

    /**
     * Wraps SecurityLoader, subscribing on the IO scheduler and bound to the activity lifecycle.
     */
    private fun topObservale(): Observable<List<Security>> =
        Observable.create(SecurityLoader).subscribeOn(Schedulers.io()).compose(bindToLifecycle())

    private object SecurityLoader : ObservableOnSubscribe<List<Security>> {

        // Calls buildSecurityList and then completes without calling onNext.
        override fun subscribe(emitter: ObservableEmitter<List<Security>>) {
            ThreatScanUtils.buildSecurityList()
            emitter.onComplete()
        }
    }

    /**
     * Completes immediately on the main thread without emitting.
     */
    private fun midObservale(): Observable<List<Security>> =
        Observable.create(ObservableOnSubscribe<List<Security>> { emitter ->
            emitter.onComplete()
        }).subscribeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle())

    /**
     * Completes immediately on the IO scheduler without emitting.
     */
    private fun bomObservale(): Observable<List<Security>> =
        Observable.create(ObservableOnSubscribe<List<Security>> { emitter ->
            emitter.onComplete()
        }).subscribeOn(Schedulers.io()).compose(bindToLifecycle())

    /**
     * Appends to mSecurityList, reattaches the adapter, and replaces its contents with the whole
     * list. Example: after showList clears it, a 3-item load leaves 3 rows in the adapter.
     */
    internal fun zipOver(list: ArrayList<Security>) {
        this.mSecurityList?.addAll(list)
        findViewById<EmptyRecyclerView>(id.emptyRecyclerView)?.adapter = mSecurityAdapter
        mSecurityAdapter.clear()
        mSecurityAdapter.addAll(this.mSecurityList)
    }

    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list after returning from the screens opened by the repair
        // actions.
        showList()
    }

    override fun initListener() {
        mSecurityAdapter.setOnTwoClickListener(object : SecurityIgnoreViewHolder.TwoClickListener {
            override fun onRestoreClick(security: Security?) {
                this@SecurityIgnoreListActivity.restoreDetect(security)
            }

            override fun onRepairClick(security: Security?) {
                // A null security or an unknown type does nothing. Types 11, 12 and 3 only open
                // another screen and keep the row, while types 4 and 1 act and remove the row at
                // once.
                when (security?.type) {
                    11 -> {
                        this@SecurityIgnoreListActivity.startActivity(Intent(this@SecurityIgnoreListActivity, SecurityRiskListActivity::class.java))
                    }
                    12 -> {
                        this@SecurityIgnoreListActivity.startActivity(Intent(this@SecurityIgnoreListActivity, AutoStartListActivity::class.java))
                    }
                    4 -> {
                        ToastUtils.verifyStringResource(R.string.Safety_OverTips)
                        // Zeroes the same battery_ignore_time key as restoreDetect type 4 and
                        // reports RESULT_OK to the caller.
                        SharedPrefs.getInstance().putLong("battery_ignore_time", 0L)
                        this@SecurityIgnoreListActivity.setResult(Activity.RESULT_OK)
                        this@SecurityIgnoreListActivity.removeListForData(security)
                    }
                    1 -> {
                        ClipboardHelper.instance?.clearClipboard()
                        this@SecurityIgnoreListActivity.removeListForData(security)
                    }
                    3 -> {
                        PermissionsHelper.openDeveloperSettings(this@SecurityIgnoreListActivity)
                    }
                    15 -> {
                        // With no threatInfo, neither toast is shown and the row stays.
                        security?.threatInfo?.let {
                            // The toast and the removal depend only on what
                            // ThreatScanner.fileExists returns.
                            if (ThreatScanner.fileExists(it)) {
                                ToastUtils.verifyStringResource(R.string.virus_deleted_txt)
                                this@SecurityIgnoreListActivity.removeListForData(security)
                            } else {
                                ToastUtils.verifyStringResource(R.string.virus_delete_fail_txt)
                            }
                        }
                    }
                    14 -> {
                        security?.threatInfo?.let {
                            it.packageName?.let { p ->
                                this@SecurityIgnoreListActivity.uninstallSecurity = security
                                AppUtils.uninstallApp(this@SecurityIgnoreListActivity, p, UNINSTALL_VIRUS)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun checkLocationPermission(): Boolean {
        return PermissionsHelper.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun requestLocationPermission(source: com.yanzhenjie.permission.RationaleListener) {
        PermissionsHelper.requestPermissions(this, source, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun updateLocationPermission() {
    }

    override fun onStop() {
        super.onStop()
        // Disposal is limited to finishing, so a stop on the way to another screen keeps the
        // subscription.
        if (this.isFinishingOrDestroyed) {
            this.mObservable?.let { com.draverex.phonebooster.pro.util.CommonHelper.dispose(it) }
        }
    }

    override fun onSucceed(requestCode: Int, grantPermissions: List<String>) {
    }

    /**
     * Each known type zeroes its own SharedPrefs timestamp key and removes its row. Other types
     * and a null security fall to else and change nothing.
     */
    fun restoreDetect(security: Security?) {

        when (security?.type) {
            3 -> {
                SharedPrefs.getInstance().putLong("adb_ignore_time", 0L)
                this.removeListForData(security)
            }
            4 -> {

                SharedPrefs.getInstance().putLong("battery_ignore_time", 0L)

                this.removeListForData(security)
            }
            2 -> {
                SharedPrefs.getInstance().putLong("root_ignore_time", 0L)
                this.removeListForData(security)
            }
            1 -> {
                SharedPrefs.getInstance().putLong("clipboard_ignore_time", 0L)

                this.removeListForData(security)
            }
            12 -> {
                SharedPrefs.getInstance().putLong("competition_ignore_time", 0L)
                this.removeListForData(security)
            }
            11 -> {
                SharedPrefs.getInstance().putLong("app_ignore_time", 0L)

                this.removeListForData(security)
            }
            // These threat types have no timestamp key; the threat is removed from ThreatScanner's
            // ignored set instead.
            14, 15 -> {
                // Remove threat from ignored list
                com.draverex.phonebooster.pro.kaspersky.ThreatScanner.removeIgnoredThreat(security?.threatInfo)
                this.removeListForData(security)
            }
            else -> {
            }
        }

    }

    /**
     * Types 14 and 15 go to removeVirus, because several rows can share those types and must be
     * told apart by threat data. Every other type removes the first row with that type.
     */
    private fun removeListForData(security: Security?) {
        if ((null != security && 14 == security.type)
                || (null != security && 15 == security.type)) {
            removeVirus(security)
        } else {
            security?.type?.let {
                removeItem(it)
            }
        }
    }

    /**
     * Returns false when the adapter is empty or has no row of this type; otherwise it returns
     * checkOnly's result. Example: with row types [4, 1, 4] and type 4, index 0 is removed.
     */
    private fun removeItem(type: Int): Boolean {
        if (CommonUtils.isNotEmptyCollection(mSecurityAdapter.getData())) {
            val position = mSecurityAdapter.getData().withIndex().firstOrNull { data ->
                type == data.value.type
            }?.index ?: -1
            if (-1 != position) {

                if (!mSecurityAdapter.isEmpty()) {
                    mSecurityAdapter.removeAt(position)
                }

                return checkOnly()
            }

            return false
        } else {

            return false
        }
    }

    /**
     * Calls removeIgnoredThreat before matching, so the ignored set is updated even when no row
     * matches.
     */
    private fun removeVirus(security: Security?): Boolean {
        // Remove from ignored list
        ThreatScanner.removeIgnoredThreat(security?.threatInfo)
        
        if (CommonUtils.isNotEmptyCollection(mSecurityAdapter.getData())) {
            val position = mSecurityAdapter.getData().withIndex().firstOrNull { data ->
                if (security?.type == data?.value?.type) {

                    // Type 14 rows match on packageName and type 15 rows on fileFullPath. Two null
                    // values compare equal, so the first row with the same null field matches.
                    if ((null != security && 14 == security.type) && (security.threatInfo?.packageName == data?.value?.threatInfo?.packageName)) {
                        return@firstOrNull true
                    } else if (null != security && 15 == security.type) {
                        return@firstOrNull security.threatInfo?.fileFullPath == data?.value?.threatInfo?.fileFullPath
                    } else return@firstOrNull false
                } else return@firstOrNull false
            }?.index ?: -1
            if (-1 != position) {


                if (!mSecurityAdapter.isEmpty()) {
                    mSecurityAdapter.removeAt(position)
                }

                return checkOnly()
            }
            return false
        } else {
            return false
        }
    }

    /**
     * If no remaining row passes the CommonHelper.isSecurityFinding check, the first row is removed too and true is
     * returned. Example: rows [X, Y] where neither passes leaves [Y].
     */
    private fun checkOnly(): Boolean {
        val resultData = mSecurityAdapter.getData().withIndex().find { data ->
            com.draverex.phonebooster.pro.util.CommonHelper.isSecurityFinding(data.value)
        }
        // An empty adapter also yields null here. isOnly is then true, but the removeAt below is
        // skipped.
        val isOnly = resultData == null
        return if (isOnly) {

            if (!mSecurityAdapter.isEmpty()) {
                mSecurityAdapter.removeAt(0)
            }

            true
        } else {
            false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only these two request codes are handled; any other result is ignored.
        when (requestCode) {
            REQ_CODE_PO -> {
                showList()
            }
            UNINSTALL_VIRUS -> {
                uninstallSecurity?.let {
                    // A cancelled uninstall leaves the package installed, so the row stays.
                    if (!AppUtils.isPackageInstalled(this, it.threatInfo?.packageName)) {
                        removeListForData(uninstallSecurity)
                    }
                }
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * The request codes must differ so onActivityResult can tell the uninstall result from the
         * reload request.
         */
        private const val UNINSTALL_VIRUS = 1002

        private const val REQ_CODE_PO = 1000

        /**
         * Intent extra key read in initView. A value equal to SECURITY_IGNORE_SETTINGS selects the
         * plain status bar.
         */
        const val SECURITY_IGNORE_FROM = "security_ignore_from"

        const val SECURITY_IGNORE_SETTINGS = "security_ignore_settings"
    }
}
