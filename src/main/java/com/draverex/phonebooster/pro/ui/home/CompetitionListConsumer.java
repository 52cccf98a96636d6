/*
 * Caches a fetched competition list. A non-empty, successful reply is stored under
 * competition_list together with the fetch time. HomePresenter.isCacheExpired reads that time and
 * skips refetching for seven days.
 */
package com.draverex.phonebooster.pro.ui.home;

import com.draverex.phonebooster.pro.data.net.model.CompetitionListModel;

import com.pelrivik.android.base.utils.SharedPrefs;

import io.reactivex.functions.Consumer;

import ad.util.CommonUtils;

public final class CompetitionListConsumer implements Consumer<CompetitionListModel> {
    public static final CompetitionListConsumer instance = new CompetitionListConsumer();

    private CompetitionListConsumer() {
    }

    @Override
    public final void accept(CompetitionListModel competitionListModel) {
        // A null, failed or empty reply writes nothing. The old time then stays in place, so the
        // next expiry check fetches again.
        if (!CommonUtils.isEmptyObject(competitionListModel) && competitionListModel.success) {
            if (!CommonUtils.isEmptyCollection(competitionListModel.data)) {
                SharedPrefs.getInstance().putObject("competition_list", competitionListModel);
                SharedPrefs.getInstance().putLong("to_net_competition_list_time", System.currentTimeMillis());
            }
        }
    }
}
