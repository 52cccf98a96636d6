/*
 * Lets the user pick an hour and a minute on two wheel pickers and reports the choice to a
 * listener. The hour and minute fields hold the selection: setTime seeds them, initData scrolls
 * the wheels to them, each wheel's change listener overwrites them, and the confirm button passes
 * them to TimeSelectListener. Both wheels are filled with consecutive integers starting at 0 and
 * shown with two digits, so an item's value and its list position are the same number.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.android.battery.widget.picker.WheelPicker
import com.draverex.phonebooster.pro.R.id as AppId
import com.atn.smart.cleanmaster.R
import java.text.NumberFormat

class CoustomTimePickerDialog : BaseDialog() {


    /**
     * These values are not range-checked, so whatever setTime receives goes straight to
     * setCurrentPosition as a list position.
     */
    private var hour = 0
    private var minute = 0
    private var mListener: TimeSelectListener? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_time_picker_layout
    }

    override fun initView(view: View?) {

        requireView().findViewById<WheelPicker>(AppId.hourPicker)?.setItemMaximumWidthText("18")
        requireView().findViewById<WheelPicker>(AppId.minutePicker)?.setItemMaximumWidthText("00")

        // With minimumIntegerDigits set to 2, an item value of 5 is shown as "05", while 12 stays
        // "12".
        val numberFormat = NumberFormat.getNumberInstance();
        numberFormat.minimumIntegerDigits = 2;
        requireView().findViewById<WheelPicker>(AppId.hourPicker)?.setDataFormat(numberFormat)
        requireView().findViewById<WheelPicker>(AppId.minutePicker)?.setDataFormat(numberFormat)

        updateMinute()
        updateHour()

        requireView().findViewById<WheelPicker>(AppId.hourPicker)
            ?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener<Int> {
                override fun onWheelChanged(value: Int, position: Int) {
                    hour = value
                }
            })

        requireView().findViewById<WheelPicker>(AppId.minutePicker)
            ?.setOnWheelChangeListener(object : WheelPicker.OnWheelChangeListener<Int> {
                override fun onWheelChanged(value: Int, position: Int) {
                    minute = value
                }

            })
    }

    /**
     * Builds the 24 items 0..23. Because they start at 0 with a step of 1, position n holds hour
     * n, which initData relies on.
     */
    private fun updateHour() {
        val mMinuteList = ArrayList<Int>()
        for (i in 0..23) {
            mMinuteList.add(i)
        }
        requireView().findViewById<WheelPicker>(AppId.hourPicker).setDataList(mMinuteList)
    }

    private fun updateMinute() {
        val mMinuteList = ArrayList<Int>()
        for (i in 0..59) {
            mMinuteList.add(i)
        }
        requireView().findViewById<WheelPicker>(AppId.minutePicker).setDataList(mMinuteList)
    }

    fun setTime(hour: Int, minute: Int): CoustomTimePickerDialog {
        this.hour = hour
        this.minute = minute
        return this
    }

    fun setTimeSelecteListener(listener: TimeSelectListener): CoustomTimePickerDialog {
        mListener = listener
        return this
    }

    /**
     * setCurrentPosition takes a list index. For example, setTime(7, 30) selects positions 7 and
     * 30, which hold the values 7 and 30.
     */
    override fun initData() {
        requireView().findViewById<WheelPicker>(AppId.hourPicker)?.setCurrentPosition(hour)
        requireView().findViewById<WheelPicker>(AppId.minutePicker)?.setCurrentPosition(minute)
    }


    override fun initListener() {
        // Both buttons use dismissAllowingStateLoss, so dismissal goes ahead even after the
        // fragment state has been saved.
        requireView().findViewById<TextView>(AppId.confirm_btn)?.setOnClickListener {
            val hour: Int = this.hour
            val minute: Int = this.minute
            mListener?.onTimeSelected(hour = this.hour, minute = this.minute)
            dismissAllowingStateLoss()
        }
        // Cancel closes the dialog without calling the listener, so no selection is reported.
        requireView().findViewById<TextView>(AppId.cancel_btn)?.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }


    interface TimeSelectListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
