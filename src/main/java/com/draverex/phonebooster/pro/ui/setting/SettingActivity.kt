/*
 * Runs the settings screen, which sends each tapped row to another screen, a dialog, a language
 * popup or a share chooser. Every listener set in initListener points at onClick, which drops
 * rapid repeat taps and then dispatches through clickSwitch by view id. initView and onResume both
 * refresh the About update dot and the whitelist badge, while initData shows the stored
 * temperature unit and starts summing the risk count. The temperature dialog returns its choice
 * through OnUpdateTemperatureDialogConfirm, and a picked language opens a RestartDialog that is
 * kept and reused for later picks.
 */
package com.draverex.phonebooster.pro.ui.setting

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R.id as proId
import com.draverex.phonebooster.pro.data.local.helper.TrashWhiteListInfoDaoHelper
import com.draverex.phonebooster.pro.notification.ui.NotificationSettingActivity
import com.draverex.phonebooster.pro.ui.browser.BrowserWebActivity
import com.draverex.phonebooster.pro.ui.clean.TrashWhiteListActivity
import com.draverex.phonebooster.pro.ui.dialog.RestartDialog
import com.draverex.phonebooster.pro.ui.dialog.UpdateTemperatureUnitDialog
import com.draverex.phonebooster.pro.ui.permission.PermissionControllActivity
import com.draverex.phonebooster.pro.ui.security.SecurityIgnoreListActivity
import com.draverex.phonebooster.pro.ui.vip.AutoJunkFileActivity
import com.draverex.phonebooster.pro.ui.vip.AutoSafeActivity
import com.draverex.phonebooster.pro.util.TemperatureUtils
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.widget.LanguagePopupWindow
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_setting.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Arrays

/**
 * Implements TemperatureUnitCallback so the temperature dialog can report the chosen unit straight
 * back to this activity.
 */
