/*
 * Schedules one daily reminder alarm from a list of TimeSlot entries stored as JSON under the
 * subclass's prefs key. scheduleAlarm reads and sorts the list on an io thread and picks the next
 * enabled minute after now, or the first enabled one tomorrow as that minute plus 1440. On the
 * main thread it turns that into a Calendar and sets an exact RTC_WAKEUP alarm broadcasting the
 * subclass's action. hasEnabledSlot reads the same list synchronously and reports whether any
 * entry is enabled.
 */
package com.draverex.phonebooster.pro.ui.vip.alarm

import ad.util.CommonUtils
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.draverex.phonebooster.pro.ui.vip.TimeSlot
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.observable.ObservableJust
import io.reactivex.schedulers.Schedulers
import java.util.Calendar

abstract class AlarmScheduler {

    /**
     * Gson type token for the stored list, same shape as TimeSlotListType.
     */
    class AlarmSlotListType: TypeToken<ArrayList<TimeSlot>>()

    fun scheduleAlarm(context: Context?) {
        /**
         * The emitted string only starts the chain and is ignored.
         */
        ObservableJust("")
            .map(
                Function<String, Int> {
                    // With no stored list this default is used; both entries are even, so neither
                    // is enabled and the result is -1.
                    val json = SharedPrefs.getInstance().getString(getPrefKey(), "[{\"time\":1560},{\"time\":2160}]")
                    getTitle()

                    val timeSlots = ArrayList<TimeSlot>()

                    if (json != null) {
                        val jsonList = Gson().fromJson<List<TimeSlot>>(json, TimeSlotListType().type)
                        if (jsonList != null) {
                            timeSlots.addAll(jsonList)
                        }
                    }

                    if (timeSlots.size > 1) {
                        // Ordering by packed time orders by minute, since the enabled flag is the
                        // lowest bit.
                        timeSlots.sortWith(TimeSlotComparator())
                    }

                    // 取1个触发时间 (分钟)
                    var afterMin = -1
                    if (timeSlots.size > 0) {
                        val currentTime = Calendar.getInstance()
                        // Minutes since local midnight, e.g. 14:30 gives 870.
                        val curMin = currentTime[Calendar.HOUR_OF_DAY] * 60 + currentTime[Calendar.MINUTE]
                        var next = -1
                        for (i in timeSlots.indices) {
                            // Strict less-than, so a slot at the current minute is not picked for
                            // today; e.g. 2161 is enabled at minute 1080 and is picked at 870.
                            if (curMin < timeSlots[i].time shr 1 && timeSlots[i].time and 1 != 0) {
                                next = i
                                break
                            }
                        }
                        // Nothing left today: take the first enabled slot and add a day; at 19:00
                        // with only 2161, afterMin is 1080 + 1440 = 2520.
                        if (next == -1) { //如果当天无法跟新，选第二天第一个时间
                            var firstOn = -1
                            for (i in timeSlots.indices) {
                                if (timeSlots[i].time and 1 != 0) {
                                    firstOn = i
                                    break
                                }
                            }

                            // No enabled slot at all keeps -1.
                            if (firstOn != -1) {
                                afterMin = 1440 + (timeSlots[firstOn].time shr 1)
                            }
                        } else {
                            afterMin = timeSlots[next].time shr 1
                        }
                    }

                    afterMin
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<Int> {
                    override fun accept(afterMin: Int) {
                        // -1 schedules nothing and leaves any earlier alarm in place.
                        if (afterMin != -1) {

                            val nextTime = Calendar.getInstance()
                            // 2520 becomes tomorrow at hour 1080 / 60 = 18, minute 0.
                            if (afterMin >= 1440) {
                                nextTime.add(Calendar.DATE, 1)
                                nextTime[Calendar.HOUR_OF_DAY] = (afterMin - 1440) / 60
                                nextTime[Calendar.MINUTE] = (afterMin - 1440) % 60
                            } else {
                                nextTime[Calendar.HOUR_OF_DAY] = afterMin / 60
                                nextTime[Calendar.MINUTE] = afterMin % 60
                            }

                            // Zeroed so the alarm fires at the start of the minute.
                            nextTime[Calendar.SECOND] = 0
                            nextTime[Calendar.MILLISECOND] = 0

                            getTitle()

                            CommonUtils.formatDateTimeSeconds(nextTime.timeInMillis)

                            val triggerTime = nextTime.timeInMillis
                            val action = getAction()

                            try {
                                val alarmIntent = Intent(action)
                                // Same action and request code 0 give the same PendingIntent, so
                                // each call replaces the alarm for that action, while subclasses
                                // with different actions keep separate alarms.
                                val pilAlarm = PendingIntent.getBroadcast(
                                    context,
                                    0,
                                    alarmIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                                )

                                // AlarmManager
                                val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                                // setExactAndAllowWhileIdle exists from API 23 and can fire in
                                // Doze; older versions use setExact.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pilAlarm)
                                } else {
                                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pilAlarm)
                                }
                            } catch (e: Throwable) {
                                // Scheduling failures are only logged.
                                e.printStackTrace()
                            }
                        }
                    }
                },
                ErrorConsumer,
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
            )
    }

    /**
     * Error handler for the chain; prints the throwable.
     */
    internal object ErrorConsumer : Consumer<Any> {
        override fun accept(any: Any) {
            (any as Throwable).printStackTrace()
        }
    }

    abstract fun getTitle(): String

    /**
     * Prefs key holding the slot list JSON.
     */
    abstract fun getPrefKey(): String

    /**
     * Broadcast action for the alarm, which also keys its PendingIntent.
     */
    abstract fun getAction(): String

    /**
     * Reads on the caller's thread; an empty list, or the default one, gives false.
     */
    fun hasEnabledSlot(): Boolean {
        val json = SharedPrefs.getInstance().getString(getPrefKey(), "[{\"time\":1560},{\"time\":2160}]")

        val timeSlots = ArrayList<TimeSlot>()

        if (json != null) {
            val jsonList = Gson().fromJson<List<TimeSlot>>(json, AlarmSlotListType().type)
            if (jsonList != null) {
                timeSlots.addAll(jsonList)
            }
        }

        for (i in timeSlots) {
            if (i.isActive) return true
        }

        return false
    }
}
