/*
 * Supplies the statistics manager's config source by forwarding each request to the DataRepository
 * singleton: the upload-event blacklist, the whitelist and the report blacklist. Each method
 * passes the caller's version number through unchanged and returns the repository's Observable as
 * is. Fetching and error handling therefore happen in the repository and in whoever subscribes.
 * The application given to the constructor is not kept.
 */
package com.draverex.phonebooster.pro;

import com.android.skyunion.statistics.StatisticsManager;
import com.android.skyunion.statistics.model.ReportBlackListModel;
import com.android.skyunion.statistics.model.UpEventBlackListConfig;
import com.android.skyunion.statistics.model.WhiteListModel;
import com.draverex.phonebooster.pro.data.DataRepository;
import com.pelrivik.android.base.net.model.ResponseModel;

class StatisticsConfigSource implements StatisticsManager.ConfigSource {
    StatisticsConfigSource(BoosterApplication boosterApplication) {
    }

    @Override
    public io.reactivex.Observable<ResponseModel<UpEventBlackListConfig>> getUpEventBlackListConfig(long version) {
        return DataRepository.getInstance().getUpEventBlackListConfig(version);
    }

    @Override
    public io.reactivex.Observable<ResponseModel<WhiteListModel>> getWhiteList(long version) {
        return DataRepository.getInstance().getWhiteList(version);
    }

    @Override
    public io.reactivex.Observable<ResponseModel<ReportBlackListModel>> getReportBlackList(long version) {
        return DataRepository.getInstance().getReportBlackList(version);
    }
}
