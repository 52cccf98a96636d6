/*
 * Shows a daily usage report, either as this activity or as a notification built by
 * sendReportFullIntent, and both read the same shared state in UseReportHelper. The report has
 * three modes, tested in this order: a non-empty reportList1 shows the first app's share of usage
 * time, a non-null socialApp1 shows one app tip, and otherwise a storage breakdown by category is
 * shown. getLayoutResID picks the activity layout and initData fills it. The notification path
 * inflates charts off-screen, renders them to bitmaps, and stores them in
 * UseReportHelper.bitmapCache1. finish() releases those bitmaps through
 * UseReportHelper.recycleBitmaps().
 */
package com.draverex.phonebooster.pro.ui.cleanreport

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RemoteViews
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseActivity
import com.android.pelrivik.baseui.widget.SemiBoldTextView
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.receiver.BannerNotificationReceiver
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.UseReportHelper
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.github.mikephil.charting.utils.ColorTemplate
import ad.util.CommonUtils

class NewUseReportActivity : BaseActivity() {

    /**
     * Label for the report shown. It holds the app name in the first two modes and the localized
     * category title in the third. It stays empty until initData assigns it.
     */
    var eventSubId: String = ""

    override fun doBeforeSetContentView() {
        isEmptyBg = false
        // Android 8.0 rejects a fixed orientation request from a translucent or floating activity,
        // so fixOrientation runs only on that release and only for such a window.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mPTitleBarView?.setGone()
        hideTitleBar()
    }

    /**
     * initData tests the same UseReportHelper conditions in the same order. This keeps the views
     * it looks up inside the layout chosen here, provided the helper state does not change between
     * the two calls.
     */
    override fun getLayoutResID(): Int {
        return when {
            !UseReportHelper.reportList1.isNullOrEmpty() -> com.atn.smart.cleanmaster.R.layout.activity_use_report_new
            UseReportHelper.socialApp1 != null -> com.atn.smart.cleanmaster.R.layout.activity_use_report_new_2
            else -> com.atn.smart.cleanmaster.R.layout.activity_use_report_new_3
        }
    }

    override fun injectorCompontent() {

    }

