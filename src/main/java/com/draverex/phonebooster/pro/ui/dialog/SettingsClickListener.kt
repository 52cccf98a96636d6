/*
 * Click handler shared by the views of PhotoImproveSettingsDialog, with the mode fixed at
 * construction choosing the action. Modes 0 and 1 dismiss. Modes 2 to 5 set LOW, MIDDLE, HIGH or
 * VERY_HIGH and redraw. Modes 6 and 7 dismiss and report the current level as a cancel or a
 * confirm.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.view.View
import com.draverex.phonebooster.pro.ui.photoimprove.PhotoImproveConfig
import com.pelrivik.android.base.utils.ClickGuard

class SettingsClickListener(private val mode: Int, private val dialog: PhotoImproveSettingsDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        // Each branch acts only when ClickGuard.isFastClick() returns false. A mode outside 0 to 7
        // throws NullPointerException on click, so only those codes are valid.
        when (mode) {
            0 -> if (!ClickGuard.isFastClick()) dialog.dismiss()
            1 -> if (!ClickGuard.isFastClick()) dialog.dismiss()
            2 -> if (!ClickGuard.isFastClick()) {
                dialog.currentConfig = PhotoImproveConfig.LOW
                dialog.updateView()
            }
            3 -> if (!ClickGuard.isFastClick()) {
                dialog.currentConfig = PhotoImproveConfig.MIDDLE
                dialog.updateView()
            }
            4 -> if (!ClickGuard.isFastClick()) {
                dialog.currentConfig = PhotoImproveConfig.HIGH
                dialog.updateView()
            }
            5 -> if (!ClickGuard.isFastClick()) {
                dialog.currentConfig = PhotoImproveConfig.VERY_HIGH
                dialog.updateView()
            }
            6 -> if (!ClickGuard.isFastClick()) {
                // Dismiss runs before the callback. The level passed is whichever one the icon
                // branches wrote last, or the dialog's initial value if no icon was tapped.
                dialog.dismiss()
                dialog.listening?.onCancel(dialog.currentConfig)
            }
            7 -> if (!ClickGuard.isFastClick()) {
                dialog.dismiss()
                dialog.listening?.onConfirm(dialog.currentConfig)
            }
            else -> throw NullPointerException()
        }
    }
}
