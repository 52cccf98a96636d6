package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R

class LoadingDialog : BaseDialog() {

    /**
     * Both stay null until initView binds them.
     */
    private var pbLoading: ProgressBar? = null
    private var tvText: TextView? = null
    private var pendingText: String? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun initData() {
    }

    override fun initView(view: View) {
        pbLoading = view.findViewById(R.id.pb_loading)
        tvText = view.findViewById(R.id.tv_text)
        pendingText?.let { tvText?.text = it }
    }

    override fun initListener() {

    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun dismiss() {
        super.dismiss()
    }

    fun showDialog(fragmentManager: FragmentManager, text: String) {
        // The fragment tag is fixed, so every loading dialog shares it. The safe call skips the
        // text while tvText is still null; initView applies the kept text then.
        pendingText = text
        super.show(fragmentManager, "1")
        tvText?.text = text
    }
}
