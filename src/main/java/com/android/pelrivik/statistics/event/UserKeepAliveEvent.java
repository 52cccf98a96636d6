/*
 * Reports a keep-alive event for a given hour number and tracks its progress in two preference
 * bitmasks, one bit per hour. shouldReport sets the hour's pending bit, onFinished clears it, and
 * onSuccess sets the hour's success bit.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.utils.SharedPrefs;

/**
 * 用户活跃保持事件
 */
public class UserKeepAliveEvent extends Event {
    public UserKeepAliveEvent(int hourNum) {
        this.hourNum = hourNum;
    }
    /**
     * Used as a bit index; Java takes a long shift count modulo 64, so only 0 to 63 map to
     * distinct bits, e.g. hour 3 is 1L << 3 = 8.
     */
    public int hourNum;

    @Override
    public void onFinished(Context context, String result) {
        long sendQueue = SharedPrefs.getInstance().getLong("alive_report_hour_pending", 0);
        // Clears only this hour's bit and leaves other pending hours set.
        sendQueue &= ~(1L << hourNum);
        SharedPrefs.getInstance().putLong("alive_report_hour_pending", sendQueue);
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        JsonObject info = new JsonObject();
        try {
            info.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            info.addProperty("register_time", UserCache.getRegisterTime());
            info.addProperty("hour_num", hourNum);
            info.addProperty("event", "user_keep_alive");
            array.add(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    protected boolean shouldReport(Context context) {
        long sendQueue = SharedPrefs.getInstance().getLong("alive_report_hour_pending", 0);
        sendQueue |= (1L << hourNum);
        SharedPrefs.getInstance().putLong("alive_report_hour_pending", sendQueue);
        // Always allows the send; its side effect is marking this hour pending.
        return true;
    }

    @Override
    protected void onSuccess(Context context) {
        long successQueue = SharedPrefs.getInstance().getLong("alive_report_hour_success", 0);
        successQueue |= 1L << hourNum;
        SharedPrefs.getInstance().putLong("alive_report_hour_success", successQueue);
    }
}
