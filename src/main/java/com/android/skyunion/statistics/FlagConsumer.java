package com.android.skyunion.statistics;

import io.reactivex.functions.Consumer;

public final class FlagConsumer implements Consumer {
    public static final FlagConsumer INSTANCE = new FlagConsumer();

    private FlagConsumer() {
    }

    /**
     * Emissions must be Boolean or the cast throws. The method reads the value and
     * StatisticsManager.status without acting on either.
     */
    @Override
    public final void accept(Object o) {
        Boolean flag = (Boolean) o;
        int status = StatisticsManager.status;
        flag.booleanValue();
    }
}
