/*
 * RxJava consumer that stores the current time in shared preferences under "last_clean_ram_time"
 * each time a value arrives.
 */
package com.draverex.phonebooster.pro.util;

import com.pelrivik.android.base.utils.SharedPrefs;

import io.reactivex.functions.Consumer;

public final class CleanTimeConsumer implements Consumer {
    public static final CleanTimeConsumer INSTANCE = new CleanTimeConsumer();

    @Override
    public final void accept(Object o) {
        // The value must be a Double, the type ProcessKillFunction emits; anything else throws
        // ClassCastException before the time is saved.
        Double freeRam = (Double) o;
        String[] strArr = CleanUtils.PROTECTED_PROCESSES;
        SharedPrefs.getInstance().putLong("last_clean_ram_time", System.currentTimeMillis());
        String message = "clean 了 getFreeRAM : " + freeRam;
    }

    private CleanTimeConsumer() {
    }
}
