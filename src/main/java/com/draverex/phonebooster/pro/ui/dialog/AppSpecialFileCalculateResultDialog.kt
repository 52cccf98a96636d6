/*
 * Shows a result screen whose layout is chosen by an integer type that newInstance places in the
 * arguments with a list of MediaSaveInfo. onViewCreated reads the type and list back, and bindView
 * fills the icon, title, description and button text. Type 0 gives the success texts. Type 1 gives
 * the failure texts, a count of listed items and a visible close button. In type 1, confirm builds
 * an AppSpecialFileCalculateProgressDialog from the list and the file-type code of its first
 * entry, forwards completion to the stored listener, shows it and dismisses this dialog.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.bean.MediaSaveInfo
import com.draverex.phonebooster.pro.ui.CompleteListener
import com.draverex.phonebooster.pro.util.FileTypeUtil
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import java.util.Locale

@SuppressLint
class AppSpecialFileCalculateResultDialog constructor() : BaseDialog() {

    /**
     * Never invoked by this dialog directly; it is only forwarded to the progress dialog, and only
     * if it was set before confirm is tapped.
     */
    private var mCompleteCallBack: CompleteListener? = null
    /**
     * Type 1 needs this list non-null and non-empty, because bindView and the confirm path
     * dereference it and read element 0.
     */
    private var recoverFaildList: ArrayList<MediaSaveInfo>? = null
    /**
     * 0 selects the success layout and 1 the failure layout. Any other value leaves the layout
     * defaults, and confirm then only dismisses.
     */
    private var currResultType = 0

    fun onClick(view: View) {
        if (ClickGuard.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.btn_confirm -> {
                // Only the failure layout opens the progress dialog; in every type, confirm ends
                // by dismissing this dialog.
                if (currResultType == 1) {
                    clickEvent()
                    val dialog = AppSpecialFileCalculateProgressDialog()
                    if (mCompleteCallBack != null) {
                        // The wrapper reads mCompleteCallBack when completion fires, not when it
                        // is built, so a later setCompleteListener call is still honoured.
                        dialog.setCompleteListener(object : CompleteListener {
                            override fun onComplete() {
                                if (mCompleteCallBack != null) {
                                    mCompleteCallBack!!.onComplete()
                                }
                            }
                        })
                    }
                    // The whole list gets one code taken from its first entry. For example, if the
                    // first item is a video, the code is 2 even if later items are images.
                    dialog.bindData(
                        recoverFaildList!!,
                        getFileType(recoverFaildList!!.get(0))
                    )
                    // getActivity()!! throws if the dialog is detached; the new dialog is shown
                    // only while the host activity is not finishing.
                    if (!getActivity()!!.isFinishing()) {
                        dialog.show(getParentFragmentManager())
                    }
                }
                // The progress dialog was added through the parent fragment manager, so dismissing
                // here runs after it has been shown.
                dismiss()
            }
            R.id.close_right_top_btn -> dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_collect_success
    }

    override fun initView(view: View) {
    }

    private fun clickEvent() {
        getFileType(recoverFaildList!!.get(0))
    }

    override fun initListener() {
        // getView()!! requires the view to exist when initListener runs.
        val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
        if (btnConfirm != null) {
            btnConfirm.setOnClickListener { onClick(it) }
        }
        val closeRightTopBtn =
            getView()!!.findViewById<AppCompatImageView>(R.id.close_right_top_btn)
        if (closeRightTopBtn != null) {
            closeRightTopBtn.setOnClickListener { onClick(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments, for example when built without newInstance, the layout keeps its
        // defaults and the list stays null.
        val args = getArguments()
        if (args != null) {
            val result =
                args.getSerializable(MediaSaveInfo::class.java.getName())
            // The cast is unchecked; a null list stored by newInstance comes back as null.
            recoverFaildList =
                result as ArrayList<MediaSaveInfo>?
            currResultType = args.getInt("type")
            bindView(currResultType)
            if (currResultType == 1) {
                handleShowEvent()
            }
        }
    }

    private fun bindView(currResultType: Int) {
        if (currResultType == 0) {
            val icon = getView()!!.findViewById<AppCompatImageView>(R.id.icon)
            if (icon != null) {
                icon.setImageResource(R.drawable.choose)
            }
            val title = getView()!!.findViewById<TextView>(R.id.title)
            if (title != null) {
                title.setText(getString(R.string.WhatsAppCleaning_BackupSuccess))
            }
            val desc = getView()!!.findViewById<TextView>(R.id.desc)
            if (desc != null) {
                desc.setText(getString(R.string.Arrangement_BackupSuccess_Content))
            }
            val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
            if (btnConfirm != null) {
                btnConfirm.setText(getString(R.string.WhatsAppCleaning_BackupSuccess_Know))
            }
        } else if (currResultType == 1) {
            // Only the failure layout reveals the close button; the success layout leaves its
            // visibility as inflated.
            val closeRightTopBtn = getView()!!.findViewById<AppCompatImageView>(R.id.close_right_top_btn)
            if (closeRightTopBtn != null) {
                closeRightTopBtn.visibility = View.VISIBLE
            }
            val icon = getView()!!.findViewById<AppCompatImageView>(R.id.icon)
            if (icon != null) {
                icon.setImageResource(R.drawable.ic_failure)
            }
            val title = getView()!!.findViewById<TextView>(R.id.title)
            if (title != null) {
                title.setText(getString(R.string.WhatsAppArrangement_ReductionFailure))
            }
            val desc = getView()!!.findViewById<TextView>(R.id.desc)
            if (desc != null) {
                desc.setText(
                    String.format(
                        Locale.ENGLISH,
                        getString(R.string.WhatsAppArrangement_ReductionContent),
                        *arrayOf<Any>(recoverFaildList!!.size.toString())
                    )
                )
            }
            val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
            if (btnConfirm != null) {
                btnConfirm.setText(getString(R.string.WhatsAppArrangement_ExportToPhone))
            }
        }
    }

    /**
     * Returning false leaves key handling, back included, to the default.
     */
    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, keyEvent: KeyEvent): Boolean {
        return false
    }

    override fun initData() {
    }

    private fun handleShowEvent() {
        getFileType(recoverFaildList!!.get(0))
    }

    /**
     * Returns the code of the first check that matches: image 1, video 2, audio 4, anything else
     * 3. A path that both image and video checks accept gets 1.
     */
    private fun getFileType(info: MediaSaveInfo): Int {
        return if (FileTypeUtil.isImage(info.currPath)) {
            1
        } else if (FileTypeUtil.isVideo(info.currPath)) {
            2
        } else if (FileTypeUtil.isAudio(info.currPath)) {
            4
        } else {
            3
        }
    }

    /**
     * May be called any time before completion fires, but a listener that was null when confirm
     * was tapped is never attached.
     */
    fun setCompleteListener(completeCallBack: CompleteListener?) {
        mCompleteCallBack = completeCallBack
    }

    companion object {
        /**
         * This is how the dialog is built with its arguments. Type 0 binds the success
         * texts; type 1 binds the failure texts and shows the close button.
         */
        fun newInstance(
            currType: Int,
            recoverFaildList: ArrayList<MediaSaveInfo>?
        ): AppSpecialFileCalculateResultDialog {
            val resultDialog = AppSpecialFileCalculateResultDialog()
            val bundle = Bundle()
            bundle.putInt("type", currType)
            // A null list is stored under the class-name key and read back as null in
            // onViewCreated.
            bundle.putSerializable(
                MediaSaveInfo::class.java.getName(),
                recoverFaildList
            )
            resultDialog.setArguments(bundle)
            return resultDialog
        }
    }
}
