/*
 * Asks the user to confirm deleting images or moving them to trash, and offers a "do not disturb"
 * checkbox. The caller picks the prompt text with setArguments and supplies cancelFunc and
 * confirmFunc. Every click goes through ButtonClickListener, where an int kind selects the branch.
 * ClickGuard.isFastClick drops rapid repeat clicks. On confirm with the box checked, a boolean for
 * the current mode is saved in SharedPrefs before the dialog is dismissed and confirmFunc runs.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs
import com.draverex.phonebooster.pro.R as AppR

class ImageCleanDeleteTipDialog : BaseDialog() {
    companion object {
        const val MODE_DELETE = 0
        const val MODE_TO_TRASH = 1
    }

    /**
     * Defaults to 0 (MODE_DELETE). A value other than 0 or 1 leaves tv_content with whatever text
     * the layout gives it.
     */
    var mode = 0
    var cancelFunc: () -> Unit = {}
    var confirmFunc: () -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_imageclean_delete_tip
    }

    override fun initData() {
    }

    override fun initListener() {
        // Kinds: 0 is cancel, 1 is confirm and 2 is a tap on the wrapper layout.
        view!!.findViewById<TextView>(AppR.id.btn_cancel)?.setOnClickListener(ButtonClickListener(0, this))
        view!!.findViewById<TextView>(AppR.id.btn_confirm)?.setOnClickListener(ButtonClickListener(1, this))
        view!!.findViewById<RelativeLayout>(AppR.id.vgWrapper)?.setOnClickListener(ButtonClickListener(2, this))
        // The checkbox state is read only when confirm is clicked, so this listener does nothing.
        view!!.findViewById<AppCompatCheckBox>(AppR.id.cbNotdisturb)?.setOnCheckedChangeListener(NoOpCheckedListener)
    }

    override fun initView(view: View) {
        // For example, mode 1 shows Picturecleaning_RecycleContent. The mode is read only here, so
        // a later setArguments call does not change the shown text.
        if (mode == MODE_DELETE) this.view!!.findViewById<TextView>(AppR.id.tv_content).text = context?.getString(R.string.PictureCleanup_DeleteDialoge_Content)
        else if (mode == MODE_TO_TRASH) this.view!!.findViewById<TextView>(AppR.id.tv_content).text = context?.getString(R.string.Picturecleaning_RecycleContent)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * Returns this so calls can be chained.
     */
    fun setArguments(mode: Int): ImageCleanDeleteTipDialog {
        this.mode = mode
        return this
    }

    /**
     * The target is cast to ImageCleanDeleteTipDialog on every click.
     */
    class ButtonClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            val dialog = target as ImageCleanDeleteTipDialog
            when (kind) {
                0 -> {
                    if (!ClickGuard.isFastClick()) {
                        // The dialog is dismissed before the callback runs.
                        dialog.dismiss()
                        dialog.cancelFunc.invoke()
                    }

                }
                1 -> {
                    if (!ClickGuard.isFastClick()) {
                        // 判断是否保存不再提示
                        val cbNotDisturb = dialog.view!!.findViewById<AppCompatCheckBox>(AppR.id.cbNotdisturb)
                        // Mode 0 writes image_clean_donot_disturb and mode 1 writes
                        // image_move_to_trash_donot_disturb. Any other mode writes nothing.
                        if (cbNotDisturb.isChecked) {
                            if (dialog.mode == MODE_DELETE) SharedPrefs.getInstance().putBoolean("image_clean_donot_disturb", true)
                            else if (dialog.mode == MODE_TO_TRASH) SharedPrefs.getInstance().putBoolean("image_move_to_trash_donot_disturb", true)
                        }
                        dialog.dismiss()
                        dialog.confirmFunc.invoke()
                    }
                }
                2 -> {
                    // A tap on the wrapper runs cancelFunc but does not dismiss the dialog.
                    if (!ClickGuard.isFastClick()) dialog.cancelFunc?.invoke()
                }
                else -> throw NullPointerException()
            }
        }
    }

    object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        }
    }
}
