/*
 * Shows a two-stage virus-definition update screen: a scanning panel first, then, after a fixed
 * delay, a result panel stamped with today's date. initData puts the dialog in stage 0 and posts
 * the switch to stage 1 on the scan panel view. setContent toggles the ll_scan and ll_result
 * panels and reports a show event for each stage. All three buttons go through onClick, which
 * ignores fast repeats, forwards cancel and confirm to an optional UpdateKavDialogCallback, and
 * closes the dialog.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.pelrivik.android.base.utils.ClickGuard
import java.text.SimpleDateFormat
import java.util.Date

class UpdateKavDialog : BaseDialog(), View.OnClickListener {

    /**
     * Receives the cancel and confirm taps from the result stage; the btn_know button closes the
     * dialog without calling either method.
     */
    interface UpdateKavDialogCallback {
        fun onCancelClick()
        fun onConfirmClick()
    }

    private var mOnUpdateKavDialogCallBack: UpdateKavDialogCallback? = null
    var state: Int? = null

    /**
     * Built anew on each read as year-month-day from the current device time, using the default
     * locale and time zone.
     */
    private val dateToString: String
        get() {
            return SimpleDateFormat("yyyy-MM-dd").format(Date())
        }

    override fun getLayoutId(): Int = com.atn.smart.cleanmaster.R.layout.dialog_kav_update

    override fun initView(view: View?) {
    }

    override fun initData() {
        setContent(0)
        // Switch from the scanning state to the result after 3 seconds
        if (requireView().findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.ll_scan) != null) {
            // The posted block runs after 3000 ms and is skipped if the host activity is gone or
            // finishing, or if the fragment is detached, so setContent(1) does not run against a
            // dialog that has left its activity.
            requireView().findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.ll_scan).postDelayed({
                val activity = activity
                if (activity != null && !activity.isFinishing && !isDetached) {
                    setContent(1)
                }
            }, 3000)
        }
    }

    override fun initListener() {
        if (requireView().findViewById<TextView>(com.draverex.phonebooster.pro.R.id.btn_cancel) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_cancel) as TextView).setOnClickListener(this)
        }
        if (requireView().findViewById<TextView>(com.draverex.phonebooster.pro.R.id.btn_confirm) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_confirm) as TextView).setOnClickListener(this)
        }
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_know) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.btn_know) as TextView).setOnClickListener(this)
        }
    }

    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    override fun onClick(view: View?) {
        if (!ClickGuard.isFastClick()) {
            if (view != null) {
                when (view.id) {
                    com.atn.smart.cleanmaster.R.id.btn_cancel -> {
                        // The callback runs before dismiss, while the dialog is still attached.
                        if (mOnUpdateKavDialogCallBack != null) {
                            mOnUpdateKavDialogCallBack!!.onCancelClick()
                        }
                        cancelAnimAndRemoveListeners()
                        dismiss()
                    }
                    com.atn.smart.cleanmaster.R.id.btn_confirm -> {
                        if (mOnUpdateKavDialogCallBack != null) {
                            mOnUpdateKavDialogCallBack!!.onConfirmClick()
                        }
                        cancelAnimAndRemoveListeners()
                        dismiss()
                    }
                    com.atn.smart.cleanmaster.R.id.btn_know -> {
                        cancelAnimAndRemoveListeners()
                        dismiss()
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun cancelAnimAndRemoveListeners() {
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setOnUpdateKavDialogCallBack(updateKavDialogCallback: UpdateKavDialogCallback?): UpdateKavDialog {
        mOnUpdateKavDialogCallBack = updateKavDialogCallback
        return this
    }

    /**
     * A null, or any value other than 0 and 1, changes nothing. The value 0 matches STATUS_START
     * and 1 matches STATUS_END.
     */
    fun setContent(num: Int?) {
        if (num != null) {
            when (num) {
                0 -> {
                    onClickEvent("DetectViruses_Checking_Show")
                    if (requireView().findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.ll_scan) != null) {
                        requireView().findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.ll_scan).visibility =View.VISIBLE
                    }
                    if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.ll_result) != null) {
                        requireView().findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.ll_result).visibility = View.GONE
                    }
                }
                1-> {
                    onClickEvent("DetectViruses_Checked_Show")
                    if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.ll_scan) != null) {
                        requireView().findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.ll_scan).visibility =View.GONE
                    }
                    if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.ll_result) != null) {
                        requireView().findViewById<LinearLayout>(com.draverex.phonebooster.pro.R.id.ll_result).visibility = View.VISIBLE
                    }
                    // The result text is the virus_update_version_txt string formatted with
                    // dateToString.
                    if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_content) != null) {
                        requireView().findViewById<TextView>(com.draverex.phonebooster.pro.R.id.tv_content).text = getString(
                            com.atn.smart.cleanmaster.R.string.virus_update_version_txt,
                            dateToString
                        )
                    }
                }
            }
        }
    }

    /**
     * Names the two values that setContent acts on.
     */
    companion object {
        const val STATUS_START = 0
        const val STATUS_END = 1
    }
}
