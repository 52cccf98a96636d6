/*
 * Binds installed-app rows for a BaseQuickAdapter list and marks ad entries with a separate view
 * type. Each row shows the app name, formatted size, app icon and a selectable check mark. A flag
 * chooses the date column: the first install date, or a day-bucketed "last used" label. Clicks on
 * the check mark go to the owner's child-click listener, which handles selection.
 */
package com.draverex.phonebooster.pro.ui.appmanage

import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.draverex.phonebooster.pro.data.model.AppInfo
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.atn.smart.cleanmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.pelrivik.android.base.utils.FileSizeFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

open class AppAdapter : BaseQuickAdapter<AppInfo, BaseViewHolder>(0) {

    /**
     * Fixed pattern with an English locale, so install dates look the same whatever the device
     * language.
     */
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Set by setIsShowLastTimeUsed before binding; it decides which date text convert writes.
     */
    private var isShowLastTimeUsed = false

    init {
        val typePool = SparseIntArray()
        typePool.put(0, R.layout.item_installed_app_list)
        // Type 10 maps ad entries to the native ad layout, and type 0 maps normal app rows.
        typePool.put(10, R.layout.item_native_new_2_ad)
        multiTypeDelegate = object : MultiTypeDelegate<AppInfo>(typePool) {
            override fun getItemType(info: AppInfo): Int {
                return if (info.isAd) {
                    10
                } else 0
            }
        }
    }

    fun setIsShowLastTimeUsed(showLastTimeUsed: Boolean) {
        isShowLastTimeUsed = showLastTimeUsed
    }

    private fun getLastTimeStrId(lastTimeUsed: Long): Int {
        val currentTimeMillis = System.currentTimeMillis()
        val currentDate = Date(currentTimeMillis)
        val lastTimeDate = Date(lastTimeUsed)
        val lastTimeCalendar = Calendar.getInstance()
        lastTimeCalendar.setTime(lastTimeDate)
        // Both times are cut to local midnight, so the difference counts calendar days instead of
        // 24-hour spans.
        lastTimeCalendar[Calendar.HOUR_OF_DAY] = 0
        lastTimeCalendar[Calendar.MINUTE] = 0
        lastTimeCalendar[Calendar.SECOND] = 0
        lastTimeCalendar[Calendar.MILLISECOND] = 0
        val currentCalendar = Calendar.getInstance()
        currentCalendar.setTime(currentDate)
        currentCalendar[Calendar.HOUR_OF_DAY] = 0
        currentCalendar[Calendar.MINUTE] = 0
        currentCalendar[Calendar.SECOND] = 0
        currentCalendar[Calendar.MILLISECOND] = 0

        // Example: last use yesterday at 23:00 and now 01:00 gives between = 1, which is under 3,
        // so the recent-3-days text is chosen. A future time gives a negative value and the same
        // bucket. A time of 0 falls into the unused-over-a-year bucket.
        val between = ((currentCalendar.time.time - lastTimeCalendar.time.time) / (1000 * 60 * 60 * 24)).toInt()
        return if (between == 0) {
            R.string.Today
        } else if (between < 3) {
            R.string.Softwaremanagement_RecentUse3Days
        } else if (between < 7) {
            R.string.Softwaremanagement_RecentUse7Days
        } else if (between < 30) {
            R.string.Softwaremanagement_RecentUse1Month
        } else if (between < 90) {
            R.string.Softwaremanagement_RecentUse3Month
        } else if (between < 180) {
            R.string.Softwaremanagement_RecentUse6Month
        } else if (between < 365) {
            R.string.Softwaremanagement_RecentUse1Year
        } else {
            R.string.Softwaremanagement_Unuse1Year
        }
    }

    override fun convert(helper: BaseViewHolder, info: AppInfo) {
        // Ad entries hide the ad container and skip every other binding.
        if (info.isAd) {
            helper.getView<ViewGroup>(R.id.layoutAd).visibility = View.GONE
            return
        }
        helper.setText(R.id.tv_name, info.appName)
        val tvSize = helper.getView<TextView>(R.id.tv_size)
        val chooseSizeBean = FileSizeFormatter.format(info.size)
        tvSize.text = CommonHelper.formatSizeValue(chooseSizeBean) + chooseSizeBean.unit
        // In last-used mode the title changes as well. Otherwise only the install date is written,
        // and the title keeps its layout text.
        if (isShowLastTimeUsed) {
            helper.setText(R.id.tvTitleInstallTime, R.string.Softwaremanagement_RecentUse)
            helper.setText(R.id.tv_install_time, getLastTimeStrId(info.lastTimeUsed))
        } else {
            helper.setText(R.id.tv_install_time, mDateFormat.format(Date(info.firstInstallTime)))
        }

        val ivIcon = helper.getView<ImageView>(R.id.iv_icon)
        val iconRef = info.icon
        // Uses the cached icon while its reference still holds a drawable, and otherwise asks
        // AppInstallReceiver for it by package name.
        val icon = if (iconRef != null && iconRef.get() != null) {
            iconRef.get()
        } else {
            AppInstallReceiver.getAppIcon(info.packageName)
        }

        if (null != icon) {
            ivIcon.setImageDrawable(icon)
        } else {
            // Without an icon, the row also clears its size text.
            ivIcon.setImageDrawable(null)
            tvSize.text = ""
        }

        helper.getView<View>(R.id.iv_choose).setSelected(info.isSelected)
        // Registers the check mark as a child click, so the adapter's owner receives it and
        // changes the selection.
        helper.addOnClickListener(R.id.iv_choose)
    }


}
