/*
 * Shows a guide for granting auto-start permission on Huawei devices. It reports when the guide is
 * shown and when "got it" is tapped, tagging both with the caller's "from" extra. It also builds a
 * tip in which part of the text is coloured. A Lottie animation plays while the screen is visible,
 * pauses and resumes with the activity, and is cancelled when the user taps the button or when the
 * activity finishes. Tapping the button opens the auto-start settings with request code 1112 and
 * closes the guide.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.ui.home.HomeStatistics
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ActivityResultHelper

class HWAutoStartGuideActivity : BaseActivity() {
    var from = ""

    override fun getLayoutResID(): Int {
        return R.layout.activity_hw_auto_start_guide
    }

    override fun injectorCompontent() {
    }

    override fun initListener() {
        findViewById<Button>(AppR.id.btn_got)?.setOnClickListener {
            onGotClick()
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView.setSubPageTitle(getString(R.string.Selfstarting_SelfstartingPermissionHuawei))
        // A missing intent or extra becomes an empty string, so the statistics calls always
        // receive a non-null tag.
        from = intent?.getStringExtra("from") ?: ""
        HomeStatistics.reportAutoStartGuideShow(from)

        val content2 = getString(R.string.Selfstarting_HuaweiGuaidConten2)
        val content3 = getString(R.string.Selfstarting_HuaweiGuaidConten3)
        val combinedText = content2 + "，" + content3
        val spannableString = SpannableString(combinedText)

        // Highlight the 13 characters right before the separator
        val endIndex = combinedText.indexOf(content3) - 1
        if (endIndex != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, R.color.c5)),
                endIndex - 13,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        findViewById<TextView>(AppR.id.tv_tip1)?.text = spannableString
        findViewById<LottieAnimationView>(AppR.id.lottie_view)?.let { CommonHelper.playLottie(it) }
    }

    private fun onGotClick() {
        // The animation is stopped before leaving, because finish follows right after settings are
        // opened.
        cancelAnimAndRemoveListeners()
        HomeStatistics.reportAutoStartGotItClick(from)
        PermissionHelper.openAutoStartSettings(this, 1112, false)
        finish()
    }

    private fun cancelAnimAndRemoveListeners() {
        findViewById<LottieAnimationView>(AppR.id.lottie_view)?.let { CommonHelper.cancelLottie(it) }
    }

    override fun initData() {

    }

    override fun onPause() {
        super.onPause()
        findViewById<LottieAnimationView>(AppR.id.lottie_view)?.let { CommonHelper.pauseLottie(it) }
    }

    override fun onResume() {
        super.onResume()
        findViewById<LottieAnimationView>(AppR.id.lottie_view)?.let { CommonHelper.resumeLottie(it) }
    }

    override fun onStop() {
        super.onStop()
        // A plain stop, such as opening settings without finishing, keeps the animation; it is
        // cancelled only when the activity is actually going away.
        if (isFinishingOrDestroyed()) {
            findViewById<LottieAnimationView>(AppR.id.lottie_view)?.let { CommonHelper.cancelLottie(it, this) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results, including the one for request code 1112, are passed to ActivityResultHelper,
        // which gets the activity itself rather than the request code or data.
        ActivityResultHelper.handle(this)
    }
}
