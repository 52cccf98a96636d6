/*
 * Runs the sensitive-permissions screen: a scan overlay plays its animations above a two-tab pager
 * (by permission, by application) until a PermissionScanCommand arriving through RxBusUtils
 * reports the scan finished. startAnimation then slides the overlay up while fading it, and at the
 * end hides it, sets mStatus to STATUS_NORMAL_SHOW_AD and offers an interstitial ad. mStatus is
 * saved in onSaveInstanceState and restored in initView, and initData and initListener read it, so
 * they only see a restored value if initView has already run. onResume, onPause and onStop resume,
 * pause and release the overlay's animations and the slide animator.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.showInterstitialAdDefaults
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.TrashScanView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.adapter.DangerousPermissionsPagerAdapter
import com.draverex.phonebooster.pro.command.PermissionScanCommand
import com.draverex.phonebooster.pro.util.TodayUseFunctionUtils
import com.draverex.phonebooster.pro.util.RxBusUtils
import com.draverex.phonebooster.pro.util.RxBusCallback
import com.google.android.material.tabs.TabLayout
import com.pelrivik.android.base.utils.RequestCounter
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.DensityUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DangerousPermissionsActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Stays null until startAnimation runs, so the lifecycle hooks use ?.let and do nothing while
     * the scan is still running.
     */
    private var mObjectAnimator: ObjectAnimator? = null
    /**
     * Is STATUS_NORMAL while the scan is pending and becomes STATUS_NORMAL_SHOW_AD when the
     * overlay animation ends; it is the only state saved across recreation.
     */
    private var mStatus = STATUS_NORMAL
    private fun showAdOnResumeFunc() {
        showInterstitialAdDefaults(this, "SensitvePermission_Scan_Insert")
    }

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return com.atn.smart.cleanmaster.R.layout.activity_dangerous_permissions
    }

    override fun initData() {
        // After a restore in which the scan had already ended, initView has hidden the overlay, so
        // the scan animations are not restarted.
        if (mStatus != STATUS_NORMAL) {
            return
        }
        //Start animations on trash can view
        findViewById<TrashScanView>(R.id.trashScanView)?.startAnimations(applicationContext)
        findViewById<CarouselView>(R.id.carouselView)?.setImageSet(1)
    }

    override fun initListener() {
        //Add ViewPager target page listener.
        findViewById<ViewPager>(R.id.viewPager)?.addOnPageChangeListener(this)

        if (mStatus != STATUS_NORMAL) {
            return
        }

        // A restored activity whose scan is done does not subscribe, so startAnimation cannot run
        // a second time; only a non-null command with isScanFinished set starts it.
        RxBusUtils.subscribeRxBus(this, PermissionScanCommand::class.java, object : RxBusCallback {
            override fun onSuccess(any: Any) {
                val temp: PermissionScanCommand? = any as PermissionScanCommand?
                if (temp != null && temp.isScanFinished) {
                    startAnimation()
                }
            }

            override fun onError(e: Throwable?) {
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {

        onClickEvent("Sum_SensitivePermissions_Use")

        //Add status bar.
        addStatusBar()
        //Hide shadow under status bar
        goneTopShadow()
        //Set main title of dangerous permission page.
        setSubPageTitle(com.atn.smart.cleanmaster.R.string.SensitivePermissions)

        //Tab titles: by permission and by application.
        val permissions = arrayOf(
                getString(com.atn.smart.cleanmaster.R.string.permission_txt_type_permi),
                getString(com.atn.smart.cleanmaster.R.string.permission_txt_type_applicaiton)
        )
        val adapter = DangerousPermissionsPagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        // A limit of 2 is above the pager's two pages, so both tab fragments stay alive when the
        // user switches tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 2
        findViewById<TabLayout>(R.id.tab_layout)?.setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))
        // setupWithViewPager fills tabs from the adapter, so they are removed and rebuilt from the
        // permissions array; index 0 is by permission and index 1 is by application, which is what
        // onPageSelected relies on.
        findViewById<TabLayout>(R.id.tab_layout)?.removeAllTabs()
        findViewById<TabLayout>(R.id.tab_layout)?.addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().apply { setText(permissions[0]) })
        findViewById<TabLayout>(R.id.tab_layout)?.addTab(findViewById<TabLayout>(R.id.tab_layout).newTab().apply { setText(permissions[1]) })

        if (savedInstanceState != null) {
            mStatus = savedInstanceState.getInt(KEY_DANGEROUSPERMISSIONS_STATUS, STATUS_NORMAL)
        }
        // This is true on a fresh launch and on a restore taken before the scan ended; only a
        // restore with STATUS_NORMAL_SHOW_AD reaches the else branch.
        if (savedInstanceState == null || mStatus == STATUS_NORMAL) {
            SharedPrefs.getInstance().putBoolean("already_open_permission", true)
            SharedPrefs.getInstance().putBoolean("is_first_to_sensitive_permission", false)

            onClickEvent("SensitvePermission_Scan_Show")
            TodayUseFunctionUtils.recordUsage(0,
                TodayUseFunctionUtils.UseFunction.SensitivePermissions,false)
        } else {
            // The overlay is hidden at once because its slide-out animation has already played
            // before the restore.
            findViewById<RelativeLayout>(R.id.rl_scan_permission)?.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        findViewById<TrashScanView>(R.id.trashScanView)?.resumeAnimations()
        mObjectAnimator?.let { CommonHelper.resumeAnimator(it) }

        // Resume carousel banner animation.
        findViewById<CarouselView>(R.id.carouselView)?.resumeAnimation()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TrashScanView>(R.id.trashScanView)?.pauseAnimations()
        mObjectAnimator?.let { CommonHelper.pauseAnimator(it) }

        // Pause carousel banner animation.
        findViewById<CarouselView>(R.id.carouselView)?.pauseAnimation()
    }

    override fun onStop() {
        super.onStop()
        // Animations are released only when the activity is going away; a plain stop keeps them so
        // onResume can continue them.
        if (isFinishingOrDestroyed) {
            findViewById<TrashScanView>(R.id.trashScanView)?.releaseAnimations()
            mObjectAnimator?.let { CommonHelper.cancelAnimator(it) }

            // Clear carousel banner animations.
            findViewById<CarouselView>(R.id.carouselView)?.release()
        }
    }

    override fun finish() {
        super.finish()
        DangerousAppsCache.clearAll()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Position 1 is the by-application tab built in initView.
        if (1 == position) {
            onClickEvent("SensitvePermission_ScanResult_ByApp_Show")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The status is written before super so it goes into the same bundle that initView reads
        // back.
        outState.putInt(KEY_DANGEROUSPERMISSIONS_STATUS, mStatus)
        super.onSaveInstanceState(outState)
    }

    private fun startAnimation() {
        //Stop the scan animation.
        findViewById<TrashScanView>(R.id.trashScanView)?.stopAnimations()
        //Stop carousel view animation.
        findViewById<CarouselView>(R.id.carouselView)?.cancelAnimation()

        // Because it runs in lifecycleScope, the delayed clear is dropped if the activity is
        // destroyed first; the 1500 ms wait outlasts the 1000 ms slide.
        lifecycleScope.launch {
            delay(1500L)
            findViewById<CarouselView>(R.id.carouselView)?.clearBitmaps()
        }
        // Moves the overlay up by a full screen height; on a 2000 px tall screen it ends at
        // translationY -2000.
        val translationY = PropertyValuesHolder.ofFloat(
                "translationY",
                0f, -DensityUtils.getScreenHeight().toFloat()
        )
        val alpha = PropertyValuesHolder.ofFloat(
                "alpha",
                1f, 0f
        )
        // If the overlay view is missing this stays null, every later ?. call is skipped,
        // onAnimationEnd never runs and mStatus stays STATUS_NORMAL.
        mObjectAnimator = findViewById<RelativeLayout>(R.id.rl_scan_permission)?.let {
            ObjectAnimator.ofPropertyValuesHolder(
                    it, translationY, alpha
            )
        }
        mObjectAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The animation can end after the activity starts finishing, so later UI work and
                // the ad are skipped in that case.
                if (isFinishingOrDestroyed) {
                    return
                }
                onClickEvent("SensitvePermission_ScanResult_Show")
                // The status is set before the overlay is hidden, so a save from here on restores
                // the results view with no overlay.
                mStatus = STATUS_NORMAL_SHOW_AD
                findViewById<RelativeLayout>(R.id.rl_scan_permission)?.visibility = View.GONE
                showInsertAdForeground {
                    showAdOnResumeFunc()
                }

                RequestCounter.retain(null)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        // Linear timing over 1000 ms makes the slide and the fade move together at a constant
        // rate.
        mObjectAnimator?.interpolator = LinearInterpolator()
        mObjectAnimator?.duration = 1000L
        mObjectAnimator?.start()
    }
    companion object{
        const val KEY_DANGEROUSPERMISSIONS_STATUS = "dangerouspermissions_status"

        const val STATUS_NORMAL = 0
        const val STATUS_NORMAL_SHOW_AD = 1

        const val DELAY = 600L
    }
}
