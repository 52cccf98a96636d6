package com.draverex.phonebooster.pro.wallpaper

import android.os.Bundle
import com.airbnb.lottie.LottieAnimationView
import com.android.pelrivik.baseui.BaseActivity
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.R as AppR
import com.draverex.phonebooster.pro.util.CommonHelper

/**
 * Hosts a Lottie view whose animation is handed to CommonHelper helpers on pause, resume and a final stop.
 */
class WallpaperCompleteActivity : BaseActivity() {
    override fun getLayoutResID(): Int {
        return R.layout.activity_wallpaper_complete
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        addStatusBar()
        mPTitleBarView?.setPageLeftBackDrawable(applicationContext, R.drawable.ic_return_black)
        setTitleBarBackgroundColorResource(R.color.c1)
        setSubPageTitle(getString(R.string.widget_homesetting))
    }

    override fun injectorCompontent() {
    }

    override fun onPause() {
        super.onPause()
        // findViewById returns null when the inflated layout has no view with this id, in which
        // case nothing is passed on.
        val lottieAnimationView = findViewById<LottieAnimationView>(AppR.id.lottie_wallpaper)
        if (lottieAnimationView != null) {
            CommonHelper.pauseLottie(lottieAnimationView)
        }
    }

    override fun onResume() {
        super.onResume()
        val lottieAnimationView = findViewById<LottieAnimationView>(AppR.id.lottie_wallpaper)
        if (lottieAnimationView != null) {
            CommonHelper.resumeLottie(lottieAnimationView)
        }
    }

    override fun onStop() {
        super.onStop()
        // The view and activity are passed to CommonHelper.cancelLottie only on a stop that ends this activity;
        // ordinary stops leave it alone.
        if (isFinishingOrDestroyed()) {
            val lottieAnimationView = findViewById<LottieAnimationView>(AppR.id.lottie_wallpaper)
            if (lottieAnimationView != null) {
                CommonHelper.cancelLottie(lottieAnimationView, this)
            }
        }
    }
}
