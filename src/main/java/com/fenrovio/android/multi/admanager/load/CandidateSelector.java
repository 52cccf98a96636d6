/*
 * Collects bidders from two kinds of source and picks one. Loaders are scored by their own
 * weighted eCPM and last load time; cached managers are scored by their ad data's eCPM and their
 * view's load-success time. The choice depends on whether a network connection is available.
 */
package com.fenrovio.android.multi.admanager.load;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.admanager.cache.AdLoader;
import com.fenrovio.android.multi.admanager.limit.LoadableAdRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CandidateSelector<AdManager extends LoadableAdRequest, T extends AdLoader<?>> {

    private final List<BidCandidate<AdManager, T>> candidates;

    public CandidateSelector(int capacity) {
        this.candidates = new ArrayList<>(capacity);
    }

    /**
     * Null loaders are ignored. The candidate keeps the loader in data, and its manager stays
     * null.
     */
    public void add(T manager) {
        if (manager != null) {
            BidCandidate<AdManager, T> candidate = new BidCandidate<>();
            candidate.setEcpm(manager.getWeightEcpm());
            candidate.setTime(manager.getLastLoadTime());
            candidate.setData(manager);
            candidates.add(candidate);
        }
    }

    /**
     * Only a manager with an available ad, non-null ad data and a non-null view is entered.
     * Anything else is silently skipped.
     */
    public void addManager(AdManager manager) {
        if (manager != null && manager.isAdAvailable() && manager.getAdData() != null && manager.getAdView() != null) {
            BidCandidate<AdManager, T> candidate = new BidCandidate<>();
            candidate.setEcpm(manager.getAdData().getWeightEcpm());
            candidate.setTime(manager.getAdView().getLoadSuccessTime());
            candidate.setManager(manager);
            candidates.add(candidate);
        }
    }

    @Nullable
    public BidCandidate<AdManager, T> select() {
        if (candidates.isEmpty()) return null;

        // 1. 按照 ecpm 降序排序, ecpm 相同的情况下, 时间较早的在前
        Collections.sort(candidates, new Comparator<BidCandidate>() {
            @Override
            public int compare(BidCandidate o1, BidCandidate o2) {
                double ecpm = o2.getEcpm() - o1.getEcpm();
                // Example: (eCPM 2.0, t=100), (3.0, t=50), (2.0, t=80) sort to 3.0@50, 2.0@80,
                // 2.0@100.
                return ecpm > 0 ? 1 : (ecpm < 0 ? -1 : Long.compare(o1.getTime(), o2.getTime()));
            }
        });

        // 2. 获取决标者
        if (com.draverex.phonebooster.pro.util.CommonHelper.isNetworkConnected()) { // 取最优
            return candidates.get(0);
        } else { // 取末尾
            // The last candidate is the lowest eCPM, and among equal eCPMs the latest time. In the
            // example above, that is 2.0@100.
            return candidates.get(candidates.size() - 1);
        }
    }

}
