/*
 * Shows a capacity entry box filled in from default and saves the value the user confirms.
 * setArguments stores the starting text before display. initData copies it into the EditText and
 * gives each button a ClickHandler. The confirm handler reads the field, writes the number to
 * SharedPrefs under "user_capacity", passes the raw text to confirmClick and closes the dialog.
 */
package com.draverex.android.battery.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.draverex.android.battery.R
import com.android.pelrivik.baseui.BaseDialog
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

class CapacityDialog : BaseDialog() {
    /**
     * Starting text for the field. It is read only in initData, so it must be set before that runs
     * to have any effect.
     */
    var default  :String? = ""
    var confirmClick: ((String) -> Unit)? = null
        override fun initData() {
            val editText = view?.findViewById<EditText>(R.id.dialog_edit)
            editText?.setText(default)
            // Puts the cursor after the starting text, so typing adds to it.
            editText?.setSelection(editText.text.length)

            view?.findViewById<TextView>(R.id.btnConfirm)?.setOnClickListener (ClickHandler(0,this))
            view?.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener (ClickHandler(1,this))
    }
    /**
     * Index 0 takes the confirm path; any other index cancels.
     */
    public class ClickHandler(
        private val index: Int,
        private val dialog: CapacityDialog
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            when (index) {
                0 -> {
                    if (ClickGuard.isFastClick()) {
                        return
                    }
                    val editText = dialog.view?.findViewById<EditText>(R.id.dialog_edit)
                    // Inputs of one or two digits are not accepted as a capacity
                    if (editText?.text.isNullOrEmpty()
                        || editText?.text?.length == 2
                        || editText?.text?.length == 1) {
                        return
                    }
                    val text = editText?.text.toString()
                    // toInt throws on non-digits or on values beyond Int range, for example
                    // "99999999999". The catch then skips storing, the callback and dismissal, so
                    // the dialog stays open.
                    try {
                        SharedPrefs.getInstance().putInt("user_capacity", text.toInt())
                        // The callback gets the typed text, not the parsed number: "0400" is
                        // stored as 400 but passed on as "0400".
                        dialog.confirmClick?.invoke(text)
                        dialog.dismissAllowingStateLoss()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }

                }
                else -> {
                    if (ClickGuard.isFastClick()) {
                        return
                    }
                    dialog.dismissAllowingStateLoss()
                }
            }

        }
    }
    override fun initView(v: View?) {

    }

    override fun initListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_capacity
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
    /**
     * Returns this, so the call can be chained when the dialog is created.
     */
    fun setArguments(default : String?):CapacityDialog{
        this.default = default
        return this
    }
}
