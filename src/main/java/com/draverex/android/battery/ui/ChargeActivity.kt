/*
 * Shows charging or discharging details for each BatteryEvent received from the EventBus:
 * temperature, voltage, current capacity, health, technology, time since the last full charge, and
 * an estimate of remaining use or charge time. The subscription made in initListener is bound to
 * the activity lifecycle. Every event rebuilds all fields from the event's BatteryInfo plus values
 * stored in SharedPrefs. getTimeStr turns minutes into a localized hours and minutes string, and
 * setAnimation animates the circle progress from zero only while it still reads zero.
 */
package com.draverex.android.battery.ui

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.statistics.EventTracker
import com.draverex.android.battery.R
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.event.BatteryEvent
import com.draverex.android.battery.model.BatteryInfo
import com.draverex.android.battery.widget.BatteryStatus
import com.draverex.android.battery.widget.BatteryStatusBar
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.coustom.view.CircleProgressBar
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.SpanUtils
import io.reactivex.functions.Consumer

class ChargeActivity : BaseActivity() {

    /**
     * Switched by upShowDisCharge and upShowCharge so that at most one of the two is true.
     */
    private var showDischarge = false
    private var showCharged = false
    /**
     * Replaced by each event's model, which may be null; a null model leaves the screen unchanged.
     */
    private var model: BatteryInfo? = null
    private var mAnimator: ValueAnimator? = null

    companion object {
        /**
         * Length in ms of the first progress animation from 0 to the battery level.
         */
        private const val PROGRESSBAR_DURATION = 1500L
    }

    override fun initView(savedInstanceState: Bundle?) {
        hidePTitleBarView()
        addStatusBar(R.color.gradient_blue_start)
    }

