/*
 * Shows an install prompt whose single button runs a listener supplied by the caller. Setting
 * forceUpdate makes the dialog non-cancelable. The setters return this for chaining.
 * setInstallListener must be called before the button is pressed, because listener is lateinit and
 * reading it unset throws UninitializedPropertyAccessException.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R
import com.draverex.phonebooster.pro.R as AppR

class InstallDialog: BaseDialog() {
    private lateinit var listener: () -> Unit
    private var forceUpdate: Boolean = false


    override fun getLayoutId(): Int {
        return R.layout.dialog_install_layout
    }

    override fun initData() {
        // This is computed once here, so calling isForceUpdate after initData runs does not change
        // it.
        isCancelable = !forceUpdate
    }

    override fun initView(view: View?) {

    }

    override fun initListener() {
        view!!.findViewById<TextView>(AppR.id.btn_install).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The button does not dismiss the dialog; whatever happens next is up to the
                // listener.
                listener.invoke()
            }
        })
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }


    fun setInstallListener(listener: () -> Unit): InstallDialog {
        this.listener = listener
        return this
    }


    fun isForceUpdate(forceUpdate: Boolean): InstallDialog {
        this.forceUpdate = forceUpdate
        return this
    }


}