class SettingActivity : BaseActivity(), View.OnClickListener,
    UpdateTemperatureUnitDialog.TemperatureUnitCallback {
    /**
     * Created on the first language pick and kept afterwards; each later pick overwrites its
     * cancel action and selected language before showing it again.
     */
    var mRestartDialog: RestartDialog? = null
    /**
     * Built once, on the first tap of the temperature row, with this activity registered as its
     * callback, and reused for later taps.
     */
    private var mUpdateTemperatureUnitDialog: UpdateTemperatureUnitDialog? = null
    /**
     * Maps a clicked view id to its action; an id with no branch does nothing. Most branches first
     * log a named event through onClickEvent, then open a screen or dialog.
     */
    private fun clickSwitch(rId: Int) {
        when (rId) {
            R.id.tv_share -> {
                onShareClick()
            }
            R.id.layout_ignore_risk -> {
                onClickEvent("Me_Setting_Ignored_Show")
                val intent = Intent(this, SecurityIgnoreListActivity::class.java)
                // Passes a source marker so the ignore list screen receives this value under
                // security_ignore_from.
                intent.putExtra("security_ignore_from", "security_ignore_settings")
                startActivity(intent)

            }
            R.id.tv_feedback -> {
                onClickEvent("Me_Setting_Feedback_Show")
                startActivity(Intent(this, FeedbackActivity::class.java))
            }
            R.id.layout_about -> {
                onClickEvent("Me_Setting_About_Show")
                startActivity(Intent(this, AboutActivity::class.java))
            }
            R.id.tv_policy -> {
                onClickEvent("Me_Setting_PrivacyPolicy_Show")
                BrowserWebActivity.startBrowser(
                    this,
                    getString(R.string.PrivatePolicy), "https://policy.example/home"
                )
            }
            R.id.tv_service -> {
                onClickEvent("Me_Setting_UserService_Show")
                BrowserWebActivity.startBrowser(
                    this,
                    getString(R.string.TermsOfService),
                    "https://terms.example/terms-service.html"
                )
            }
            R.id.tv_language -> {
                onClickEvent("Me_Setting_Language_Show")
                onClickLanguage()
            }
            R.id.layout_white_list -> {
                onClickEvent("Me_Setting_Whitelist_Show")
                startActivity(Intent(this, TrashWhiteListActivity::class.java))
            }
            R.id.layout_safe_detection ->{
                startActivity(AutoSafeActivity::class.java)
            }
            R.id.layout_auto_junk_file -> {
                startActivity(AutoJunkFileActivity::class.java)
            }
            R.id.layout_notification_setting -> {
                onClickEvent("Me_Setting_Notice_Show")
                startActivity(Intent(this, NotificationSettingActivity::class.java))
            }
            //温度单位
            R.id.ll_t -> {
                onClickEvent("Me_Setting_BatteryTemperture_Show")
                showUpdateTemperatureUnitDialog()
            }
            R.id.ll_permission_management -> {
                onClickEvent("Me_Setting_PermissionManagement_Show")
                val intent = Intent(this, PermissionControllActivity::class.java)
                // Passes 2 under INTENT_PARAM_MODE to the permission screen.
                intent.putExtra("INTENT_PARAM_MODE", 2)
                startActivity(intent)
            }
        }
    }

    /**
     * Holds the id of the latest tap that got past the double-click guard.
     */
    private var mClickId = 0
    override fun onClick(v: View) {
        // A tap that ClickGuard reports as a fast repeat returns here, before the id is recorded
        // or any action runs.
        if (ClickGuard.isFastDoubleClick()) return
        mClickId = v.id
        clickSwitch(v.id)
    }

    private var tmpClickId = -1

    override fun getLayoutResID(): Int {
        return R.layout.activity_setting
    }

    override fun injectorCompontent() {}
    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        setSubPageTitle(R.string.album_txt7)
        // initUpdateUI also runs in onResume, so the dot and badge set here are refreshed again on
        // returning to this screen.
        initUpdateUI()
    }

    override fun initData() {
        // Shows the unit text from TemperatureUtils; OnUpdateTemperatureDialogConfirm replaces it
        // later when the user picks a unit.
        tv_t?.text = TemperatureUtils.getTemperatureUnit(this)
        // Starts the risk count, which fills tv_ignore_risk_size once its steps finish.
        scanIgnoreCount()
    }

    override fun initListener() {
        layout_ignore_risk.setOnClickListener(this)
        tv_language?.setOnClickListener(this)
        tv_feedback?.setOnClickListener(this)
        tv_share?.setOnClickListener(this)
        layout_about?.setOnClickListener(this)
        tv_policy?.setOnClickListener(this)
        tv_service?.setOnClickListener(this)
        layout_white_list?.setOnClickListener(this)
        layout_notification_setting?.setOnClickListener(this)
        ll_t?.setOnClickListener(this)
        ll_permission_management?.setOnClickListener(this)
    }

    private fun initUpdateUI() {
        refreshUpdateRedDot()
        initWhiteListSize()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so a whitelist edited in TrashWhiteListActivity shows its new size
        // on return.
        initUpdateUI()
    }

    private fun initWhiteListSize() {
        // Skips the database read and view updates once the activity is finishing.
        if (isFinishing) return
        val dao = TrashWhiteListInfoDaoHelper.getInstance()
        val count = dao.getShowCount()
        // With a count of 3 the badge is shown with the text "3"; with 0 it is removed from the
        // layout with GONE.
        if (count > 0) {
            tv_white_list_size?.visibility = View.VISIBLE
            tv_white_list_size?.text = "$count"
        } else {
            tv_white_list_size?.visibility = View.GONE
        }
    }

    private fun onClickLanguage() {
        val popupWindow = LanguagePopupWindow(this)
        // Runs when a language is chosen in the popup; it prepares the shared RestartDialog with
        // that language and shows it.
        popupWindow.listener = { view: View, chooseLanguage: String ->
            if (mRestartDialog == null) {
                mRestartDialog = RestartDialog()
            }
            mRestartDialog?.cancelFunc = {
                mRestartDialog?.dismiss()
                // 在弹窗中点击取消关闭，清空popupwindow的选项
                popupWindow.clearSelection()
            }
            mRestartDialog?.selectLanguage = chooseLanguage
            if (!isFinishing) {
                // The dialog is shown only while the activity is not finishing.
                val fm = supportFragmentManager
                if (fm != null) {
                    mRestartDialog?.show(fm, RestartDialog::class.java.name)
                }
            }
        }
        if (!isFinishing) {
            // Centres the popup over scroll_view, unless the activity is finishing.
            popupWindow.showAtLocation(scroll_view, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * Builds one text share intent per installed target, limited to packages in share_app_list
     * plus packages whose names contain "mms" or "messaging" or equal the Gmail package. The
     * shareApps list keeps only the first activity found for each package.
     */
    private fun onShareClick() {
        val sub = resources.getString(R.string.app_name_booster)
        val title = resources.getString(R.string.Sidebar_Share_SelectShare)
        val content2 = resources.getString(R.string.Sidebar_Share_Content)
        val listShareApp = Arrays.asList(
            *resources
                .getStringArray(com.pelrivik.android.base.R.array.share_app_list)
        )
        val shareApps: MutableList<String> = ArrayList()
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        try {
            val pm = getPackageManager()
            // Lists every activity that can receive a plain text ACTION_SEND.
            val resInfo = pm.queryIntentActivities(share, 0)
            if (!resInfo.isEmpty()) {
                val targeted = ArrayList<Intent>()
                for (info in resInfo) {
                    val targetShare = Intent()
                    targetShare.action = Intent.ACTION_SEND
                    targetShare.type = "text/plain"
                    targetShare.putExtra(Intent.EXTRA_SUBJECT, sub)
                    targetShare.putExtra(
                        Intent.EXTRA_TEXT,
                        content2 + " https://share.example/app"
                    )
                    val activityInfo = info.activityInfo
                    if (listShareApp.contains(activityInfo.packageName)
                        && !shareApps.contains(activityInfo.packageName)
                    ) {
                        if (activityInfo.packageName
                                .equals("com.facebook.katana")
                        ) {
                            // For the Facebook package the text extra is replaced by the link
                            // alone, dropping the share message.
                            targetShare
                                .putExtra(Intent.EXTRA_TEXT, "https://share.example/app")
                        }
                        shareApps.add(activityInfo.packageName)
                        targetShare.setPackage(activityInfo.packageName)
                        targeted.add(targetShare)
                    } else {
                        if ((activityInfo.packageName.contains("mms")
                            || activityInfo.packageName.contains("messaging")
                            || activityInfo.packageName == "com.google.android.gm")
                            && !shareApps.contains(activityInfo.packageName)
                        ) {
                            shareApps.add(activityInfo.packageName)
                            targetShare.setPackage(activityInfo.packageName)
                            targeted.add(targetShare)
                        }
                    }
                }
                // The first collected intent becomes the chooser's main target and the rest are
                // offered as initial intents. If no activity passed the filters the list is empty,
                // removeAt(0) throws, and the catch below ends the share without showing anything.
                val chooserIntent = Intent.createChooser(targeted.removeAt(0), title)
                if (chooserIntent != null) {
                    chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        targeted.toTypedArray<Parcelable>()
                    )
                    startActivity(chooserIntent)
                }
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    private fun refreshUpdateRedDot() {
        // Returns early when the layout has no view with this id; otherwise the dot follows the
        // show_update_tip preference, which defaults to false.
        if (findViewById<TextView?>(proId.iv_about_red_dot) == null) return
        if (SharedPrefs.getInstance().getBoolean("show_update_tip", false)) {
            findViewById<TextView?>(proId.iv_about_red_dot)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView?>(proId.iv_about_red_dot)?.visibility = View.GONE
        }
    }
    /**
     * Adds three counts in order: threats counted on the IO dispatcher, ignored items read on the
     * main thread, then pending items read on IO. With 2 threats, 1 ignored and 0 pending the
     * label reads "3". The steps run one after another inside one coroutine, so they update the
     * shared local count in turn.
     */
    private fun scanIgnoreCount() {
        var count = 0
        try {
            lifecycleScope.launch {
                // 1. 在后台线程获取数量
                withContext(Dispatchers.IO) {
                    count += ThreatScanUtils.countThreats()
                }
                // 2. 回到主线程
                count += ThreatScanUtils.getIgnoredCount(this@SettingActivity)
                withContext(Dispatchers.IO) {
                    count += ThreatScanUtils.getPendingCount(this@SettingActivity)
                }
                // A total of zero shows an empty label instead of "0".
                tv_ignore_risk_size?.text = if (count > 0) count.toString() else ""
            }
        }catch (e: Throwable){
            // Fallback if launching the coroutine throws: the first two counts are read right here
            // on the calling thread, and only the pending count is read on an Rx IO thread.
            count = 0
            count += ThreatScanUtils.countThreats()
            count += ThreatScanUtils.getIgnoredCount(this)

            Observable.create(ObservableOnSubscribe<Int> { emitter ->
                emitter.onNext(ThreatScanUtils.getPendingCount(this))
                emitter.onComplete()
            })
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { value ->
                    if (!isFinishingOrDestroyed()) {
                        // Adds the pending count on the main thread and updates the label, but
                        // only if the activity is not finishing or destroyed.
                        count += value
                        tv_ignore_risk_size?.text = if (count > 0) count.toString() else ""
                    }
                }
        }
    }
    /**
     *  Shows the temperature unit dialog
     */
    private fun showUpdateTemperatureUnitDialog() {
        if (isFinishing) return
        if (mUpdateTemperatureUnitDialog == null) {
            // The setter returns the dialog itself, so the built dialog with its callback is what
            // gets stored.
            mUpdateTemperatureUnitDialog = UpdateTemperatureUnitDialog()
                .setOnUpdateTemperatureDialogCallBack(this)
        }
        val fm = supportFragmentManager
        mUpdateTemperatureUnitDialog?.show(fm)
    }

    /**
     * Called by the temperature dialog after confirm; true shows the Celsius sign, false the
     * Fahrenheit sign.
     */
    override fun OnUpdateTemperatureDialogConfirm(isCelsius: Boolean) {
        tv_t?.text = if (isCelsius) "℃" else "℉"
    }

}