    override fun initData() {
        EventTracker.trackAllEvents()
        EventTracker.trackAppOpen()
        findViewById<View>(R.id.p_title_bar_left_btn)?.let {
            it.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Rapid repeated taps are ignored so finish is not triggered twice.
                    if (ClickGuard.isFastClick()) {
                        return
                    }
                    finish()
                }

            })
        }
    }

    override fun injectorCompontent() {
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_charge
    }

    @SuppressLint("SetTextI18n")
    override fun initListener() {
        // compose(bindToLifecycle()) ends the subscription with the activity lifecycle, so later
        // events no longer touch its views.
        EventBus.getInstance().ofType(BatteryEvent::class.java).compose(bindToLifecycle())
            .subscribe(object : Consumer<BatteryEvent> {
                override fun accept(command: BatteryEvent) {
                    model = command.model
                    model?.let {
                        // The value from getBatteryRatio is used as the full capacity in mAh; it
                        // scales both the current capacity and the charge time.
                        val mAh = BatteryUtils.getBatteryRatio(this@ChargeActivity).toDouble()
                        val unit = ComponentProvider.getInstance().helper.getUnitSymbol(this@ChargeActivity)
                        findViewById<BatteryStatus>(R.id.batteryTemp).setData(
                            ComponentProvider.getInstance().helper.formatValue(
                                this@ChargeActivity,
                                it.temperature.toDouble()
                            ),
                            unit,
                            getString(R.string.ChargeProtection_Temperature)
                        )
                        findViewById<BatteryStatus>(R.id.batteryV).setData(
                            model!!.voltage,
                            "V",
                            getString(R.string.ChargeProtection_Voltage)
                        )
                        // Current capacity is full capacity times the level percent; for example,
                        // 4000 at level 55 gives 2200.0.
                        findViewById<BatteryStatus>(R.id.batteryElectricity).setData(
                            (mAh * model!!.level / 100).toString(),
                            "mAh",
                            getString(R.string.PowerSaving_Current_Capacity)
                        )
                        findViewById<TextView>(R.id.desc_1)?.text = it.health
                        findViewById<TextView>(R.id.desc_3)?.text = (mAh).toString() + " mAh"
                        findViewById<TextView>(R.id.desc_2)?.text = it.technology
                        // 0 is the default meaning no full charge was ever stored, which shows the
                        // no-last-recharge text instead of an elapsed time.
                        val lastFullChargedTime: Long =
                            SharedPrefs.getInstance().getLong("last_time_full_charged", 0L)
                        if (lastFullChargedTime != 0L) {
                            findViewById<TextView>(R.id.desc_4)?.text =
                                BatteryUtils.formatElapsed(System.currentTimeMillis() - lastFullChargedTime)
                        } else {
                            findViewById<TextView>(R.id.desc_4)
                                ?.setText(R.string.BatteryProtection_Recharge_Detail_noLastRecharge)
                        }

                        findViewById<TextView>(R.id.tv_num)?.text = it.level.toString()

                        if (!it.isCharging) {
                            upShowDisCharge()
                            findViewById<TextView>(R.id.tv_charging)
                                ?.setText(R.string.BatteryProtection_Recharge_Discharging)
                            // Scales the stored battery_use_time by the level before it is
                            // formatted as remaining use; for example, 600 at level 50 gives 300.
                            val useTime: Long =
                                (SharedPrefs.getInstance().getLong("battery_use_time", 0L) * it.level / 100f).toLong()
                            findViewById<TextView>(R.id.tv_charge)?.apply {
                                text = getString(R.string.PowerSaving_Estimate_Remain_Use) + BatteryUtils.formatRemaining(
                                    useTime,
                                    this@ChargeActivity.applicationContext
                                )
                                visibility = View.VISIBLE
                            }
                            findViewById<BatteryStatusBar>(R.id.batteryStatusBar).setUsingStatus(it.level)
                        } else {
                            upShowCharge()
                            findViewById<TextView>(R.id.tv_charge)?.visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_charging)?.setText(R.string.ChargeProtection_Charing)
                            findViewById<BatteryStatusBar>(R.id.batteryStatusBar).setChargeStatus(it.level)
                            // Minutes left to full are the full capacity times the missing
                            // percent, divided by capacity times 100, times 60. For example, 4000
                            // mAh, level 50 and capacity 1000 give 4000*50/100000*60 = 120, which
                            // getTimeStr shows as 2 hours 0 minutes.
                            val time: Int = (mAh * (100 - it.level) / (it.capacity * 100) * 60).toInt()
                            // At full level no estimate is shown: a nonzero healthCode is appended
                            // as a minutes string after ChargeProtection_31, and otherwise the
                            // charged text appears.
                            if (it.level == 100) {
                                if (it.healthCode != 0) {
                                    findViewById<TextView>(R.id.tv_charge)?.text = SpanUtils()
                                        .append(getString(R.string.ChargeProtection_31))
                                        .append(getString(R.string.ChargeProtection_Minutes, it.healthCode.toString()))
                                        .build()
                                } else {
                                    findViewById<TextView>(R.id.tv_charge)?.setText(R.string.ChargeProtection_Chared)
                                }
                            } else {
                                findViewById<TextView>(R.id.tv_charge)?.text = SpanUtils()
                                    .append(getString(R.string.ChargeProtection_LastTime))
                                    .append(getTimeStr(time.toFloat()))
                                    .build()
                            }
                        }
                        // Runs for both charging and discharging, after the texts are set.
                        setAnimation(findViewById(R.id.circle_progress_bar), it.level)
                    }
                }
            }, ErrorConsumer)
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(e: Throwable) {
            // The error ends the stream and is logged. Nothing is rethrown or shown.
            val message = "battery error : $e"
            Log.e("ChargeActivity", message, e)
        }

    }

    /**
     * Takes a time in minutes. For example, 135 splits into hour 2 and min 15 and uses the
     * hours-and-minutes string, while anything under 60 uses the minutes-only string.
     */
    private fun getTimeStr(time: Float): String {
        val hour: Int = (time / 60).toInt()
        val min: Int = (time % 60).toInt()

        if (hour > 0) {
            try {
                return applicationContext.resources.getString(
                    R.string.PowerSaving_Estimate_Remain_Time,
                    hour.toString(),
                    min.toString()
                )
            } catch (e: Resources.NotFoundException) {
                // Fallback when the string resource is missing, giving for example "2h15m".
                return hour.toString() + "h" + min + "m"
            }

        } else {
            try {
                return applicationContext.resources.getString(
                    R.string.BatteryProtection_Home_Remaining_Time,
                    min.toString()
                )
            } catch (e: Resources.NotFoundException) {
                return min.toString() + "m"
            }

        }
    }


    private fun upShowDisCharge() {
        if (!showDischarge) {
            showDischarge = true
            showCharged = false
        }
    }

    private fun upShowCharge() {
        if (!showCharged) {
            showDischarge = false
            showCharged = true
        }
    }

    private fun setAnimation(progressBar: CircleProgressBar, percentage: Int) {
        // A bar already above zero jumps straight to the new level, so only the first event, or
        // any event while the bar still reads 0, animates from 0 over PROGRESSBAR_DURATION.
        if (progressBar.progress > 0) {
            progressBar.progress = percentage
        } else {
            mAnimator = ValueAnimator.ofInt(0, percentage).setDuration(PROGRESSBAR_DURATION)
            mAnimator?.addUpdateListener(ProgressUpdateListener(progressBar))
            mAnimator?.start()
        }
    }

    private class ProgressUpdateListener(bar: CircleProgressBar) : ValueAnimator.AnimatorUpdateListener {
        private lateinit var bar: CircleProgressBar

        init {
            this.bar = bar
        }

        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            // ofInt in setAnimation makes the animated value an Int, so the cast holds.
            val progress: Int = valueAnimator.animatedValue as Int
            bar.progress = progress
        }

    }

}
