/*
 * RxJava map step that passes each emitted UpEventBlackListConfig to
 * StatisticsManager.updateUpEventBlackList and emits Boolean.TRUE; any other item type fails the
 * cast.
 */
package com.android.skyunion.statistics;

import com.android.skyunion.statistics.model.UpEventBlackListConfig;

import io.reactivex.functions.Function;

public final class UpEventBlackListMapper implements Function {
    public final StatisticsManager manager;

    public UpEventBlackListMapper(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object o) {
        this.manager.updateUpEventBlackList((UpEventBlackListConfig) o);
        return Boolean.TRUE;
    }
}
