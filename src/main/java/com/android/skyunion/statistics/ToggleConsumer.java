package com.android.skyunion.statistics;

import io.reactivex.functions.Consumer;

public final class ToggleConsumer implements Consumer {
    public static final ToggleConsumer INSTANCE = new ToggleConsumer();

    private ToggleConsumer() {
    }

    /**
     * Emissions must be Boolean or the cast throws. The method reads the value and
     * StatisticsManager.status without acting on either.
     */
    @Override
    public final void accept(Object o) {
        Boolean enabled = (Boolean) o;
        int status = StatisticsManager.status;
        enabled.booleanValue();
    }
}
