/*
 * Trampoline activity opened from a notification tap, which hands off to another screen after a
 * short wait. When created, it cancels notification 1110 and any id passed as "notifyId". initData
 * then reads the "type" extra, logs click statistics, and maps the type to a mode plus optional
 * from, extype and otherData values. delayStartTask reads those fields when it runs on a
 * main-looper handler, starts SplashActivity and finishes; type 19 swaps in a task that opens
 * MainActivity instead. finish removes whichever task is pending.
 */
package com.draverex.phonebooster.pro.notification.ui

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.core.app.NotificationManagerCompat

import com.android.pelrivik.ad.startAdPreload
import com.android.pelrivik.baseui.BaseActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.data.local.helper.AggregationGarbageHelper
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import com.atn.smart.cleanmaster.R

import java.util.Arrays

class NotifySplashActivity : BaseActivity() {

    private var type = 0
    private var mode = 0
    /**
     * -1 marks "not set"; delayStartTask only adds the extra when the value differs from -1.
     */
    private var extype = -1
    private var mHandler: Handler? = null
    private var from = -1
    private var otherData: String? = null
    /**
     * When true the hand-off task is posted with no wait; set from "isForeground" and possibly
     * overridden by traceEvent.
     */
    private var delay: Boolean = false
    private var comeFrom: String? = null
    private var isEuMemberStatesNoAgreed = false
    @Volatile
    private var mIsJumpOver = false
    /**
     * showType values whose clicks are recorded in SharedPrefs and logged with their stored random
     * text type.
     */
    private val randomTxtShowType = Arrays.asList(
            0,1,2,4,6,7
    )

