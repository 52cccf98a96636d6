/*
 * Shows a recovery result and, on confirm, dismisses itself and broadcasts the outcome.
 * onViewCreated reads the "type" and "path" arguments, logs a page-specific show event and writes
 * the path into the description. The confirm button posts RecoverFinishedEvent and then
 * EmptyStateEvent(false) through EventDispatcher.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.command.EmptyStateEvent
import com.draverex.phonebooster.pro.command.RecoverFinishedEvent
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventDispatcher
import java.util.Locale

class AppSpecialRecoverResultDialog : BaseDialog() {

    private var fileType = 0

    override fun getLayoutId(): Int {
        return R.layout.dialog_recover_success
    }

    override fun initData() {
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            dismiss()
            // The events are posted after dismiss in this order, finished first, then the
            // empty-state change.
            EventDispatcher.getInstance().post(RecoverFinishedEvent())
            EventDispatcher.getInstance().post(EmptyStateEvent(false))
        }
    }

    override fun initView(view: View) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        // Missing arguments or a missing "type" key yield 0, which matches no branch below, so no
        // show event is logged.
        fileType = args?.getInt("type") ?: 0
        when (fileType) {
            1 -> {
                // Types 1 to 4 stand for the picture, video, files and voice pages, and each logs
                // its own result event.
                onClickEvent("AppClean_PicturePage_CleanResult_Show")
             }
            2 -> {
                onClickEvent("AppClean_VideoPage_CleanResult_Show")
             }
            3 -> {
                onClickEvent("AppClean_FilesPage_CleanResult_Show")
             }
            4 -> {
                onClickEvent("AppClean_VoicePage_CleanResult_Show")
             }
        }
        val path = args?.getString("path")
        // Without a path the description keeps its layout text and handleShowEvent is not called.
        if (path != null) {
            requireView().findViewById<TextView>(R.id.desc)?.text =
                String.format(Locale.ENGLISH, getString(R.string.WhatsAppArrangement_ExportSuccess), path)
            handleShowEvent()
        }
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    companion object

    private fun handleShowEvent() {
    }

}
