package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.syvitia.libs.statistics.StatisticsAgent;

import ad.util.CommonUtils;

import java.util.Calendar;

/**
 * First interaction of the user on a day. Its upload records the day under
 * SA_RECORD_DAY_INTERACT_&lt;user id&gt;, so the agent sends it once a day; reset clears a record
 * of an earlier day.
 */
public class DayInteractEvent extends Event {
    /** The day (yyyymmdd) this process last recorded. */
    public static int RECORD_DAY;

    public static DayInteractEvent create() {
        return new DayInteractEvent();
    }

    static int today() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static void reset() {
        Context context = StatisticsAgent.getInstance().getContext();
        if (context == null) {
            return;
        }
        String key = "SA_RECORD_DAY_INTERACT_" + StatisticsAgent.getUserId(context);
        String recorded = CommonUtils.decryptOrDefault(context, key, "");
        if (!String.valueOf(today()).equals(recorded)) {
            CommonUtils.removeKey(context, key);
        }
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("event", "day_interact");
        entry.addProperty("day", today());
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        array.add(entry);
        return array;
    }

    @Override
    protected void onSuccess(Context context) {
        RECORD_DAY = today();
        CommonUtils.saveString(context, "SA_RECORD_DAY_INTERACT_" + StatisticsAgent.getUserId(context), String.valueOf(RECORD_DAY));
    }
}
