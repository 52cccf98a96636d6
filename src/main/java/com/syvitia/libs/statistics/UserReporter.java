/*
 * Reports install registration and user binding as Event entries through StatisticsAgent.track;
 * each entry carries its name, a value, the server timestamp and the common app and device fields.
 * A successful upload writes a preference (the send time or the bound id) that later calls check
 * first, so a failed upload leaves nothing saved and the next call sends the entry again.
 */
package com.syvitia.libs.statistics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import bolts.Task;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ad.util.CommonUtils;

/**
 * User entries: "register" once per install (sent from start, in the background) and "user_bind"
 * each time a different user id is bound.
 */
final class UserReporter {
    private UserReporter() {
    }

    static void start(Application application, String gameIggId) {
        if (application != null) {
            Task.callInBackground(new ReportCallable(application, gameIggId));
        }
    }

    static void report(Context context, String param) {
        // Any nonzero saved time means an earlier register upload succeeded; a failed upload saves
        // nothing, so the next call sends it again.
        if (CommonUtils.getLong(context, "SA_REGISTER_REPORTED", 0L) != 0L) {
            return;
        }
        StatisticsAgent.getInstance().track(new UserEvent("register", param) {
            @Override
            protected void onSuccess(Context context) {
                CommonUtils.saveLong(context, "SA_REGISTER_REPORTED", System.currentTimeMillis());
            }
        });
    }

    static void bind(Context context, String userId) {
        // continueWith runs the continuation after the empty background task finishes, which moves
        // the work off the caller's thread.
        Task.callInBackground(() -> null).continueWith(new UserBindContinuation(context, userId));
    }

    static void handleBind(Context context, String userId, Task task) {
        // Nothing is sent for a null context, an empty id, or the id of the last successful bind;
        // for example, after a bind of an id succeeds, binding that same id again sends nothing.
        if (context == null || TextUtils.isEmpty(userId)
                || userId.equals(CommonUtils.decryptOrDefault(context, "SA_BOUND_USER_ID", ""))) {
            return;
        }
        StatisticsAgent.getInstance().track(new UserEvent("user_bind", userId) {
            @Override
            protected void onSuccess(Context context) {
                CommonUtils.saveString(context, "SA_BOUND_USER_ID", userId);
            }
        });
    }

    private static class UserEvent extends Event {
        private final String name;
        private final String value;

        UserEvent(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        protected JsonArray buildPayload(Context context) {
            JsonArray array = new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("event", name);
            entry.addProperty("value", value);
            entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            Event.addCommonFields(context, entry);
            array.add(entry);
            return array;
        }
    }
}
