/*
 * RxJava map step that hands each emitted Integer to StatisticsManager.applyConfigValue and emits
 * Boolean.TRUE in its place.
 */
package com.android.skyunion.statistics;

import io.reactivex.functions.Function;

public final class IntegerMapper implements Function {
    public final StatisticsManager manager;

    public IntegerMapper(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object o) {
        this.manager.applyConfigValue((Integer) o);
        return Boolean.TRUE;
    }
}
