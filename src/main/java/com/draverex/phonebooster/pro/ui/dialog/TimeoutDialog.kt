/*
 * Shows a two-button dialog whose message combines a scan time with either a formatted byte size
 * (junk-files type) or an item count (safe type), with both values tinted in the text. The caller
 * picks the variant with setShowType and supplies the numbers through setArguments or the public
 * fields. initView reads these values, so they must be set before the view is built. Each button
 * logs a type-specific event, runs its callback and then dismisses.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.android.pelrivik.baseui.BaseDialog
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.FileSizeFormatter

class TimeoutDialog : BaseDialog() {

    /**
     * Selects the icon, the message resource and the event names. A value other than the two
     * constants leaves the icon unchanged, uses the junk-files message with the raw byte count,
     * and logs no event.
     */
    var type = TYPE_JUNKFILES
    var index = 0
    var scanTime = 0
    var scanCount = 0
    var scanSize = 0L

    /**
     * scanCount is read only for the safe type and scanSize only for the junk-files type, so the
     * default covers whichever one is unused.
     */
    fun setArguments(scanTime: Int, scanCount: Int = 0, scanSize: Long = 0) {
        this.scanTime = scanTime
        this.scanCount = scanCount
        this.scanSize = scanSize
    }

    /**
     * Each callback runs before dismiss in its button handler, so an unassigned one just closes
     * the dialog.
     */
    var confirmFunc: () -> Unit = {}
    var cancelFunc: () -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.dialog_timeout
    }

    /**
     * With no context it returns early and leaves the layout's default content.
     */
    override fun initView(view: View?) {
        if (context == null) return
        var index = R.string.JunkFiles_Scanning_Dialoge_Content2
        // The raw byte count stays in the text only when type matches neither constant.
        var size = scanSize.toString()
        when (type) {
            TYPE_JUNKFILES -> {
                this.view!!.findViewById<AppCompatImageView>(R.id.iv_top)
                    ?.setImageResource(R.drawable.svg_tool_broom)
                val fileSize =
                    FileSizeFormatter.formatFileSize(scanSize)
                size = CommonHelper.formatSizeValue(fileSize) + fileSize.unit
            }
            TYPE_Safe -> {
                this.view!!.findViewById<AppCompatImageView>(R.id.iv_top)
                    ?.setImageResource(R.drawable.svg_tool_fvirus)
                index = R.string.Safe_Scanning_Dialoge_Content2
                size = scanCount.toString()
            }
        }
        val time = scanTime.toString()
        // The resource receives the time as its first format argument and the size or count as its
        // second.
        val s = getString(index, time, size)
        val spannableString = SpannableString(s)
        // Spans are found by searching the formatted text for each value. For example, with
        // scanTime 5 and scanCount 5 the string holds "5" twice: indexOf finds the first and
        // lastIndexOf the last, so both get tinted.
        val indexFirst = s.indexOf(time)
        val indexSecond = s.lastIndexOf(size)
        if (indexFirst > -1) {
            val firstEnd = indexFirst + time.length
            spannableString.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.t6)),
                indexFirst, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The second value is tinted only if the first was found; otherwise the untinted text
            // is set.
            if (indexSecond > -1) {
                val secondEnd = indexSecond + size.length
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context!!, R.color.t7)),
                    indexSecond, secondEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            this.view!!.findViewById<TextView>(R.id.tv_content)?.setText(spannableString)
        } else {
            this.view!!.findViewById<TextView>(R.id.tv_content)?.setText(s)
        }
    }

    override fun initListener() {

        // Fast repeat taps are ignored. Otherwise the type's result event is logged, confirmFunc
        // runs, and dismiss comes last.
        view!!.findViewById<TextView>(R.id.btnConfirm)?.setOnClickListener {
            if (ClickGuard.isFastDoubleClick()) {
                return@setOnClickListener
            }
            when (type) {
                TYPE_JUNKFILES -> {
                    EventTracker.trackEvent("JunkFiles_Scanning_Dialoge_Result_Click")
                }
                TYPE_Safe -> {
                    EventTracker.trackEvent("Safe_Scanning_Dialoge_Result_Click")
                }
            }
            confirmFunc.invoke()
            dismiss()
        }
        // Follows the same sequence as confirm, but logs continue events and runs cancelFunc.
        view!!.findViewById<TextView>(R.id.btnCancel)?.setOnClickListener {
            if (ClickGuard.isFastDoubleClick()) {
                return@setOnClickListener
            }
            when (type) {
                TYPE_JUNKFILES -> {
                    EventTracker.trackEvent("JunkFiles_Scanning_Dialoge_Continue_Click")
                }
                TYPE_Safe -> {
                    EventTracker.trackEvent("Safe_Scanning_Dialoge_Continue_Click")
                }
            }
            cancelFunc.invoke()
            dismiss()
        }

    }

    override fun initData() {
    }

    /**
     * Returns this for chaining, and must be called before initView reads type.
     */
    fun setShowType(type: Int): TimeoutDialog {
        this.type = type
        return this
    }

    /**
     * Returning false leaves every key event unconsumed, so default handling applies.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    companion object {
        const val TYPE_JUNKFILES = 0
        const val TYPE_Safe = 1
    }
}
