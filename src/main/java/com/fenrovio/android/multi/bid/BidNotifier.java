/*
 * Sends win and loss notices for one server bid response as HTTP GETs to URLs taken from that
 * response. If the ad or its platform factory is unknown, the raw URLs are requested unchanged.
 * Otherwise the platform factory first rewrites each URL using the ad and the winning eCPM, and an
 * empty rewritten URL suppresses that request.
 */
package com.fenrovio.android.multi.bid;

import android.text.TextUtils;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.ad.view.show.PlatformRegistry;
import com.fenrovio.android.multi.bid.bean.BidS2SBidResponse;

import app.ad.report.HttpUtil;

class BidNotifier implements BidListener {

    final BidS2SBidResponse response;

    BidNotifier(BidS2SManager bidManager, BidS2SBidResponse response) {
        this.response = response;
    }

    @Override
    public void onWin(AdDataInfo adData, double winEcpm) {
        // A win requests both the nUrl and the bUrl of the response, each only when it is
        // non-empty.
        String winUrl = response.getnUrl();
        String bidToken = response.getbUrl();
        if (adData == null) {
            if (!TextUtils.isEmpty(winUrl)) {
                HttpUtil.get(winUrl);
            }
            if (!TextUtils.isEmpty(bidToken)) {
                HttpUtil.get(bidToken);
            }
            return;
        }
        AdPlatformFactory platform = PlatformRegistry.getPlatform(adData.getPlatformId());
        if (platform == null) {
            if (!TextUtils.isEmpty(winUrl)) {
                HttpUtil.get(winUrl);
            }
            if (!TextUtils.isEmpty(bidToken)) {
                HttpUtil.get(bidToken);
            }
            return;
        }

        if (!TextUtils.isEmpty(winUrl)) {
            String realUrl = platform.buildWinUrl(winUrl, adData, winEcpm);
            if (!TextUtils.isEmpty(realUrl)) {
                HttpUtil.get(realUrl);
            }
        }
        if (!TextUtils.isEmpty(bidToken)) {
            String realToken = platform.buildBidToken(bidToken, adData, winEcpm);
            if (!TextUtils.isEmpty(realToken)) {
                HttpUtil.get(realToken);
            }
        }
    }

    @Override
    public void onLose(AdDataInfo adData, double winEcpm, BidLoseReason reason) {
        // A loss only uses lUrl, so a null response or an empty lUrl sends nothing.
        if (response == null || TextUtils.isEmpty(response.getlUrl())) return;

        if (adData == null) {
            HttpUtil.get(response.getlUrl());
            return;
        }
        AdPlatformFactory platform = PlatformRegistry.getPlatform(adData.getPlatformId());
        if (platform == null) {
            HttpUtil.get(response.getlUrl());
            return;
        }
        // Only this path passes the loss reason and price on; the raw-URL fallbacks above carry
        // neither.
        String realUrl = platform.buildLoseUrl(response.getlUrl(), adData, winEcpm, reason);
        if (!TextUtils.isEmpty(realUrl)) {
            HttpUtil.get(realUrl);
        }
    }

}
