/*
 * Stores a battery black-list response in shared preferences as an RxJava success callback. It
 * keeps no state, so one shared instance serves every subscriber.
 */
package com.draverex.phonebooster.pro.ui.home;

import com.draverex.phonebooster.pro.data.net.model.BatterySaveListModel;

import com.pelrivik.android.base.utils.SharedPrefs;

import ad.util.CommonUtils;

import io.reactivex.functions.Consumer;

/** Persists the fetched battery black-list. */
public final class BatteryBlackListSaver implements Consumer<Object> {
    public static final BatteryBlackListSaver INSTANCE = new BatteryBlackListSaver();

    private BatteryBlackListSaver() {}

    @Override
    public void accept(Object response) {
        // The input must be a BatterySaveListModel, or the cast throws ClassCastException.
        BatterySaveListModel model = (BatterySaveListModel) response;
        // A missing, unsuccessful or empty response returns early, so any list saved earlier and
        // its timestamp are kept unchanged.
        if (CommonUtils.isEmptyObject(model) || !model.success || CommonUtils.isEmptyCollection(model.data)) {
            return;
        }
        SharedPrefs.getInstance().putObject("battery_save_black_list", model);
        // The time is saved only together with a list, so it marks when the stored list was last
        // replaced.
        SharedPrefs.getInstance().putLong("to_net_battery_save_black_list_time", System.currentTimeMillis());
    }
}
