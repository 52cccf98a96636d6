/*
 * Shows a guide for granting auto-start permission on OPPO devices. It reports when the guide is
 * shown and when the button is tapped, tagging both with the caller's "from" extra. The button
 * opens the app details screen with request code 1112, schedules the follow-up guide and then
 * closes this activity. If the user comes back to this activity, CleanScanManager is disabled.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ActivityResultHelper

class OppoAutoStartGuideActivity : BaseActivity() {
    var from = ""

    override fun getLayoutResID(): Int {
        return R.layout.activity_oppo_auto_start_guide
    }

    override fun injectorCompontent() {
    }

    override fun initListener() {
        findViewById<Button>(AppR.id.btn_got)?.setOnClickListener {
            onGotClick()
        }

    }

    fun onGotClick() {
        HomeStatistics.reportAutoStartGotItClick(from)
        // Request code 1112 comes back through onActivityResult, which passes it to
        // ActivityResultHelper.
        PermissionHelper.openAppDetailsAndScheduleGuide(this, 1112)
        finish()
    }

    override fun onRestart() {
        super.onRestart()
        // onRestart only runs when the activity comes back from being stopped, such as returning
        // from the settings screen, so CleanScanManager is not disabled on first launch.
        CleanScanManager.instance.setEnabled(false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(getString(R.string.Selfstarting_SelfstartingPermissionOPPO))
        // The tip is a numbered first step, built by putting a fixed prefix before the localized
        // content string.
        findViewById<TextView>(AppR.id.tv_tip1)?.text =
            "1、" + getString(R.string.Selfstarting_PermissionSystem_Content2)
        // A missing intent or extra becomes an empty string, so the statistics calls always
        // receive a non-null tag.
        from = intent?.getStringExtra("from") ?: ""
        HomeStatistics.reportAutoStartGuideShow(from)
    }

    override fun initData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ActivityResultHelper.handle(this)
    }
}
