/*
 * Shows a translucent pop-up about one detected threat, built from the package name, app name and
 * serialized ThreatInfo in the launching intent. initView fills the same views in one of two
 * modes: a risky installed app (its icon, name and an uninstall label) or an infected file (virus
 * name and file path); with no ThreatInfo it closes at once. initListener gives each of three
 * buttons a ClickListener keyed by a type number, and every click records events before closing;
 * cancel also ignores the threat, and clean opens SplashActivity. On API 31 and up, an
 * ACTION_VIRUS_REPORT launch makes initData open the system uninstall screen and close.
 */
package com.draverex.phonebooster.pro.kaspersky

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationManagerCompat
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R as ProR
import com.draverex.phonebooster.pro.data.ThreatInfo
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.atn.smart.cleanmaster.R
import com.blankj.utilcode.util.AppUtils
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ClickGuard

class AppVirusNoticeActivity : BaseActivity() {

    private var mAppName: String? = null
    private var mPkgName: String? = null
    /**
     * Stays null unless initView finds the extra; the type 1 click passes it to
     * ThreatScanner.addIgnoredThreat and doClean passes it to ThreatScanner.fileExists.
     */
    var mThreatInfo: ThreatInfo? = null

    override fun doBeforeSetContentView() {
        isEmptyBg = false
        // Matches API 26 alone, where asking for a fixed orientation on a translucent or floating
        // window is known to throw, so fixOrientation runs only in that case.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            fixOrientation()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, including the early ones in initView and initData, so the
        // pop-up never plays an enter animation and leaves with anim_no.
        overridePendingTransition(
            0,
            R.anim.anim_no
        )
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_app_virus_notice
    }

