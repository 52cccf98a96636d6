/*
 * Splits one placement's ads by bid type, starts the matching bidding path for each type, and
 * routes each path's results into a single BidResultsCallback through separate type-1 and type-2
 * entry points.
 */
package com.fenrovio.android.multi.bid;

import android.content.Context;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.admanager.TaskExecutor;

import ads.sdk.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public class BidDispatcher {

    /**
     * 获取双端竞价结果
     */
    public static void startBidding(String placementId, List<AdDataInfo> adList, BidResultsCallback callback) {

        // Splits ads by bidType. Type 1 goes to BidS2SManager on a new thread, type 2 to a BidTask
        // on TaskExecutor, and other types are ignored. With neither type, onBids runs
        // synchronously with an empty array.
        Context context = AppContextHolder.getInstance().getContext();

        // Ads with other bid types are ignored here, and each sub-list keeps the input order.
        List<AdDataInfo> bidType1AdList = new ArrayList<>();
        List<AdDataInfo> bidType2AdList = new ArrayList<>();
        for (AdDataInfo adData : adList) {
            if (adData.getBidType() == 1) {
                bidType1AdList.add(adData);
            } else if (adData.getBidType() == 2) {
                bidType2AdList.add(adData);
            }
        }

        if (bidType1AdList.isEmpty() && bidType2AdList.isEmpty()) {
            callback.onBids(new LongSparseArray<BidResult>());
            return;
        }

        // Both flags are set before any request thread or task starts, so they are already in
        // place when either result method can first be called.
        callback.setHasBidType1(!bidType1AdList.isEmpty());
        callback.setHasBidType2(!bidType2AdList.isEmpty());

        if (!bidType1AdList.isEmpty()) {
            BidS2SManager bidS2SManager = BidS2SManager.getInstance();
            BidS2SManager.BidCallback bidS2SCallback = new BidS2SManager.BidCallback() {
                @Override
                public void onBidsReceived(final LongSparseArray<BidResult> bidResults) {
                    callback.onBidType1Results(bidResults);
                }
            };
            // An empty placementId reports null type-1 results at once, and no request thread is
            // started.
            if (TextUtils.isEmpty(placementId) || bidType1AdList.isEmpty()) {
                bidS2SCallback.onBidsReceived(null);
            } else {
                // Each type-1 request runs on a fresh thread, using the context captured on the
                // caller's thread.
                Thread task = new Thread(() -> bidS2SManager.requestBids(bidType1AdList, context, placementId, bidS2SCallback));
                task.start();
            }
        }

        if (!bidType2AdList.isEmpty()) {
            S2sBidManager.getInstance();
            S2sBidManager.S2sBidCallback s2sBidCallback = new S2sBidManager.S2sBidCallback() {
                @Override
                public void onComplete(final LongSparseArray<BidResult> bidResults) {
                    callback.onBidType2Results(bidResults);
                }
            };
            if (bidType2AdList.isEmpty()) {
                s2sBidCallback.onComplete(null);
            } else {
                // BidTask runs on TaskExecutor and returns its collected results through
                // s2sBidCallback into onBidType2Results.
                TaskExecutor.execute(new BidTask(placementId, bidType2AdList, s2sBidCallback));
            }
        }

    }
}
