/*
 * Offers a wheel of four battery mode labels, with a bottom animation, and returns the chosen
 * label. setArguments stores the label to start on, and initView fills the picker and sets
 * selectData from it. initData keeps selectData in step with wheel changes. The confirm button
 * hands selectData to confirmClick before closing, while cancel and the close icon only close.
 */
package com.draverex.android.battery.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.android.battery.R
import com.draverex.android.battery.widget.picker.WheelPicker
import com.pelrivik.android.base.utils.ClickGuard

class SelectDialog : BaseDialog() {
    /**
     * This is lateinit, but confirm checks isInitialized first, so leaving it unset just closes
     * the dialog.
     */
    lateinit var confirmClick: (String) -> Unit
    var list :ArrayList<String?> = arrayListOf()
    var selectData : String? = ""
    var initData : String? = ""
    override fun initView(v: View?) {
        // Entries come from context?.getString, so they are null when the dialog has no context.
        list = arrayListOf(
                context?.getString(R.string.BatteryProtection_Mode_Smart),
                context?.getString(R.string.BatteryProtection_Mode_Long_Standby),
                context?.getString(R.string.PowerSaving_Bed_Mode),
                context?.getString(R.string.BatteryProtection_Mode_MyMode) )
        view?.findViewById<WheelPicker>(R.id.selectPicker)?.setDataList(list)
        // indexOf gives the label's position, for example 2 when initData equals the
        // PowerSaving_Bed_Mode label, and -1 when nothing matches.
        view?.findViewById<WheelPicker>(R.id.selectPicker)?.setCurrentPosition(list.indexOf(initData))
        try{
            // With an index of -1 the picker keeps its first label, so confirm reports the label
            // shown.
            selectData = view?.findViewById<WheelPicker>(R.id.selectPicker)?.currentItem as String?
        }catch (e :Exception){

        }

        dialog?.window?.setWindowAnimations(R.style.dialog_animation_bottom)
    }
    public class ClickHandler(
        private val index: Int,
        private val action: (View) -> Unit
    ) : View.OnClickListener {

        /**
         * Runs action only when ClickGuard.isFastClick returns false, so flagged taps do nothing.
         */
        override fun onClick(v: View?) {
            if (ClickGuard.isFastClick().not()) {
                action(v!!)
            }
        }
    }
    override fun initData() {
        // Replaces selectData on every wheel change, so confirm reports the last position scrolled
        // to.
        view?.findViewById<WheelPicker>(R.id.selectPicker)?.setOnWheelChangeListener { data, position -> selectData = data as String }
    }

    override fun initListener() {
        view?.findViewById<Button>(R.id.btn_confirm)?.setOnClickListener (ClickHandler(0){
            if (this::confirmClick.isInitialized) {
                // A null selectData skips the callback, but the dialog still closes.
                selectData?.let { confirmClick.invoke(it) }
            }
            dismissAllowingStateLoss()
        })
        view?.findViewById<Button>(R.id.btn_cancel)?.setOnClickListener (ClickHandler(1){
            dismissAllowingStateLoss()
        })
        view?.findViewById<AppCompatImageView>(R.id.ivClose)?.setOnClickListener (ClickHandler(2){
            dismissAllowingStateLoss()
        })
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_select
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
    companion object{
        public const val CURRENT = "current"

    }
    /**
     * Returns this for chaining. The value is read in initView, so it must be set before that
     * runs.
     */
    fun setArguments(initData : String?):SelectDialog{
        this.initData = initData
        return this
    }
}
