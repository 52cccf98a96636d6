/*
 * RxJava map step that passes each emitted ReportBlackListModel to
 * StatisticsManager.updateReportBlackList and emits Boolean.TRUE; a different item type fails the
 * cast.
 */
package com.android.skyunion.statistics;

import com.android.skyunion.statistics.model.ReportBlackListModel;

import io.reactivex.functions.Function;

public final class BlackListMapper implements Function {
    public final StatisticsManager manager;

    public BlackListMapper(StatisticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object apply(Object o) {
        this.manager.updateReportBlackList((ReportBlackListModel) o);
        return Boolean.TRUE;
    }
}
