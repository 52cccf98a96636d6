/*
 * Shows a dialog that displays a formatted byte size and resizes a top spacer to a height the
 * caller gives. A tap on the root view dismisses it. setArguments must be called before the view
 * is built, because initView fills in nothing while either value is missing.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter

class TrashCleanRAMGuideDialog : BaseDialog() {

    /**
     * Both stay null until setArguments is called, so the size text and spacer height keep their
     * layout defaults.
     */
    private var size: Long? = null
    private var topHeight: Int? = null

    fun setArguments(sizeBytes: Long, height: Int): TrashCleanRAMGuideDialog {
        this.size = sizeBytes
        topHeight = height
        return this
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_trash_cleanram_guide
    }

    override fun initView(view: View?) {
        if (size != null && topHeight != null) {
            val sizeStr = getSizeText(size!!)
            this.view!!.findViewById<TextView>(R.id.item_guide_file_size)?.text = sizeStr
            // Changes the existing layout params in place, using the passed value as a pixel
            // height.
            this.view!!.findViewById<View>(R.id.view_top)?.layoutParams?.height = topHeight!!
            "TrashCleanRAMGuideDialog - topHeight:$topHeight"
        }
    }

    override fun setTopMarginView() {
        setTopMarginView(view!!.findViewById<RelativeLayout>(R.id.vgWhole))
    }

    override fun initListener() {
        // The whole root view is the dismiss target, and fast repeat taps are ignored.
        view?.setOnClickListener {
            if (ClickGuard.isFastDoubleClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    override fun initData() {

    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    /**
     * FileSizeFormatter scales the bytes, CommonHelper formats the number, and the unit is
     * appended with no space, matching the junk-files text in TimeoutDialog.
     */
    private fun getSizeText(bytes: Long): String {
        val fileSize = FileSizeFormatter.formatFileSize(bytes)
        return CommonHelper.formatSizeValue(fileSize) + fileSize.unit
    }
}
