/*
 * A Runnable that stops the owner dialog's animation, removes its listeners and dismisses it, but
 * only while the dialog is resumed.
 */
package com.draverex.phonebooster.pro.ui.dialog

class DismissTask(private val owner: AppSpecialFileCalculateProgressDialog.ProgressAnimatorListener) : Runnable {
    override fun run() {
        if (owner.dialog.isResumed) {
            owner.dialog.cancelAnimAndRemoveListeners()
            owner.dialog.dismiss()
        }
    }
}
