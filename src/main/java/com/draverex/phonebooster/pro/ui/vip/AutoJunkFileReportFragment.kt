/*
 * Shows auto-clean results read from shared preferences. It displays the total bytes cleaned,
 * split into a number and a unit, and the total divided by the stored day count as a per-run
 * figure.
 */
package com.draverex.phonebooster.pro.ui.vip

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseFragment
import com.draverex.phonebooster.pro.R.id as AppId
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs

class AutoJunkFileReportFragment : BaseFragment() {


    override fun initView(parentView: View, savedInstanceState: Bundle?) {
        hideStatusBar()
        hideTitleBar()
    }

    override fun initListener() {

    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.fragment_auto_junk_file_report
    }

    override fun initData() {
        // Defaults to 0 bytes when nothing has been cleaned yet.
        val last_size = SharedPrefs.getInstance().getLong("auto_junk_file_size", 0)
        val cleanSize = FileSizeFormatter.formatSize(last_size)
        requireView().findViewById<TextView>(AppId.tv_size).text = CommonHelper.formatSizeValue(cleanSize)
        requireView().findViewById<TextView>(AppId.tv_unit).text = cleanSize.unit

        val day = SharedPrefs.getInstance().getInt("auto_junk_file_day", 1)
        // This is Long integer division: for example, 3,000,000 bytes over 4 days gives 750,000.
        // The day count defaults to 1, and a stored 0 throws ArithmeticException.
        val allTime = (last_size / day)
        val everyTime = FileSizeFormatter.formatSize(allTime)
        requireView().findViewById<TextView>(AppId.tv_desc)?.text =
            getString(R.string.Subscribe_EveryTimeClean, CommonHelper.formatSizeValue(everyTime) + everyTime.unit)

    }
}
