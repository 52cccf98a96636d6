/*
 * Bridges a CompleteListener completion to the owning dialog's mCompleteCallBack, and does nothing
 * when that callback is null.
 */
package com.draverex.phonebooster.pro.ui.dialog

import com.draverex.phonebooster.pro.ui.CompleteListener

class CompleteForwarder(private val owner: AppSpecialFileCalculateProgressDialog.ProgressAnimatorListener) :
    CompleteListener {
    override fun onComplete() {
        if (owner.dialog.mCompleteCallBack != null) {
            owner.dialog.mCompleteCallBack!!.onComplete()
        }
    }
}
