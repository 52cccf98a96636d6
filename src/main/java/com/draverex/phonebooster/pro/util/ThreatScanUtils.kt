/*
 * Static helpers around the threat scanner and size display. scanThreats starts a scan whose
 * results ThreatScanCallback adds into a fresh counter, and buildSecurityList and countThreats
 * read the scanner's ignored threats. appendSuffixSpan and formatStorageSize build text whose unit
 * suffix is shrunk to half size, with the suffix placed first in right-to-left layouts. Other
 * helpers map period codes to labels, start background cleaning and broadcast a VIP switch.
 */
package com.draverex.phonebooster.pro.util

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan

import com.android.pelrivik.ad.isVipUser
import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.kaspersky.ThreatScanner
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.FileSizeFormatter
import com.pelrivik.android.base.utils.SharedPrefs

import kotlin.jvm.internal.Ref.IntRef

import outlined.base.app.util.ContextProvider

object ThreatScanUtils {
    /**
     * 订阅 LocalDataCleaner 处理
     */
    @JvmStatic
    fun prepareThreatData(context: Context) {
        // Emits one dummy item on the io scheduler so that LocalDataCleaner runs off the calling
        // thread; errors from setting up the subscription are swallowed.
        try {
            io.reactivex.Observable.just("")
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(
                    LocalDataCleaner(context), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION,
                    io.reactivex.internal.functions.Functions.emptyConsumer()
                )
        } catch (th: Throwable) {
        }
    }

    private fun highlightSuffix(content: String, untilString: String): SpannableString {
        val spannableString = SpannableString(content)
        // Only the first occurrence is shrunk. For example, "12.5 MB" with suffix " MB" spans
        // indices 4 to 7. If the suffix is absent the text comes back unstyled.
        if (content.contains(untilString)) {
            // 后缀字体缩小为 0.5 倍
            val sizeSpan = RelativeSizeSpan(0.5f)
            val startIndex = content.indexOf(untilString)
            var endIndex = content.indexOf(untilString)
            endIndex += untilString.length
            spannableString.setSpan(
                sizeSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    @JvmStatic
    fun buildSecurityList(): List<Security> {
        val threatsList = ArrayList<Security>()
        ThreatScanner.getIgnoredThreats().forEach { it ->
            val security = Security()
            security.type = if (it.isApplication) 14 else 15 // 14:应用 15:文件
            security.threatInfo = it
            threatsList.add(security)
        }

        return threatsList
    }

    @JvmStatic
    fun countThreats(): Int {
        // Counts the same ignored threats that buildSecurityList wraps.
        return ThreatScanner.getIgnoredThreats().size
    }

    @JvmStatic
    fun periodLabelRes(period: Int?): Int {
        // Codes 1 to 5 map to daily through six months; any other value, null included, falls back
        // to yearly.
        return when (period) {
            1 -> {
                R.string.text_daily
            }
            2 -> {
                R.string.text_weekly
            }
            3 -> {
                R.string.text_monthly
            }
            4 -> {
                R.string.text_quarterly
            }
            5 -> {
                R.string.text_6_months
            }
            else -> {
                R.string.text_yearly
            }
        }
    }

    @JvmStatic
    fun appendSuffixSpan(content: String, suffix: String): SpannableString {
        // The space between content and suffix belongs to the suffix, so the space is shrunk as
        // well.
        return if (AppUtils.isRtlLayout) {
            val newSuffix = "$suffix "
            highlightSuffix(ContextProvider.concat(newSuffix, content), newSuffix)
        } else {
            val newSuffix = " $suffix"
            highlightSuffix(ContextProvider.concat(content, newSuffix), newSuffix)
        }
    }

    @JvmStatic
    fun sendVipSwitchBroadcast(ctx: Context?) {
        var context = ctx
        if (context == null) {
            context = ContextProvider.requireAppContext("BaseApp.getInstance()")
        }

        // VIP users get no timestamp and no broadcast. For others the time is stored before
        // sending, and a failed send is only printed.
        if (!isVipUser()) {
            SharedPrefs.getInstance().putLong("ad_switch_net_start_time", System.currentTimeMillis())
            try {
                context!!.sendBroadcast(Intent("vip_and_ad_switch"))
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun scanThreats(
        context: Context?,
        autoCleanEnabled: Boolean?,
        listener: ProgressCallback?, delaySeconds: Int
    ) {

        var mContext = context
        if (mContext == null) {
            mContext = ContextProvider.requireAppContext("BaseApp.getInstance()")
        }

        // 开始扫描威胁
        val foundCount = IntRef()
        // Each call gets its own counter starting at zero, so totals do not carry over between
        // calls.
        foundCount.element = 0
        ThreatScanner.startScan(ThreatScanCallback(mContext!!, foundCount, autoCleanEnabled, listener))
    }

    /**
     * 格式化存储容量
     */
    @JvmStatic
    fun formatStorageSize(bytes: Long): SpannableString {
        // The suffix field of the formatted size supplies the unit that appendSuffixSpan shrinks.
        val sizeStr = FileSizeFormatter.formatSize(bytes)
        val displayStr = com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(sizeStr)
        return appendSuffixSpan(displayStr, sizeStr.suffix)
    }

    @JvmStatic
    fun getPendingCount(context: Context): Int {
        return 0
    }

    @JvmStatic
    fun getIgnoredCount(context: Context): Int {
        return 0
    }
}
