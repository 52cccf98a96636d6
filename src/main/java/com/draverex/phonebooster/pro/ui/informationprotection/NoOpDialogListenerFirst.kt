/*
 * Dialog callback that ignores both cancel and confirm, for dialogs that need no response.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import com.draverex.phonebooster.pro.ui.dialog.CommonDialog

class NoOpDialogListenerFirst : CommonDialog.CommonDialogCallBack {
    override fun onCancel(util: Int?) {}
    override fun onConfirm(util: Int?) {}
}
