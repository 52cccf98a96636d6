/*
 * Lets the user choose between two temperature units and saves the choice only on confirm. isSS
 * holds the pending choice: initData seeds it from whether TemperatureUtils reports "℃", the two
 * option rows change it through UnitClickListener, and the private show repaints the labels and
 * radio images to match. Confirm saves the unit through TemperatureUtils, calls
 * BoosterNotificationManager.showStatusNotification(false), passes the choice to an optional
 * TemperatureUnitCallback and closes. Cancel, or a tap on the root layout, closes without saving.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.TemperatureUtils
import com.pelrivik.android.base.utils.ClickGuard

class UpdateTemperatureUnitDialog : BaseDialog(), View.OnClickListener {

    // index 0: Celsius option, index 1: Fahrenheit option
    class UnitClickListener(private val index: Int, private val dialog: UpdateTemperatureUnitDialog) : View.OnClickListener {
        /**
         * Index 0 selects the "℃" side and index 1 the other side; any other index does nothing.
         * These clicks bypass ClickGuard and only change the pending value, so nothing is stored
         * until confirm.
         */
        override fun onClick(view: View) {
            when (index) {
                0 -> {
                    dialog.isSS = true
                    dialog.show()
                }
                1 -> {
                    dialog.isSS = false
                    dialog.show()
                }
            }
        }
    }

    /**
     * True while the "℃" option is pending. It is seeded in initData, changed by the option rows
     * and read on confirm.
     */
    private var isSS = false
    private var mOnUpdateTemperatureDialogCallBack: TemperatureUnitCallback? = null

    override fun getLayoutId(): Int = com.atn.smart.cleanmaster.R.layout.dialog_update_temperature_unit

    override fun initView(view: View?) {}

    /**
     * A private, argument-free method that repaints the option pair. The selected label gets color
     * c5 and the other gets t1. img_rb gets the choose drawable when isSS is true, and img_hb gets
     * it otherwise. tv_ss and tv_hs are cast without a null check, so the layout must contain
     * them, while the two images are optional.
     */
    private fun show() {
        if (isSS) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_ss) as TextView).setTextColor(
                ContextCompat.getColor(context!!, com.atn.smart.cleanmaster.R.color.c5)
            )
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_hs) as TextView).setTextColor(
                ContextCompat.getColor(context!!, com.atn.smart.cleanmaster.R.color.t1)
            )
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.img_hb) != null) {
                requireView().findViewById<AppCompatImageView>(com.draverex.phonebooster.pro.R.id.img_hb).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!, com.atn.smart.cleanmaster.R.drawable.unchoose
                    )
                )
            }
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.img_rb) != null) {
                requireView().findViewById<AppCompatImageView>(com.draverex.phonebooster.pro.R.id.img_rb).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!, com.atn.smart.cleanmaster.R.drawable.choose
                    )
                )
            }
        } else {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_ss) as TextView).setTextColor(
                ContextCompat.getColor(context!!, com.atn.smart.cleanmaster.R.color.t1)
            )
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_hs) as TextView).setTextColor(
                ContextCompat.getColor(context!!, com.atn.smart.cleanmaster.R.color.c5)
            )
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.img_hb) != null) {
                requireView().findViewById<AppCompatImageView>(com.draverex.phonebooster.pro.R.id.img_hb).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!, com.atn.smart.cleanmaster.R.drawable.choose
                    )
                )
            }
            if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.img_rb) != null) {
                requireView().findViewById<AppCompatImageView>(com.draverex.phonebooster.pro.R.id.img_rb).setImageDrawable(
                    AppCompatResources.getDrawable(
                        context!!, com.atn.smart.cleanmaster.R.drawable.unchoose
                    )
                )
            }
        }
    }

    override fun initData() {
        // Any unit string other than "℃", null included, gives isSS false.
        isSS = "℃" == TemperatureUtils.getTemperatureUnit(context)
        // Paints the saved unit as selected before the user touches anything.
        show()
    }

    override fun initListener() {
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_cancel) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_cancel) as TextView).setOnClickListener(
                this
            )
        }
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_confirm) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_confirm) as TextView).setOnClickListener(
                this
            )
        }
        (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.rb_ss) as LinearLayout).setOnClickListener(
            UnitClickListener(0, this)
        )
        (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.rb_hs) as LinearLayout).setOnClickListener(
            UnitClickListener(1, this)
        )
        // The root layout shares onClick, so tapping it outside the buttons acts like cancel.
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.rl_update_temperature_dialog) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.rl_update_temperature_dialog) as RelativeLayout).setOnClickListener(
                this
            )
        }
    }

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return false
    }

    override fun onClick(view: View?) {
        if (!ClickGuard.isFastClick()) {
            if (view != null) {
                when (view.id) {
                    // Cancel and the root layout close without saving, so the stored unit keeps
                    // its old value.
                    com.atn.smart.cleanmaster.R.id.btn_cancel, com.atn.smart.cleanmaster.R.id.rl_update_temperature_dialog -> {
                        dismiss()
                        return
                    }
                    com.atn.smart.cleanmaster.R.id.btn_confirm -> {
                        // Both branches make the same calls in the same order and differ only in
                        // the flag passed. The order is: save the unit, call
                        // showStatusNotification(false), call the callback, then dismiss.
                        if (isSS) {
                            TemperatureUtils.saveTemperatureUnit(true)
                            BoosterNotificationManager.showStatusNotification(false)
                            if (mOnUpdateTemperatureDialogCallBack != null) {
                                mOnUpdateTemperatureDialogCallBack!!.OnUpdateTemperatureDialogConfirm(
                                    true
                                )
                            }
                        } else {
                            TemperatureUtils.saveTemperatureUnit(false)
                            BoosterNotificationManager.showStatusNotification(false)
                            if (mOnUpdateTemperatureDialogCallBack != null) {
                                mOnUpdateTemperatureDialogCallBack!!.OnUpdateTemperatureDialogConfirm(
                                    false
                                )
                            }
                        }
                        dismiss()
                        return
                    }
                    else -> {
                        return
                    }
                }
            }
        }
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOnUpdateTemperatureDialogCallBack(callback: TemperatureUnitCallback?): UpdateTemperatureUnitDialog {
        mOnUpdateTemperatureDialogCallBack = callback
        return this
    }

    /**
     * Receives true when the "℃" unit was confirmed and false otherwise.
     */
    interface TemperatureUnitCallback {
        fun OnUpdateTemperatureDialogConfirm(isSS: Boolean)
    }
}