    override fun initView(savedInstanceState: Bundle?) {
        try {
            // Removes the posted notification with id 1108 if there is one; any error is printed
            // and ignored so the pop-up still opens.
            NotificationManagerCompat.from(this).cancel(1108)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        mPTitleBarView.setGone()
        mDecorView.setBackgroundResource(R.color.translucent75)
        this.mPkgName = intent.getStringExtra(EXTRA_PKG_NAME)
        this.mAppName = intent.getStringExtra(EXTRA_APP_NAME)
        // A missing extra leaves mThreatInfo null, which the branch below turns into finish().
        val threatExtra = intent.getSerializableExtra(EXTRA_THREAT_INFO)
        if (threatExtra != null) {
            mThreatInfo = threatExtra as ThreatInfo
        }
        if (mThreatInfo != null) {
            // isApplication chooses the app mode; the app icon is looked up from mPkgName, so a
            // wrong package name leaves the icon to whatever AppUtils returns.
            if (mThreatInfo != null && mThreatInfo!!.isApplication) {
                findViewById<TextView>(ProR.id.tv_desc_title)?.setText(R.string.virus_pop_app_risk)
                findViewById<TextView>(ProR.id.tv_desc_sub_title)?.visibility = View.GONE
                findViewById<TextView>(ProR.id.tv_virus_desc)
                    ?.setText(getString(R.string.virus_pop_app_suggest_txt))
                findViewById<TextView>(ProR.id.tv_virus_name)?.text = this.mAppName
                findViewById<AppCompatImageView>(ProR.id.iv_app)
                    ?.setImageDrawable(AppUtils.getAppIcon(this.mPkgName)
                )
                findViewById<TextView>(ProR.id.tv_clean)
                    ?.setText(R.string.virus_uninstall_btn)
            } else {
                findViewById<TextView>(ProR.id.tv_desc_title)?.setText(R.string.virus_pop_title)
                findViewById<TextView>(ProR.id.tv_clean)
                    ?.setText(R.string.WhatsAppCleaning_Time_Delete)
                findViewById<TextView>(ProR.id.tv_desc_sub_title)?.visibility = View.VISIBLE
                findViewById<TextView>(ProR.id.tv_virus_name)?.text = mThreatInfo?.virusName
                findViewById<TextView>(ProR.id.tv_virus_desc)?.text = mThreatInfo?.fileFullPath
                findViewById<AppCompatImageView>(ProR.id.iv_app)
                    ?.setImageResource(R.drawable.pop_ic_arp)
            }
        } else {
            // Without threat data there is nothing to show, so the activity closes before the
            // views are filled.
            finish()
        }
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(ProR.id.iv_close)?.setOnClickListener(ClickListener(0, this))
        findViewById<TextView>(ProR.id.tv_cancel)?.setOnClickListener(ClickListener(1, this))
        findViewById<TextView>(ProR.id.tv_clean)?.setOnClickListener(ClickListener(2, this))
    }

    /**
     * Type 0 is the close icon, 1 the cancel text and 2 the clean text; only types 0 and 1 are
     * filtered through ClickGuard.isFastClick, and any other number throws. The target is held as
     * Any and cast to the activity on each click.
     */
    internal class ClickListener(private val type: Int, target: Any) : View.OnClickListener {
        private val target: Any = target
        override fun onClick(v: View) {
            when (type) {
                0 -> {
                    if (!ClickGuard.isFastClick()) {
                        (target as AppVirusNoticeActivity).updateLaunchEvent()
                        target.finish()
                    }
                }
                1 -> {
                    if (!ClickGuard.isFastClick()) {
                        (target as AppVirusNoticeActivity).updateLaunchEvent()
                        ThreatScanner.addIgnoredThreat(target.mThreatInfo)
                        target.finish()
                    }
                }
                2 -> {
                    (target as AppVirusNoticeActivity).updateLaunchEvent()
                    target.jumpToApp()
                    target.finish()
                }
                else -> throw NullPointerException()
            }
        }
    }

    /**
     * Opens SplashActivity in a new task with intent_param_mode set to 3; a failed start is
     * printed and ignored, and the type 2 click calls finish() afterwards anyway.
     */
    internal fun jumpToApp() {
        try {
            val targetIntent = Intent(
                this,
                SplashActivity::class.java
            )
            targetIntent.putExtra(
                "intent_param_mode",
                3
            )
            targetIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(targetIntent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun doClean(): Boolean {
        // Reports whether the file named by the current ThreatInfo still exists, by asking
        // ThreatScanner.
        return ThreatScanner.fileExists(this.mThreatInfo)
    }

    fun upShowLaunchEvent() {
        EventTracker.trackEventFor("click_install")
    }

    /**
     * Always logs click_install through upShowLaunchEvent, then logs the basic events only when a
     * cached user with a non-empty snid exists.
     */
    fun updateLaunchEvent() {
        upShowLaunchEvent()
        val user = UserCache.getUser()
        if (user != null && !TextUtils.isEmpty(user.snid)) {
            EventTracker.trackBasicEvents()
        }
    }

    override fun initData() {
        // Builds a package: URI from mPkgName for the system DELETE action, then closes this
        // pop-up whether or not the start succeeded.
        if (Build.VERSION.SDK_INT >= 31 && intent.action == ACTION_VIRUS_REPORT) {
            try {
                startActivity(
                    Intent(
                        "android.intent.action.DELETE",
                        Uri.parse("package:$mPkgName")
                    )
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            finish()
        }
    }

    override fun injectorCompontent() {
    }

    companion object {
        /**
         * Action and extra keys read by this activity; a launching intent must use these same
         * strings for initView and initData to find their data.
         */
        const val ACTION_VIRUS_REPORT: String = "com.draverex.phonebooster.pro.virusreport"
        const val EXTRA_PKG_NAME: String = "extra_pkg_name"
        const val EXTRA_APP_NAME: String = "extra_app_name"
        const val EXTRA_APP_ICON: String = "extra_app_icon"
        const val EXTRA_THREAT_INFO: String = "extra_threat_info"

        const val EXTRA_TRASH_SIZE: String = "extra_trash_size"
        const val EXTRA_TRASH_PATH: String = "extra_trash_path"

        const val ACTION_INSTALL_NOTICE: String = "com.draverex.phonebooster.pro.installnotice"
        const val ACTION_INSTALL_NOTICE_CANCEL: String =
            "com.draverex.phonebooster.pro.installnoticecancel"
        const val EXTRA_IS_INSTALL: String = "extra_is_install"
        const val EXTRA_IS_APP: String = "extra_is_app"
        const val ACTION_VIRUS_REPORT_CANCEL: String =
            "com.draverex.phonebooster.pro.virusreportcancel"
    }
}
