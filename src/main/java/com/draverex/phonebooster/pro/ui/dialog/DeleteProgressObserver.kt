/*
 * Receives the per-file progress of the dialog's delete, restore or move-to-trash pipeline on the
 * main thread and drives the dialog's screen from it. onSubscribe hands the subscription back to
 * the dialog so it can be stopped. onNext refreshes the counter. onError or onComplete report
 * through the dialog's StatusCallBack and then close it. Each callback first checks that the
 * dialog is still attached to a live activity, since the file work can outlast the screen.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.ToastUtils
import com.pelrivik.android.base.HandlerHelper
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class DeleteProgressObserver(
    private val list: ArrayList<String>,
    private val dialog: ImageCleanDeleteProgressDialog
) : Observer<Any> {

    override fun onSubscribe(disposable: Disposable) {
        // Stored on the dialog so that its cancel button and onDetach can dispose the running
        // work.
        dialog.disposable = disposable
    }

    override fun onNext(value: Any) {
        val index = (value as Number).toInt()
        val activity = dialog.activity
        if (dialog.context == null || activity == null || activity.isFinishing) return
        // Shows the dialog's shared deleteNum counter next to the "/total" text set in initData,
        // so 3 files done out of 10 reads as 3 beside "/10".
        dialog.view!!.findViewById<SemiBoldTextView>(R.id.tvDeleteum)?.text = dialog.deleteNum.toString()
        val deleteNum = dialog.view!!.findViewById<SemiBoldTextView>(R.id.tvDeleteum)?.text?.toString()?.toDoubleOrNull()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        val activity = dialog.activity
        // An error only closes the dialog; no file list or freed size is reported.
        if (dialog.context == null || activity == null || activity.isFinishing || !dialog.isVisible) return
        dialog.statusCallBack?.onFinished()
        dialog.cancelAnimAndRemoveListeners()
        dialog.dismissAllowingStateLoss()
    }

    override fun onComplete() {
        val activity = dialog.activity
        if (dialog.context != null && activity != null && !activity.isFinishing) {
            // The finish steps run 500 ms later, so the state is checked again inside, because the
            // dialog may have been dismissed or its activity finished by then.
            HandlerHelper.postDelayed(Runnable {
                val currentActivity = dialog.activity
                if (dialog.context == null || currentActivity == null || currentActivity.isFinishing || !dialog.isVisible) return@Runnable
                dialog.statusCallBack?.onFinished()
                // Mode 1 restores files from trash; both toasts use the full list size as the
                // count.
                if (dialog.mode == 1) {
                    ToastUtils.showShortMessage(
                        dialog.getString(
                            com.atn.smart.cleanmaster.R.string.Picturecleaning_Recycle_restoresuccess,
                            list.size.toString()
                        )
                    )
                } else {
                    ToastUtils.showShortMessage(
                        dialog.getString(
                            com.atn.smart.cleanmaster.R.string.Picturecleaning_Recycle_deletesuccess,
                            list.size.toString()
                        )
                    )
                }
                dialog.statusCallBack?.onFilesDeleted(list)
                val imageCleanSize = dialog.deleteFilesSize
                dialog.statusCallBack?.onSizeFreed(dialog.deleteFilesSize)
                // Does nothing unless the dialog is in mode 2, which is also the only mode in
                // which deleteFilesSize is added to during the run.
                dialog.updateUseContentData(dialog.deleteFilesSize, dialog.deleteNum)
                dialog.cancelAnimAndRemoveListeners()
                dialog.dismissAllowingStateLoss()
            }, 500L)
        }
    }
}
