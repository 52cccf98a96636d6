/*
 * Runnable that TrashListActivity runs when a junk scan ends. It marks the scan finished, then
 * either leaves the screen when nothing was found or swaps the scanning header for the results
 * header. It reads and changes shared activity state (isScanFinish, mTrashExitDialog, mHandler,
 * mScanningTextChangeRunnable, mPresenter). With mode 0 it records the scan time and lets the
 * presenter open the result page. Any other mode fills the size labels and button text, then runs
 * two one-second animations: one counts the total size up and one shifts its text color.
 */
package com.draverex.phonebooster.pro.ui.clean

internal class ScanFinishedRunnable(val activity : com.draverex.phonebooster.pro.ui.clean.TrashListActivity, val totalSize : com.pelrivik.android.base.utils.ChooseSize, val mode : kotlin.Int, val selectedSize : com.pelrivik.android.base.utils.ChooseSize) : Runnable {
    override fun run() {
        // A runnable posted before the activity began finishing does nothing, so it neither
        // navigates nor touches views that are being torn down.
        if (this.activity.isFinishing()) {
            return 
        }
        // Set before the branch so the activity sees the scan as finished in both outcomes.
        this.activity.isScanFinish = true
        // Only an exact 0.0 total skips the results: the activity moves on and closes itself.
        if (this.totalSize.value == 0.0) {
            this.activity.toNextActivity()
            this.activity.finish()
        } else {
            // Most view lookups below are nullable and use safe calls, so a view missing from the
            // layout is skipped rather than crashing.
            val topHeadResult : androidx.constraintlayout.widget.ConstraintLayout? = this.activity.findViewById<android.view.View>(com.draverex.phonebooster.pro.R.id.layout_top_info).findViewById<androidx.constraintlayout.widget.ConstraintLayout>(com.draverex.phonebooster.pro.R.id.top_head_result)
            topHeadResult?.setVisibility(android.view.View.VISIBLE)
            val rvScan : android.widget.RelativeLayout? = this.activity.findViewById<android.widget.RelativeLayout>(com.draverex.phonebooster.pro.R.id.rv_scan)
            rvScan?.setVisibility(android.view.View.GONE)
            val mTrashExitDialog = this.activity.mTrashExitDialog
            // The exit dialog is closed only while it is showing. The allowing-state-loss variant
            // avoids an IllegalStateException if the activity state was already saved.
            if (mTrashExitDialog != null && mTrashExitDialog.isVisible()) {
                (this.activity.mTrashExitDialog)?.dismissAllowingStateLoss()
            }
            val funcLoading : android.widget.TextView? = this.activity.findViewById<android.widget.TextView>(com.draverex.phonebooster.pro.R.id.tv_func_loading)
            funcLoading?.setVisibility(android.view.View.GONE)
            // Stops the pending scanning-text runnable so it cannot overwrite the result header.
            this.activity.mHandler.removeCallbacks((this@ScanFinishedRunnable.activity.mScanningTextChangeRunnable))
            val layoutFunc : android.widget.LinearLayout? = this.activity.findViewById<android.widget.LinearLayout>(com.draverex.phonebooster.pro.R.id.layout_func)
            // The action area becomes clickable only once results exist.
            layoutFunc?.setClickable(true)
            if (this@ScanFinishedRunnable.mode == 0) {
                // Stores the current epoch milliseconds, so a later read can tell when the last
                // full scan ran.
                com.pelrivik.android.base.utils.SharedPrefs.getInstance().putLong("last_scanning_time", java.lang.System.currentTimeMillis())
                (this@ScanFinishedRunnable.activity.mPresenter)?.openResultPage()
            } else {
                val largeJunkSize : kotlin.Double = this@ScanFinishedRunnable.totalSize.value
                val layoutTopInfo : android.view.View = this@ScanFinishedRunnable.activity.findViewById<android.view.View>(com.draverex.phonebooster.pro.R.id.layout_top_info)
                val resultTrashSizeType : android.widget.TextView? = layoutTopInfo.findViewById<android.widget.TextView>(com.draverex.phonebooster.pro.R.id.result_trash_size_type)
                resultTrashSizeType?.setText((this@ScanFinishedRunnable.totalSize.unit))
                val layoutFunc2 : android.widget.LinearLayout? = this@ScanFinishedRunnable.activity.findViewById<android.widget.LinearLayout>(com.draverex.phonebooster.pro.R.id.layout_func)
                // Inside this branch totalSize.value is non-zero, so this passes false.
                layoutFunc2?.setSelected(this@ScanFinishedRunnable.totalSize.value == 0.0)
                val resultButtonText : android.widget.TextView? = this@ScanFinishedRunnable.activity.findViewById<android.widget.TextView>(com.draverex.phonebooster.pro.R.id.func_button)
                // Button text is label + " " + formatted selected size + unit, with no space
                // before the unit. For example, if formatSizeValue gives 12.5 and the unit is MB,
                // the result is "<label> 12.5MB".
                resultButtonText?.setText((kotlin.String.format(java.util.Locale.ENGLISH, "%s%s%s", *arrayOf(this@ScanFinishedRunnable.activity.getString(com.atn.smart.cleanmaster.R.string.JunkFiles_ResultButtonJunkFiles), " " + com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue((this@ScanFinishedRunnable.selectedSize)), (this@ScanFinishedRunnable.selectedSize.unit)))))
                // Same format as the button, but with the 'selected' label, for the header line.
                val resultButtonText2 : kotlin.String = kotlin.String.format(java.util.Locale.ENGLISH, "%s%s%s", *arrayOf(this@ScanFinishedRunnable.activity.getString(com.atn.smart.cleanmaster.R.string.JunkFiles_ResultSelected), " " + com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue((this@ScanFinishedRunnable.selectedSize)), (this@ScanFinishedRunnable.selectedSize.unit)))
                val selectedTrashSize : android.view.View = this@ScanFinishedRunnable.activity.findViewById<android.view.View>(com.draverex.phonebooster.pro.R.id.layout_top_info)
                val resultTrashSelected : android.widget.TextView? = selectedTrashSize.findViewById<android.widget.TextView>(com.draverex.phonebooster.pro.R.id.result_trash_selected)
                resultTrashSelected?.setText((resultButtonText2))
                // The format comes from the total size once and is reused on every animation
                // frame.
                val sizeFormat : java.text.DecimalFormat = com.draverex.phonebooster.pro.util.CommonHelper.getSizeValueFormat((this@ScanFinishedRunnable.totalSize))
                // Runs 0 to 100 over 1000 ms. Each frame shows that percentage of the total.
                val totalScanSize : android.animation.ValueAnimator = android.animation.ValueAnimator.ofInt(0, 100)
                totalScanSize.setDuration(1000L)
                // A failing frame is swallowed so the animation cannot crash the activity.
                totalScanSize.addUpdateListener { animator ->
                    try {
                        val percent : kotlin.Int = animator.animatedValue as kotlin.Int
                        // Double times Int stays Double, so nothing is truncated. For example,
                        // total 250.0 at percent 40 shows 100.0.
                        val shownSize : kotlin.Double = this@ScanFinishedRunnable.totalSize.value * percent / 100
                        this@ScanFinishedRunnable.activity.findViewById<android.view.View>(com.draverex.phonebooster.pro.R.id.layout_top_info).findViewById<com.android.pelrivik.baseui.widget.SemiBoldTextView>(com.draverex.phonebooster.pro.R.id.result_trash_size)?.setText(sizeFormat.format(shownSize))
                    } catch (e : kotlin.Throwable) {
                    }
                }
                totalScanSize.start()
                val line1Color : kotlin.Int = androidx.core.content.ContextCompat.getColor(this@ScanFinishedRunnable.activity, com.atn.smart.cleanmaster.R.color.c5)
                // Target color depends on total bytes. Up to 1073741824 (1 GiB), it stays c5, so
                // start equals end and the color does not change. At 2147483648 or more, it
                // becomes "#EF394C". In between it becomes "#FF8934"; for example, 1.5 GiB picks
                // "#FF8934".
                val scanninganim2 : android.animation.ValueAnimator = android.animation.ValueAnimator.ofArgb(line1Color, if (this@ScanFinishedRunnable.totalSize.bytes <= 1073741824L) {
                    androidx.core.content.ContextCompat.getColor(this@ScanFinishedRunnable.activity, com.atn.smart.cleanmaster.R.color.c5)
                } else {
                    if (this@ScanFinishedRunnable.totalSize.bytes >= 2147483648L) {
                        android.graphics.Color.parseColor("#EF394C")
                    } else {
                        android.graphics.Color.parseColor("#FF8934")
                    }
                })
                scanninganim2.setDuration(1000L)
                scanninganim2.addUpdateListener { animator ->
                    this@ScanFinishedRunnable.activity.findViewById<android.view.View>(com.draverex.phonebooster.pro.R.id.layout_top_info).findViewById<com.android.pelrivik.baseui.widget.SemiBoldTextView>(com.draverex.phonebooster.pro.R.id.result_trash_size)?.setTextColor(animator.animatedValue as kotlin.Int)
                }
                scanninganim2.start()
                this@ScanFinishedRunnable.activity.changeTopStatusColor(false)
            }
        }
    }
}