    /**
     * Reads the fields when it runs, not when it is created, so it sees the values dealIntent set;
     * for example type 9 sends only mode 14, since from, extype and otherData keep their unset
     * values.
     */
    private var delayStartTask: Runnable? = object : Runnable {
        override fun run() {
            val launchIntent = Intent(this@NotifySplashActivity, SplashActivity::class.java)
            launchIntent.putExtra("intent_param_mode", mode)
            if (from != -1) {
                launchIntent.putExtra("intent_param_from", from)
            }
            if (extype != -1) {
                launchIntent.putExtra("extra_notification_type", extype)
            }
            if (otherData != null) {
                launchIntent.putExtra("OTHER_DATA", otherData)
            }
            startActivity(launchIntent)
            finish()
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        addStatusBar(R.color.transparent)
        hidePTitleBarView()
    }

    override fun injectorCompontent() {
        BoosterApplication.handleFirstStart(application)
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_notify_splash
    }

    override fun initListener() {

    }

    companion object {
        /**
         * Default wait in milliseconds before the hand-off task runs.
         */
        private var delayTime = 600L
    }

    override fun initData() {
        val appCreated: Boolean = BoosterApplication.appCreated
        // With this flag set, no handler is created and nothing is posted; finish then skips
        // removeCallbacks through the null-safe call.
        if (isEuMemberStatesNoAgreed) {
            return
        }
        mHandler = Handler(Looper.getMainLooper())
        dealIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startAdPreload(this)
        // Notification 1110 is cancelled on every open; the caller's own id is cancelled only when
        // "notifyId" was supplied.
        NotificationManagerCompat.from(applicationContext).cancel(1110)
        val notifyId = intent.getIntExtra("notifyId", -1)
        if (notifyId != -1) {
            NotificationManagerCompat.from(applicationContext).cancel(notifyId)
        }
    }

    private fun dealIntent() {
        val intent = intent
        // A missing type gives 0, which matches no branch, so SplashActivity receives mode 0 and
        // no other extras.
        type = intent.getIntExtra("type", 0)
        val delayJump = intent.getBooleanExtra("isForeground", false)
        delay = delayJump
        // Runs after delay is taken from "isForeground" so it can force it to true. For example,
        // with isForeground false and come_from "floating_in", the task is posted with 0 ms
        // instead of 600.
        traceEvent(intent)
        when (type) {
            1 -> {
                mode = 2
                from = 1008
            }
            2 -> {
                mode = 4
                from = 1008
            }
            3 -> {
                mode = 3
                from = 14
            }
            4 -> {
                mode = 43
                extype = 1
            }
            5 -> {
                mode = 8
                extype = 10004
            }
            6,7 -> {
                mode = 3
                from = 11
            }
            9 -> {
                mode = 14
            }
            10 -> {
                mode = 43
                extype = 2
            }
            11->{
                mode = 7
                // from is set only for come_from exactly "notice"; otherwise it stays -1 and is
                // not sent.
                if (TextUtils.equals("notice",intent.getStringExtra("come_from"))){
                    from = 3
                }
            }
            12 -> {
                mode = 4
                from = 1009
            }

            15, 16 -> {
                mode = 48
                otherData = intent.getStringExtra("FROM")
            }
            17 -> {
                mode = 8
                extype = 10001
            }
            // Replaces delayStartTask before the postDelayed below, so the MainActivity task is
            // the one that gets posted.
            19 -> dealNewReport(intent.getStringExtra("function"))
        }
        // Waits delayTime (600 ms) unless delay is true.
        mHandler?.postDelayed(delayStartTask, if (delay) 0 else delayTime)
    }

    private fun dealNewReport(function: String?) {
        delayStartTask = object : Runnable {
            override fun run() {
                PermissionSettingsHelper.getMissingStatsPermissions(applicationContext).size
                PushStats.logPushClick("DailyReport")
                // A failing startActivity is swallowed, and finish still runs, so the activity
                // always closes.
                try {
                    val launchIntent = Intent(this@NotifySplashActivity, MainActivity::class.java)
                    launchIntent.putExtra("intent_param_mode", 4)
                    launchIntent.putExtra("intent_param_from", 4)
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(launchIntent)
                } catch (ignore: Exception) {
                }
                finish()
            }
        }
    }


    private fun traceEvent(intent: Intent) {
        val itemClick = intent.getStringExtra("come_from")
        // Defaults to -1 here, unlike 0 in dealIntent, so a missing type yields a null property id
        // in the click log.
        val type = intent.getIntExtra("type", -1)
        comeFrom = itemClick
        // "floating_in" returns early: comeFrom keeps the raw value and no showType or push click
        // is logged.
        if (TextUtils.equals(itemClick, "floating_in")) {
            delay = TextUtils.equals(itemClick, "floating_in")
            return
        }
        // Several notification sources collapse to "notice"; a null or empty come_from becomes
        // "others".
        if (!TextUtils.isEmpty(itemClick)) {
            when (itemClick) {
                "notice_uninstall_click" -> comeFrom = "notice"
                "optimize" -> comeFrom = "notice"
                "notiybar" -> comeFrom = "notice"
                "notifiy" -> comeFrom = "notice"
                else -> {
                    comeFrom = itemClick
                }
            }
        } else {
            comeFrom = "others"
        }


        /**
         * track pushType click
         */
        val showType = intent.getIntExtra("showType", -1)
        if (randomTxtShowType.contains(showType)){
            // Keys carry the showType, e.g. showType 4 sets KEY_PUSH_TXT_RANDOM_CLICKED_4 and logs
            // the int stored under KEY_PUSH_TXT_RANDOM_TYPE_4, or 0 if absent.
            SharedPrefs.getInstance().putBoolean("KEY_PUSH_TXT_RANDOM_CLICKED_$showType",true)
            PushStats.logFeatureEvent("ON_Push_Click_Txt"
                    ,SharedPrefs.getInstance().getInt("KEY_PUSH_TXT_RANDOM_TYPE_$showType",0).toString()
            )
        }


        val propertyId = typeToPropertyId(type)
        // Types 4 and 10 are the setting pushes ("Battery_Setting", "Install_Setting"), tracked
        // under "Features" instead of through logPushClick.
        if (4 == type || 10 == type) {
            val defaultMode = PushStats.defaultMode
            EventTracker.trackEventWithParams("Sum_On_Push_Setting_Click","Features",propertyId)

        } else {
            PushStats.logPushClick(propertyId)
        }
    }

    /**
     * Returns null for any type not listed, such as 19 or -1.
     */
    private fun typeToPropertyId(type: Int): String? {
        return when (type) {
            2 -> "Clean"
            1 -> "Boost"
            11 -> "Cpu"
            0 -> "Security"
            // Type 3 splits by showType, read from the activity's own intent: 15 gives "AutoScan",
            // anything else "Security".
            3 -> if (intent.getIntExtra("showType", -1)== 15) "AutoScan" else "Security"
            6 -> "HarmfulSoftware"
            7 -> "HarmfulFiles"
            17 -> "Battery"
            12 -> "uninstall"
            15 -> {
                // The junk and time ids both use the app name derived from the "FROM" extra, with
                // a different suffix.
                val from = intent.getStringExtra("FROM")
                AggregationGarbageHelper.getSpAppName(from) + "_Junk"
            }
            16 -> {
                val from = intent.getStringExtra("FROM")
                AggregationGarbageHelper.getSpAppName(from) + "_Time"
            }
            4 -> "Battery_Setting"
            10 -> "Install_Setting"
            9 -> "install1"
            8 -> "Wifi_Connect_Danger"
            5 -> "Saver"
            13, 14 -> "Flow"
            18 -> "JunkFile_Scaned"
            else -> null
        }
    }


    override fun finish() {
        super.finish()
        // Stops a still-pending hand-off task from starting another screen after this one has
        // finished.
        mHandler?.removeCallbacks(delayStartTask)
    }
}
