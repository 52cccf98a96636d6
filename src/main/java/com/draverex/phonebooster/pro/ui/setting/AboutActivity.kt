/*
 * Shows the about screen with the app version, links to the privacy policy and terms pages, and an
 * update button. Pressing the button asks DataRepository for version info. The reply either
 * reports that the app is current, routes to a Google Play in-app update, or shows the app's own
 * UpdateDialog. The Play path creates an AppUpdateManager and attaches completion, failure and
 * success listeners to its info task; they share one boolean flag, so the completion listener can
 * fall back to the self-update dialog when neither of the others has run. A registered
 * install-state listener offers to finish a downloaded update and is unregistered before each new
 * Play check and when the activity finishes.
 */
package com.draverex.phonebooster.pro.ui.setting

import android.app.NotificationManager
import android.content.IntentSender
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import ad.util.CommonUtils
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R.id
import com.draverex.phonebooster.pro.data.DataRepository
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.draverex.phonebooster.pro.ui.browser.BrowserWebActivity
import com.draverex.phonebooster.pro.ui.dialog.InstallDialog
import com.draverex.phonebooster.pro.ui.dialog.SettingLoadingDialog
import com.draverex.phonebooster.pro.ui.dialog.UpdateDialog
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.net.model.ResponseModel
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.HomeViewModel
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.NetworkUtils
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AboutActivity : BaseActivity() {
    /**
     * Set only in chekUpdateInApp, and only when forceType is 1.
     */
    private var versionModel : VersionModel?= null
    /**
     * Written only in chekUpdateInApp when forceType is 2; the local of the same name in initView
     * shadows it.
     */
    private var versionName : String = ""
    /**
     * Created in initView and recreated in showSelfUpdateDialog if it is null, so one dialog
     * instance is reused across checks.
     */
    private var updateDialog : UpdateDialog ?= null
    /**
     * Shown when checkUpdate starts; whichever branch ends the check, whether the server reply or
     * a Play listener, dismisses it.
     */
    var loadingDialog: SettingLoadingDialog? = null
    /**
     * Kept in a field so chekUpdateInApp, onStop and InstallStateListener can unregister the same
     * instance they registered.
     */
    var installStateUpdatedListener : InstallStateUpdatedListener ?= null
    /**
     * Copied from the server model on each Play check: 0 stops the check, 1 selects an immediate
     * update, and any other value selects a flexible one. Listeners read it for the install
     * dialog's force flag and for event tracking.
     */
    var forceType : Int=0

    /**
     * Opens one of the two legal pages in BrowserWebActivity: type 0 opens the privacy policy,
     * type 1 opens the terms of service, and any other type does nothing.
     */
    class LinkClickListener(private val type: Int, private val activity: AboutActivity) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (type) {
                0 -> {
                    BrowserWebActivity.startBrowser(
                        activity,
                        activity.getString(R.string.PrivatePolicy),
                        "https://policy.app.example/home"
                    )
                }
                1 -> {
                    BrowserWebActivity.startBrowser(
                        activity,
                        activity.getString(R.string.TermsOfService),
                        "https://www.app.example/terms-service.html"
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * Replaced on every Play check, so listeners are unregistered from the old manager before the
     * new one is created.
     */
    private var appUpdateManager: AppUpdateManager? = null
    override fun getLayoutResID(): Int = R.layout.activity_about

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        loadingDialog = SettingLoadingDialog()
        setSubPageTitle(R.string.Sidebar_About)
        updateDialog = UpdateDialog()
        // Builds text such as "v" followed by the package version. The cached HomeViewModel value
        // is used only when it is non-empty and ImageLoader.canUseCache() is true. Otherwise the
        // version is read from the package manager and cached. If that lookup throws, the
        // previously cached value is used as it stands.
        val versionName = "v${
            if (CommonUtils.isNotEmpty(HomeViewModel.versionName) && ImageLoader.canUseCache()) {
                HomeViewModel.versionName
            } else {
                try {
                    val packageInfo = packageManager.getPackageInfo(packageName, 0)
                    HomeViewModel.versionName = packageInfo.versionName
                    packageInfo.versionName
                } catch (e: Exception) {
                    e.printStackTrace()
                    HomeViewModel.versionName
                } catch (e: Throwable) {
                    HomeViewModel.versionName
                }
            }
        }"
        findViewById<TextView>(id.tvVersionName)?.text = versionName
        findViewById<TextView>(id.tv_policy).setOnClickListener(LinkClickListener(0, this@AboutActivity))
        findViewById<TextView>(id.tv_service).setOnClickListener(LinkClickListener(1, this@AboutActivity))
    }

    override fun initData() {

    }

    override fun initListener() {
        // Clearing both update-tip flags before checking means the red dot stays hidden on the
        // next onResume.
        findViewById<TextView>(id.btnUpdate)?.setOnClickListener {
            // Ignores a tap that ClickGuard reports as too quick after the last one, so a double
            // tap does not start two checks.
            if (ClickGuard.isFastClick()) return@setOnClickListener
            if (NetworkUtils.isNetworkAvailable(this)) {
                SharedPrefs.getInstance().putBoolean("show_update_tip", false)
                SharedPrefs.getInstance().putBoolean("show_update_tip_1", false)
                checkUpdate()
            } else {
                ToastUtils.showLongResourceToast(R.string.network_error)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the flag each time the screen returns, so a tip set elsewhere shows here, and a
        // tip cleared by the update button hides here.
        findViewById<View>(id.ivReddot)?.visibility = if (SharedPrefs.getInstance().getBoolean("show_update_tip", false)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun injectorCompontent() {

    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is leaving for good. A stop for backgrounding keeps
        // the dialogs and the install listener alive, so a running flexible download can still
        // prompt later.
        if (isFinishingOrDestroyed()){
            CommonHelper.dismissActivityDialogs(this, updateDialog, loadingDialog)
            installStateUpdatedListener?.let { appUpdateManager?.unregisterListener(it) }
        }
    }

    /**
     * Runs the version request on the io scheduler and handles the result on the main thread.
     * bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    private fun checkUpdate() {
        if (!isFinishingOrDestroyed()) {
            loadingDialog?.show(supportFragmentManager)
        }
        DataRepository.getInstance().checkVersion().compose(bindToLifecycle<ResponseModel<*>>()).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ResponseModel<*>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(responseModel: ResponseModel<*>) {
                    // The response data is cast to VersionModel. Each outcome below either
                    // dismisses the loading dialog here or hands it to the Play path, which
                    // dismisses it.
                    val versionModel: VersionModel? = responseModel.data as VersionModel?
                    versionModel?.let { model ->
                        val isLastest = model.isLastest
                        val updateMethod = model.updateMethod
                        if (isLastest) {
                            ToastUtils.showShortMessage(getString(R.string.Sidebar_About_CheckUpdateNewest))
                            loadingDialog?.dismiss()
                        } else {
                            // updateMethod 1 uses Google Play in-app update and leaves the loading
                            // dialog open for the Play listeners. Values 2 and 4 show the
                            // self-update dialog. Any other value only closes the loading dialog.
                            when (updateMethod) {
                                1 -> {
                                    chekUpdateInApp(model)
                                }
                                4,2 -> {
                                    showSelfUpdateDialog(model)
                                    loadingDialog?.dismiss()
                                }
                                else -> {
                                    loadingDialog?.dismiss()
                                }
                            }
                        }
                    }
                }

                // Any request error shows a generic failure toast and closes the loading dialog.
                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    ToastUtils.showShortMessage(getString(R.string.Sidebar_About_Wrong))
                    loadingDialog?.dismiss()
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * In app update
     */
    private fun chekUpdateInApp(versionModel: VersionModel) {
        // forceType 0 ends the check silently. 1 maps to IMMEDIATE and stores the model. 2 stores
        // the version string and stays FLEXIBLE. Any other value is FLEXIBLE too.
        forceType = versionModel.forceType
        if (forceType == 0) {
            loadingDialog?.dismiss()
            return
        }
        if (forceType == 2) {
            versionName = versionModel.version
        }
        val isForce = forceType == 1
        var updateType = AppUpdateType.FLEXIBLE
        if (isForce) {
            updateType = AppUpdateType.IMMEDIATE
            this.versionModel=versionModel
        }
        // Detaches the listener from the previous manager before it is replaced, so repeated
        // checks do not leave an old install listener registered.
        installStateUpdatedListener?.let { this.appUpdateManager?.unregisterListener(it) }
        appUpdateManager = AppUpdateManagerFactory.create(applicationContext)
        val appUpdateManager = this.appUpdateManager
        if (appUpdateManager != null) {
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            // Shared by all three task listeners. Success and failure set it to true, which tells
            // InfoSuccessListener not to fall back.
            val isUpdateFailure = Ref.BooleanRef()
            isUpdateFailure.element = false
            appUpdateInfoTask.addOnCompleteListener(InfoSuccessListener(isUpdateFailure, this, versionModel, updateType))
            appUpdateInfoTask.addOnFailureListener(
                UpdateFailureListener(
                    isUpdateFailure,
                    this,
                    versionModel,
                    updateType
                )
            )
            appUpdateInfoTask.addOnSuccessListener(
                UpdateSuccessListener(
                    isUpdateFailure,
                    appUpdateManager,
                    this,
                    versionModel,
                    updateType
                )
            )
            // Registered after the info request starts, so download progress from the flow about
            // to be launched reaches this listener.
            installStateUpdatedListener = InstallStateListener(appUpdateManager, this)
            installStateUpdatedListener?.let {
                appUpdateManager.registerListener(it)
            }
        }
    }

    /**
     * Falls back to the self update dialog when neither a success nor a failure
     * has been reported shortly after the update info request completes.
     */
    class InfoSuccessListener(private val ref: Ref.BooleanRef, private val activity: AboutActivity, private val model: VersionModel, private val updateType: Int): OnCompleteListener<AppUpdateInfo> {
        /**
         * Waits 500 ms after the info task completes. If by then neither the success nor the
         * failure listener has set the flag and the server says the app is outdated, the
         * self-update dialog is shown. The coroutine is tied to lifecycleScope, so it is cancelled
         * if the activity is destroyed.
         */
        override fun onComplete(appUpdateInfoTask: Task<AppUpdateInfo>) {
            if (activity.isFinishingOrDestroyed()) {
                return
            } else {
                activity.lifecycleScope.launch {
                    delay(500)
                    if (!ref.element) {
                        if (model.isLastest) {
                            return@launch
                        } else {
                            activity.showSelfUpdateDialog(model)
                        }
                    }
                }
            }
        }
    }

    class UpdateFailureListener(
        private val ref: Ref.BooleanRef,
        private val activity: AboutActivity,
        private val model: VersionModel,
        private val updateType: Int
    ): OnFailureListener {
        /**
         * A failed Play info request falls back to the self-update dialog when the server reports
         * a newer version. Setting the flag first keeps InfoSuccessListener from showing it a
         * second time.
         */
        override fun onFailure(exception: Exception) {
            if (activity.isFinishingOrDestroyed()) return
            ref.element = true
            activity.loadingDialog?.dismiss()
            if (!model.isLastest) {
                activity.showSelfUpdateDialog(model)
            }
        }
    }

    class UpdateSuccessListener(private val ref: Ref.BooleanRef, private val updateManager: AppUpdateManager, private val activity: AboutActivity, private val model: VersionModel, private val updateType: Int):
        OnSuccessListener<AppUpdateInfo> {
        /**
         * The flag is set before branching, so every availability outcome suppresses the
         * completion listener's fallback, unless the activity is already finishing.
         */
        override fun onSuccess(info: AppUpdateInfo) {
            val appUpdateInfo = info
            if (activity.isFinishingOrDestroyed()) return
            ref.element = true
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Waits 3000 ms on the main thread before launching the Play flow with the update
                // type chosen in chekUpdateInApp. The finally block closes the loading dialog
                // whether the launch succeeds or throws SendIntentException.
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    delay(3000)
                    try {
                        val cBuilder = AppUpdateOptions.newBuilder(updateType)
                        cBuilder.setAllowAssetPackDeletion(true)
                        updateManager.startUpdateFlowForResult(appUpdateInfo, activity, cBuilder.build(), 1000086)
                        EventTracker.trackSubEvent(
                            "UpdatePopup_Show",
                            "Style=0;Type=" + activity.forceType
                        )
                    }catch (e: IntentSender.SendIntentException){
                        ref.element = true
                    }finally {
                        activity.loadingDialog?.dismiss()
                    }
                }
            } else if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // A previously started update is still in progress. Instead of launching a new
                // flow, the user is offered completeUpdate, which installs it. The dialog is
                // forced when forceType is 1.
                if (activity.isFinishingOrDestroyed()) return
                activity.loadingDialog?.dismiss()
                activity.onClickEvent("Sum_UpdateInstallPush_Show")
                InstallDialog().isForceUpdate(activity.forceType == 1)
                    .setInstallListener {
                        activity.onClickEvent("Sum_UpdateInstallPush_Click")
                        updateManager.completeUpdate()
                    }
                    .show(activity.supportFragmentManager)
                    .also {
                        EventTracker.trackSubEvent(
                            "UpdatePopup_Show",
                            "Style=0;Type=" + activity.forceType
                        )
                    }
            }else if(appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_NOT_AVAILABLE){
                // Play reports no update, but the server says a newer version exists, so the
                // self-update dialog is used instead.
                activity.loadingDialog?.dismiss()
                if (!model.isLastest) {
                    activity.showSelfUpdateDialog(model)
                }
            }else{
                activity.loadingDialog?.dismiss()
            }
        }

    }

    class InstallStateListener(
        private val updateManager: AppUpdateManager,
        private val activity: AboutActivity
    ): InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            // Only the DOWNLOADED status acts; progress and other states are ignored.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                if (ClickGuard.isFastClick()) return
                // Unregisters the activity's current listener, so this registration shows the
                // install prompt at most once.
                activity.installStateUpdatedListener?.let {
                    updateManager.unregisterListener(
                        it
                    )
                }
                activity.onClickEvent("Sum_UpdateInstallPush_Show")
                // The dialog is shown on whichever activity BaseApp reports as current, which may
                // not be this one if the user has navigated away during the download.
                BaseApp.getInstance().currentActivity?.let { act ->
                    InstallDialog().isForceUpdate(activity.forceType == 1)
                        .setInstallListener {
                            activity.onClickEvent("Sum_UpdateInstallPush_Click")
                            updateManager.completeUpdate()
                        }
                        .show((act as FragmentActivity).supportFragmentManager)
                }
            }
        }

    }

    /**
     * The dialog is shown only while the server model says a newer version exists, and only if the
     * activity is not finishing. The data is set even when showing is skipped, so the dialog keeps
     * the latest model.
     */
    fun showSelfUpdateDialog(versionModel: VersionModel) {
        if (!versionModel.isLastest) {
            if (updateDialog == null) {
                updateDialog = UpdateDialog()
            }
            updateDialog?.setData(versionModel)
            if (!isFinishingOrDestroyed) {
                val fm = supportFragmentManager
                updateDialog?.show(fm, UpdateDialog::class.java.name)
            }
        } else {
            // When the model says the app is current, a posted notification with this fixed id is
            // cancelled instead. Any error from the notification service is swallowed.
            try {
                val nm = getSystemService(NOTIFICATION_SERVICE) as? NotificationManager
                nm?.cancel(1000001)
            } catch (e: Throwable) {

            }
        }
    }

}