    override fun initListener() {
        // Closing goes through the overridden finish(), so the cached notification bitmaps are
        // released here as well.
        findViewById<ImageView>(R.id.iv_close).setOnClickListener(DebouncedClickListener(0) {
            finish()
        })
        // Logs the push click and opens SplashActivity with both int extras set to 4. If starting
        // it throws, the exception is swallowed and finish() is skipped, so this screen stays
        // open.
        findViewById<Button>(R.id.tv_clean).setOnClickListener(DebouncedClickListener(1) {
            PushStats.logPushClick("DailyReport")
            val i = Intent(this, SplashActivity::class.java)
            try {
                i.putExtra("intent_param_mode", 4)
                i.putExtra("intent_param_from", 4)
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(i)
                finish()
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Fills the layout chosen by getLayoutResID, using the same three-way priority: reportList1,
     * then socialApp1, then the category breakdown.
     */
    override fun initData() {
        if (!UseReportHelper.reportList1.isNullOrEmpty()) {
            val reportList = UseReportHelper.reportList1
            if (reportList != null) {
                // The isNullOrEmpty check above guarantees at least one element, so first() cannot
                // throw here.
                val useReportInfo = reportList.first()
                findViewById<TextView>(R.id.tv_app)?.text = useReportInfo.appName
                // The report item's own icon is preferred. isContinue stays true only if that icon
                // is null or the layout has no iv_app_icon, and only then is the icon looked up by
                // package name.
                var isContinue = true
                if (useReportInfo.icon != null) {
                    val iv = findViewById<ImageView>(R.id.iv_app_icon)
                    if (iv != null) {
                        iv.setImageDrawable(useReportInfo.icon)
                        isContinue = false
                    }
                }
                if (isContinue) {
                    val appIcon = AppInstallReceiver.getAppIcon(useReportInfo.packageName)
                    if (appIcon != null) {
                        val iv = findViewById<ImageView>(R.id.iv_app_icon)
                        iv?.setImageDrawable(appIcon)
                    }
                }

                // The tip string embeds appName and totalTimeStr. The two spans below color parts
                // of the formatted result rather than of the template.
                val text = getString(
                    com.atn.smart.cleanmaster.R.string.Daily_pop_SNS_tips_txt,
                    useReportInfo.appName, useReportInfo.totalTimeStr
                )
                val spannableString = SpannableString(text)
                // appName must be non-null; the assertion throws otherwise. indexOf colors only
                // the first occurrence, and skips the span if the name does not appear in the
                // formatted text.
                val firstIndex = text.indexOf(useReportInfo.appName!!)
                if (firstIndex != -1) {
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                applicationContext,
                                com.atn.smart.cleanmaster.R.color.b2
                            )
                        ),
                        firstIndex,
                        firstIndex + useReportInfo.appName!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                // This holds whole minutes as text (totalTime / 60000). The first place that digit
                // string occurs anywhere in text gets colored, and nothing is colored if it is
                // absent.
                val second = (useReportInfo.totalTime / 60000).toString()
                val secondIndex = text.indexOf(second)
                if (secondIndex != -1) {
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                applicationContext,
                                com.atn.smart.cleanmaster.R.color.b2
                            )
                        ),
                        secondIndex, secondIndex + second.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                findViewById<TextView>(R.id.tv_use_time)?.text = spannableString
                // entries[0] is the app's percent and entries[1] the remainder. getAppUsageEntries
                // returns an empty list after any exception, and then the indexing below throws.
                val entries: MutableList<PieEntry> = getAppUsageEntries()
                // Styling is applied before the data is bound; bindPrimaryPieData only sets data
                // and redraws.
                styleChart(findViewById<PieChart>(R.id.pie1))
                bindPrimaryPieData(findViewById<PieChart>(R.id.pie1), entries)
                // toInt truncates the percentages. For example, an app share of 37.6 is shown as
                // 37% and the other slice as 63%.
                findViewById<TextView>(R.id.tv_app_percent)?.text = "${entries[0].value.toInt()}%"
                findViewById<TextView>(R.id.tv_other_percent)?.text = "${entries[1].value.toInt()}%"
                findViewById<SemiBoldTextView>(R.id.txvPercentage)?.text = entries[0].value.toInt().toString()
                eventSubId = useReportInfo.appName!!

            }

        } else if (UseReportHelper.socialApp1 != null) {
            val reportInfo = UseReportHelper.socialApp1
            if (reportInfo != null) {
                // In this mode only the app name is colored, and the icon comes from the item's
                // iconId resource rather than a drawable.
                val text = getString(com.atn.smart.cleanmaster.R.string.Daily_pop_Apps_txt, reportInfo.appName)
                val spannableString = SpannableString(text)
                val firstIndex = text.indexOf(reportInfo.appName!!)
                if (firstIndex != -1) {
                    spannableString.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                applicationContext,
                                com.atn.smart.cleanmaster.R.color.b2
                            )
                        ),
                        firstIndex,
                        firstIndex + reportInfo.appName!!.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                findViewById<TextView>(R.id.tv_tip)?.text = spannableString

                findViewById<ImageView>(R.id.iv_app)?.setImageResource(reportInfo.iconId)
                eventSubId = reportInfo.appName!!
            }
        } else {
            // getCategoryEntries fills percentMap in the same order as the category slices. Its
            // keys are among "video", "pic" and "other", so at most three rows are written.
            val percentMap = LinkedHashMap<String, Float>()
            val entries: MutableList<PieEntry> = getCategoryEntries(percentMap)
            styleChart(findViewById<PieChart>(R.id.pie3))
            bindSecondaryPieData(findViewById<PieChart>(R.id.pie3), entries)
            // Sorted position 0 fills the row with suffix 3, and position 2 fills the row with
            // suffix 1. Any key past index 2 is ignored.
            percentMap.keys.forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        // entries[0] is the used-storage slice and takes color 0. The slice for
                        // sorted key i is entries[i + 1] and takes MATERIAL_COLORS_2[i + 1], so
                        // each swatch matches its slice.
                        findViewById<FrameLayout>(R.id.color3)?.setBackgroundColor(MATERIAL_COLORS_2[index + 1])
                        findViewById<TextView>(R.id.tv3)?.text = getString(findReportTitleRes(s))
                        // The key comes from percentMap itself, so the lookup is non-null. The
                        // value is truncated, for example 12.9 becomes "12%".
                        findViewById<TextView>(R.id.tv_percent_3)?.text = "${percentMap[s]?.toInt()}%"

                    }
                    1 -> {
                        findViewById<FrameLayout>(R.id.color2)?.setBackgroundColor(MATERIAL_COLORS_2[index + 1])
                        findViewById<TextView>(R.id.tv2)?.text = getString(findReportTitleRes(s))
                        findViewById<TextView>(R.id.tv_percent_2)?.text = "${percentMap[s]?.toInt()}%"
                    }
                    // The key sorted third drives the headline number, the category icon, the
                    // clean button text and eventSubId. If fewer than three keys were produced,
                    // these keep their layout defaults.
                    2 -> {
                        findViewById<FrameLayout>(R.id.color1)?.setBackgroundColor(MATERIAL_COLORS_2[index + 1])
                        findViewById<TextView>(R.id.tv1)?.text = getString(findReportTitleRes(s))
                        // Unlike the other two rows, this view shows the bare number without a
                        // percent sign.
                        findViewById<SemiBoldTextView>(R.id.tv_percent_1)?.text = "${percentMap[s]?.toInt()}"
                        // The icon is set as the background and then tinted with
                        // daily_report_color through the image tint list.
                        findViewById<ImageView>(R.id.iv_icon)?.setBackgroundResource(findIconRes(s))
                        ImageViewCompat.setImageTintList(
                            findViewById<ImageView>(R.id.iv_icon),
                            ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    this,
                                    com.atn.smart.cleanmaster.R.color.daily_report_color
                                )
                            )
                        )
                        findViewById<Button>(R.id.tv_clean)?.text = getString(findCleanTextRes(s))
                        eventSubId = getString(findReportTitleRes(s))

                    }
                }
            }
        }

    }

    /**
     * Bitmaps that fillNotifyViews added to UseReportHelper.bitmapCache1 are handed to
     * recycleBitmaps here. This happens before the activity closes.
     */
    override fun finish() {
        UseReportHelper.recycleBitmaps()
        super.finish()
    }


    companion object {
        /**
         * Set as the action of the NotifySplashActivity intent built in fillNotifyViews.
         */
        const val ACTION_USE_REPORT = "com.draverex.phonebooster.pro.usereport"
        /**
         * Action of the broadcast sent to BannerNotificationReceiver when the notification is
         * dismissed or its close button is tapped.
         */
        const val ACTION_USE_CANCEL = "com.draverex.phonebooster.pro.usereport.cancel"
        /**
         * Colors for the two-slice app chart: the first for the app's share, the second for the
         * rest.
         */
        private val MATERIAL_COLORS = intArrayOf(
            ColorTemplate.rgb("#F27F2C"),
            ColorTemplate.rgb("#CFD2DF")
        )

        /**
         * Colors for the category chart. Index 0 colors the used-storage slice, and indices 1 to 3
         * color the sorted category slices and their legend swatches.
         */
        private val MATERIAL_COLORS_2 = intArrayOf(
            ColorTemplate.rgb("#E8E9EE"),
            ColorTemplate.rgb("#BA63FF"),
            ColorTemplate.rgb("#63C7FF"),
            ColorTemplate.rgb("#F27F2C")
        )

        /**
         * "video" and "pic" get specific texts. Every other key, "other" included, falls back to
         * the phone-clean text; the next two functions follow the same rule.
         */
        private fun findCleanTextRes(key: String): Int {
            return when (key) {
                "video" -> com.atn.smart.cleanmaster.R.string.Daily_pop_CleanVideo_txt
                "pic" -> com.atn.smart.cleanmaster.R.string.Daily_pop_CleanPicture_txt
                else -> com.atn.smart.cleanmaster.R.string.Daily_pop_CleanPhone_txt
            }
        }

        private fun findIconRes(key: String): Int {
            return when (key) {
                "video" -> com.atn.smart.cleanmaster.R.drawable.svg_video_colour
                "pic" -> com.atn.smart.cleanmaster.R.drawable.ic_tool_image_cleaning
                else -> com.atn.smart.cleanmaster.R.drawable.ic_tool_application_report
            }
        }

        private fun findReportTitleRes(key: String): Int {
            return when (key) {
                "video" -> com.atn.smart.cleanmaster.R.string.DailyReport_Video
                "pic" -> com.atn.smart.cleanmaster.R.string.DailyReport_Picture
                else -> com.atn.smart.cleanmaster.R.string.DailyReport_Other
            }
        }

        /**
         * Builds two entries from the first reportList1 item: its percent of totalUsageTime1, and
         * 100 minus that percent truncated. A null list gives an empty result. Any exception,
         * including first() on an empty list, also returns an empty list.
         */
        private fun getAppUsageEntries(): MutableList<PieEntry> {
            val entries: MutableList<PieEntry> = mutableListOf()
            try {
                UseReportHelper.reportList1?.first()?.let {
                    val totalUseTime = it.totalTime / UseReportHelper.totalUsageTime1 * 100f
                    entries.add(PieEntry(totalUseTime, ""))
                    // The remainder subtracts the truncated share, so the two values need not sum
                    // to exactly 100. For example, 37.6 gives 62.4 rather than a remainder of 62.4
                    // computed from 100 - 37.6; it gives 100 - 37 = 63.
                    entries.add(PieEntry(100f - totalUseTime.toInt(), ""))
                }

            } catch (e: Exception) {
            }
            return entries
        }

        /**
         * Returns the used-storage percent first, then the three category percents in
         * AppUtils.sortByValue order. percentMap receives the same keys and values in that order.
         * An exception midway leaves whatever was added so far, often only the used entry and an
         * empty percentMap.
         */
        private fun getCategoryEntries(percentMap: LinkedHashMap<String, Float>): MutableList<PieEntry> {
            val entries: MutableList<PieEntry> = mutableListOf()
            val sortPercentMap = LinkedHashMap<String, Float>()
            try {
                val totalData = UseReportHelper.getDataInfo().total
                // Used storage as a percent of total, taken from two separate getDataInfo() calls.
                val usedPercent = UseReportHelper.getDataInfo().used / totalData * 100f
                entries.add(PieEntry(usedPercent.toFloat(), ""))
                // A null getUseData() counts as size 0, so the category shows 0%.
                val videoSize = (UseReportHelper.getUseData()?.videoSize ?: 0f).toDouble()
                var videoRatio = 0f
                try {
                    // If CommonHelper.divideRounded throws (called with 2 as its last argument),
                    // it is caught here and the ratio stays 0. The outer computation keeps going.
                    videoRatio = CommonHelper.divideRounded(videoSize, totalData.toDouble(), 2).toFloat()
                } catch (e: Exception) {
                }
                val videoPercent = videoRatio * 100f
                sortPercentMap["video"] = videoPercent
                val pictureSize = (UseReportHelper.getUseData()?.pictureSize ?: 0f).toDouble()
                var pictureRatio = 0f
                try {
                    pictureRatio = CommonHelper.divideRounded(pictureSize, totalData.toDouble(), 2).toFloat()
                } catch (e: Exception) {
                }
                val picturePercent = pictureRatio * 100f
                sortPercentMap["pic"] = picturePercent
                // A non-null percentText1 overrides "other". Otherwise "other" is the rest after
                // the truncated parts. For example, used 60.7, video 12 and pic 8 give 100 - 12 -
                // 8 - 60 = 20.
                val percentText = UseReportHelper.percentText1
                sortPercentMap["other"] = (if (percentText != null) percentText.toInt()
                else 100 - videoPercent.toInt() - picturePercent.toInt() - usedPercent.toInt()).toFloat()
                // A null result from sortByValue adds no category slices and leaves percentMap
                // empty.
                val map = AppUtils.sortByValue(sortPercentMap)
                if (map != null) {
                    // Entries follow the sorted order, so the caller's map keeps the same order as the chart
                    for ((key, percent) in map) {
                        percentMap[key] = percent
                        entries.add(PieEntry(percent, ""))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return entries
        }

        /**
         * A null chart is ignored. Otherwise it becomes a non-interactive donut with a white hole
         * of radius 65, percent values, and no description or legend.
         */
        private fun styleChart(chart: PieChart?) {
            chart?.setBackgroundColor(Color.TRANSPARENT)
            chart?.apply {
                setTransparentCircleRadius(0f)
                setTouchEnabled(false)
                setUsePercentValues(true)
                description?.setEnabled(false)
                isDrawHoleEnabled = true
                setHoleColor(Color.WHITE)
                legend?.setEnabled(false)
                holeRadius = 65f
            }
        }

        /* ---------- 绑定不同颜色 ---------- */

        private fun bindPrimaryPieData(chart: PieChart?, entries: MutableList<PieEntry>) {
            val dataSet = PieDataSet(entries, "")
            dataSet.setSliceSpace(0f)
            dataSet.setSelectionShift(5f)
            dataSet.setColors(*MATERIAL_COLORS)
            dataSet.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter(chart))
            chart?.data = PieData(dataSet).apply {
                setDrawValues(false)
            }
            chart?.invalidate()
        }

        /**
         * Same setup as bindPrimaryPieData, but slices cycle through the four MATERIAL_COLORS_2
         * colors, matching the swatch indices used for the category rows.
         */
        private fun bindSecondaryPieData(chart: PieChart?, entries: MutableList<PieEntry>) {
            val dataSet = PieDataSet(entries, "")
            dataSet.setSliceSpace(0f)
            dataSet.setSelectionShift(5f)
            dataSet.setColors(*MATERIAL_COLORS_2)
            dataSet.setValueFormatter(com.github.mikephil.charting.formatter.PercentFormatter(chart))
            chart?.data = PieData(dataSet).apply {
                setDrawValues(false)
            }
            chart?.invalidate()
        }

        @JvmStatic
        fun sendReportFullIntent(context: Context) {
            try {
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Notification channels exist only from Android 8.0, so the channel is created
                // there. Creating it again with the same id on later calls keeps a single channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel =
                        NotificationChannel("install_channel", "install_channel", NotificationManager.IMPORTANCE_HIGH)
                    notificationChannel.setShowBadge(true)
                    notificationChannel.setDescription(context.getString(com.atn.smart.cleanmaster.R.string.Notification_Catalog_Important_Describe))
                    notificationManager.createNotificationChannel(notificationChannel)
                }

                notificationManager.cancel(1108)

                val intent = Intent(context, NewUseReportActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Tapping the full-screen intent opens this activity in a new task. Reusing
                // request code 1108 with FLAG_UPDATE_CURRENT updates the same PendingIntent on
                // each call.
                val reportPendingIntent =
                    PendingIntent.getActivities(context, 1108, arrayOf(intent), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                val cancelIntent = Intent(context, BannerNotificationReceiver::class.java).apply {
                    action = ACTION_USE_CANCEL
                }
                // Used both as the delete intent and, in the non-compact layouts, as the close
                // button action.
                val cancelPendingIntent = PendingIntent.getBroadcast(context, 1108, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                val useNotifyStyle2 = CommonHelper.isCompactNotificationStyle()
                val layoutId = when {
                    // The compact layout is used only below Android 12 when
                    // CommonHelper.isCompactNotificationStyle() is true. Otherwise the layout
                    // follows the report mode.
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.S && useNotifyStyle2 ->
                        com.atn.smart.cleanmaster.R.layout.remoteview_style_2
                    !UseReportHelper.reportList1.isNullOrEmpty() ->
                        com.atn.smart.cleanmaster.R.layout.notify_new_use_report
                    UseReportHelper.socialApp1 != null ->
                        com.atn.smart.cleanmaster.R.layout.notify_new_use_report_2
                    else ->
                        com.atn.smart.cleanmaster.R.layout.notify_new_use_report_3
                }
                val remoteViews = RemoteViews(context.packageName, layoutId)
                val notificationBuilder =
                    NotificationCompat.Builder(context, "install_channel").setSmallIcon(com.atn.smart.cleanmaster.R.drawable.ic_stat_name).setDeleteIntent(cancelPendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                // From Android 12 the collapsed and heads-up views use remoteview_style_2_31,
                // always filled in compact mode. The chosen layout becomes the expanded view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    val headsUpViews = RemoteViews(context.packageName, com.atn.smart.cleanmaster.R.layout.remoteview_style_2_31)
                    fillNotifyViews(context, headsUpViews, 1108, cancelPendingIntent, true)
                    notificationBuilder.setCustomHeadsUpContentView(headsUpViews)
                    notificationBuilder.setCustomBigContentView(remoteViews)
                    notificationBuilder.setCustomContentView(headsUpViews)
                } else {
                    notificationBuilder.setCustomContentView(remoteViews)
                }
                // Both fill calls use request code 1108 and an intent that differs only in extras.
                // The same PendingIntent is therefore updated, and the extras from this later call
                // apply to both views.
                fillNotifyViews(context, remoteViews, 1108, cancelPendingIntent, useNotifyStyle2)
                notificationBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_NONE)
                // The full-screen intent is skipped only on low-memory devices running below
                // Android 10.
                if (!ImageLoader.isLowMemoryDevice() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    notificationBuilder.setFullScreenIntent(reportPendingIntent, true)
                }
                notificationManager.notify(1108, notificationBuilder.build())
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }

        /**
         * In compact mode, the title carries today's date and the whole row opens
         * NotifySplashActivity with type 19. Otherwise it fills the same three report modes as
         * initData, adds a "function" extra, and routes clicks to the clean and close buttons
         * only.
         */
        private fun fillNotifyViews(context: Context, remoteViews: RemoteViews, requestCode: Int, pendingIntent: PendingIntent, useNotifyStyle2: Boolean) {
            val intent = Intent(context, NotifySplashActivity::class.java).apply {
                action = ACTION_USE_REPORT
                putExtra("type", 19)
                putExtra("notifyId", 1108)
            }
            if (useNotifyStyle2) {
                val intentContent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_title, context.getString(com.atn.smart.cleanmaster.R.string.Push_V3_DailyReport_Title_txt12, CommonUtils.formatDate(System.currentTimeMillis())))
                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_content, context.getString(com.atn.smart.cleanmaster.R.string.DailyReport_APPS_Clean))
                remoteViews.setImageViewResource(com.atn.smart.cleanmaster.R.id.iv_icon, com.atn.smart.cleanmaster.R.drawable.ic_booster_push)
                remoteViews.setViewVisibility(com.atn.smart.cleanmaster.R.id.tv_state, View.GONE)
                remoteViews.setOnClickPendingIntent(com.atn.smart.cleanmaster.R.id.layout_main, intentContent)
            } else {
                val cleanText = context.getString(com.atn.smart.cleanmaster.R.string.CleanRecords_lean_Rightnow)
                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_clean, cleanText)
                var function = ""
                if (!UseReportHelper.reportList1.isNullOrEmpty()) {
                    val reportList = UseReportHelper.reportList1
                    if (reportList != null) {
                        val useReportInfo = reportList.first()
                        remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_app, useReportInfo.appName)
                        function = useReportInfo.appName!!

                        var isContinue = true
                        if (useReportInfo.icon != null) {
                            // RemoteViews takes bitmaps rather than drawables, so the icon is
                            // converted. The fallback lookup by package name happens only if the
                            // item has no icon.
                            remoteViews.setImageViewBitmap(com.atn.smart.cleanmaster.R.id.iv_app_icon, BitmapUtils.drawableToBitmap(useReportInfo.icon!!))
                            isContinue = false
                        }
                        if (isContinue) {
                            val appIcon = AppInstallReceiver.getAppIcon(useReportInfo.packageName)
                            if (appIcon != null) {
                                remoteViews.setImageViewBitmap(com.atn.smart.cleanmaster.R.id.iv_app_icon, BitmapUtils.drawableToBitmap(appIcon))
                            }
                        }
                        val text = context.getString(
                            com.atn.smart.cleanmaster.R.string.Daily_pop_SNS_tips_txt,
                            useReportInfo.appName, useReportInfo.totalTimeStr
                        )
                        val spannableString = SpannableString(text)
                        val firstIndex = text.indexOf(useReportInfo.appName!!)
                        if (firstIndex != -1) {
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        com.atn.smart.cleanmaster.R.color.b2
                                    )
                                ),
                                firstIndex,
                                firstIndex + useReportInfo.appName!!.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                        // Same minute-number coloring as in initData. The first occurrence of the
                        // digit string in text is colored.
                        val second = (useReportInfo.totalTime / 60000).toString()
                        val secondIndex = text.indexOf(second)
                        if (secondIndex != -1) {
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        context,
                                        com.atn.smart.cleanmaster.R.color.b2
                                    )
                                ),
                                secondIndex, secondIndex + second.length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_use_time, spannableString)
                        // The inflated view has no parent and is never attached. It exists only to
                        // be measured, laid out and drawn into the drawing-cache bitmap below.
                        val inflate = LayoutInflater.from(context).inflate(com.atn.smart.cleanmaster.R.layout.view_use_report_percent, null, false)
                        val chart = inflate.findViewById<PieChart>(com.atn.smart.cleanmaster.R.id.pie)
                        val txvPercentage = inflate.findViewById<TextView>(com.atn.smart.cleanmaster.R.id.txvPercentage)
                        val tv = inflate.findViewById<TextView>(com.atn.smart.cleanmaster.R.id.txvUse)
                        tv.visibility = View.GONE
                        styleChart(chart)

                        val entries: MutableList<PieEntry> = getAppUsageEntries()
                        bindPrimaryPieData(chart, entries)
                        // entries is indexed as in initData, so an empty list from
                        // getAppUsageEntries throws here. That is caught by the Throwable handler
                        // in sendReportFullIntent, and no notification is posted.
                        remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_app_percent, "${entries[0].value.toInt()}%")
                        remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_other_percent, "${entries[1].value.toInt()}%")
                        txvPercentage?.text = entries[0].value.toInt().toString()
                        // Render the off-screen chart into a bitmap, since RemoteViews cannot host a chart view
                        inflate.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        // UNSPECIFIED specs let the view take its natural size, and the bitmap is
                        // exactly that size.
                        inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
                        inflate.buildDrawingCache()
                        val createBitmap = inflate.drawingCache

                        remoteViews.setImageViewBitmap(com.atn.smart.cleanmaster.R.id.iv_pie, createBitmap)
                        // The bitmap is kept so that finish() in the activity can release it
                        // through UseReportHelper.recycleBitmaps().
                        UseReportHelper.bitmapCache1.add(createBitmap)
                    }

                } else if (UseReportHelper.socialApp1 != null) {
                    val reportInfo = UseReportHelper.socialApp1
                    if (reportInfo != null) {
                        remoteViews.setTextViewText(
                            com.atn.smart.cleanmaster.R.id.tv_tip,
                            context.getString(com.atn.smart.cleanmaster.R.string.Daily_pop_Apps_txt, reportInfo.appName)
                        )
                        remoteViews.setImageViewResource(com.atn.smart.cleanmaster.R.id.iv_app, reportInfo.iconId)
                        remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_clean, context.getString(com.atn.smart.cleanmaster.R.string.CleanRecords_lean_Rightnow))
                        function = reportInfo.appName!!
                    }
                } else {
                    val inflate = LayoutInflater.from(context).inflate(com.atn.smart.cleanmaster.R.layout.view_use_report_percent, null, false)
                    val chart = inflate.findViewById<PieChart>(com.atn.smart.cleanmaster.R.id.pie)
                    val ll = inflate.findViewById<LinearLayout>(com.atn.smart.cleanmaster.R.id.ll_data)
                    // In category mode the rendered chart hides the data rows and shows the centre
                    // icon instead. That icon is set during the loop below, before the view is
                    // measured and drawn.
                    ll.visibility = View.GONE
                    val ivIcon = inflate.findViewById<ImageView>(com.atn.smart.cleanmaster.R.id.iv_icon)
                    ivIcon.visibility = View.VISIBLE
                    styleChart(chart)
                    val percentMap = LinkedHashMap<String, Float>()
                    val entries = getCategoryEntries(percentMap)
                    bindSecondaryPieData(chart, entries)
                    percentMap.keys.forEachIndexed { index, s ->
                        when (index) {
                            0 -> {
                                // RemoteViews cannot set a background color directly, so it calls
                                // setBackgroundColor by name. The colors follow the same index + 1
                                // rule as the activity.
                                remoteViews.setInt(com.atn.smart.cleanmaster.R.id.color3, "setBackgroundColor", MATERIAL_COLORS_2[index + 1])
                                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv3, context.getString(findReportTitleRes(s)))
                                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_percent_3, "${percentMap[s]?.toInt()}%")

                            }
                            1 -> {
                                remoteViews.setInt(com.atn.smart.cleanmaster.R.id.color2, "setBackgroundColor", MATERIAL_COLORS_2[index + 1])
                                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv2, context.getString(findReportTitleRes(s)))
                                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_percent_2, "${percentMap[s]?.toInt()}%")
                            }
                            2 -> {
                                remoteViews.setInt(com.atn.smart.cleanmaster.R.id.color1, "setBackgroundColor", MATERIAL_COLORS_2[index + 1])
                                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv1, context.getString(findReportTitleRes(s)))
                                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_percent_1, "${percentMap[s]?.toInt()}")
                                // This changes the off-screen view, not the RemoteViews. It must
                                // run before the measure, layout and drawing-cache steps below so
                                // the icon appears in the bitmap.
                                ivIcon.setBackgroundResource(findIconRes(s))
                                ImageViewCompat.setImageTintList(ivIcon, ColorStateList.valueOf(ContextCompat.getColor(context, com.atn.smart.cleanmaster.R.color.daily_report_color)))
                                remoteViews.setTextViewText(com.atn.smart.cleanmaster.R.id.tv_clean, context.getString(findCleanTextRes(s)))
                                function = context.getString(findReportTitleRes(s))

                            }
                        }
                    }
                    inflate.measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    inflate.layout(0, 0, inflate.measuredWidth, inflate.measuredHeight)
                    inflate.buildDrawingCache()
                    val createBitmap = inflate.drawingCache
                    remoteViews.setImageViewBitmap(com.atn.smart.cleanmaster.R.id.iv_pie, createBitmap)
                    UseReportHelper.bitmapCache1.add(createBitmap)

                }
                // function holds the app name, the title of the category sorted third, or the
                // empty string if neither was set. Only this non-compact path adds the extra.
                intent.putExtra("function", function)
                val contentIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                remoteViews.setOnClickPendingIntent(com.atn.smart.cleanmaster.R.id.tv_clean, contentIntent)
                // The row click is cleared, so only the clean button opens the report and the
                // close button sends the cancel broadcast.
                remoteViews.setOnClickPendingIntent(com.atn.smart.cleanmaster.R.id.layout_main, null)
                remoteViews.setOnClickPendingIntent(com.atn.smart.cleanmaster.R.id.iv_close, pendingIntent)

            }

        }
    }
}
