/*
 * Shows a battery scan screen that spins a scan icon for three seconds, then swaps it for an alert
 * and a start button whose clicks either open the battery feature or close the screen. initView
 * starts the rotation and posts the delayed swap, and initListener wires the three buttons through
 * one index-based listener. Once the activity is finishing, onStop cancels the animator and
 * releases the SquareLine. The animator field is the state shared between initView and onStop.
 */
package com.draverex.android.battery.ui

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SquareLine
import com.android.skyunion.component.ComponentProvider
import com.draverex.android.battery.R
import com.draverex.android.battery.navigation.BatteryLauncherImpl
import com.pelrivik.android.base.utils.ClickGuard

class BatteryMain4Activity : BaseActivity() {
    /**
     * Set in initView and read in onStop; stays null if creating the animator threw.
     */
    var objectAnimator: ObjectAnimator? = null

    /**
     * Passes this activity and 10004 to the helper's openBatteryInMain, then finishes so Back does
     * not return to this scan screen.
     */
    private fun clickScan() {
        ComponentProvider.getInstance().helper.openBatteryInMain(this, 10004)
        finish()
    }

    override fun doBeforeSetContentView() {
        isEmptyBg = false
        // The orientation fix runs only on API level 26, and only for translucent or floating
        // windows; other versions skip it.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            fixOrientation()
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.battery_main_layout_v4
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<AppCompatImageView>(R.id.ivSet).setOnClickListener(BatteryMain4ClickListener(0))
        findViewById<TextView>(R.id.tvStart).setOnClickListener(BatteryMain4ClickListener(1))
        findViewById<TextView>(R.id.tvIgnore).setOnClickListener(BatteryMain4ClickListener(2))
    }

    override fun initView(savedInstanceState: Bundle?) {
        try {
            // Removes any posted notification with this id; failures are swallowed so the screen
            // still opens.
            NotificationManagerCompat.from(this).cancel(20200612)
        } catch (e: Throwable) {
        }

        addStatusBar(R.color.transparent)
        hidePTitleBarView()
        // ivAlert and tvStart start hidden, so the start button cannot be tapped during the first
        // three seconds.
        findViewById<AppCompatImageView>(R.id.ivAlert)?.visibility = View.GONE
        findViewById<TextView>(R.id.tvStart)?.visibility = View.GONE

        findViewById<SquareLine>(R.id.squareLine).setSquareColor(ContextCompat.getColor(this, R.color.c5))

        try {
            val animator = ObjectAnimator.ofFloat(findViewById<AppCompatImageView>(R.id.ivScan), "rotation", 360.0f)
            objectAnimator = animator
            // One 1000 ms turn repeated 1000 times, so the spin runs for about 1001 seconds unless
            // onStop cancels it.
            animator?.repeatCount = 1000
            objectAnimator?.setDuration(1000L)?.start()
        } catch (e: Throwable) {
        }

        // After 3000 ms the scanning views are replaced by the result views; the finishing check
        // keeps the runnable from touching views of a closed activity.
        findViewById<TextView>(R.id.tvStart).postDelayed(Runnable {
            if (!isFinishingOrDestroyed()) {
                findViewById<TextView>(R.id.tvIng).setText(R.string.Push_V3_Charging_Content_txt)
                findViewById<AppCompatImageView>(R.id.ivAlert)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvStart)?.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.ivScan)?.visibility = View.GONE
                findViewById<SquareLine>(R.id.squareLine)?.visibility = View.GONE
            }
        }, 3000L)
    }

    override fun injectorCompontent() {
        ComponentProvider.getInstance().setLauncher(BatteryLauncherImpl())
    }

    override fun onStop() {
        super.onStop()
        // Cleanup runs only when the activity is finishing or destroyed, so a stop from moving to
        // the background keeps the spin running.
        if (isFinishingOrDestroyed()) {
            try {
                val animator = objectAnimator
                if (animator != null) {
                    com.draverex.phonebooster.pro.util.CommonHelper.cancelAnimator(animator)
                }
                findViewById<SquareLine>(R.id.squareLine)?.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Handles the three buttons by index, ignoring rapid repeated clicks.
    inner class BatteryMain4ClickListener(private val index: Int) : View.OnClickListener {

        override fun onClick(v: View) {
            // 0 is the settings icon, 1 the start button and 2 the ignore button, as set in
            // initListener.
            when (index) {
                0 -> if (!ClickGuard.isFastClick()) {
                    ComponentProvider.getInstance().helper.onEvent(this@BatteryMain4Activity, 1)
                    finish()
                }
                1 -> if (!ClickGuard.isFastClick()) {
                    clickScan()
                }
                2 -> if (!ClickGuard.isFastClick()) {
                    finish()
                }
                else -> throw NullPointerException()
            }
        }
    }

    companion object
}
