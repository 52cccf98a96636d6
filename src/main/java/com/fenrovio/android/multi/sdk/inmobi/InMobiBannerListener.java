/*
 * Receives InMobi banner events for a banner that InMobiBannerAd took over from a bid and forwards
 * them to that adapter. A successful load stores the SDK meta info on the adapter before reporting
 * the load, so that showAd can later report bid and paid data. A failed load passes a fixed code,
 * the ordinal of the SDK status code and its message to reportLoadFail. Dismissals and clicks
 * become close and click reports; the other events are only logged under the adapter's shared tag.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

class InMobiBannerListener extends BannerAdEventListener {
   final InMobiBannerAd bannerAd;

   InMobiBannerListener(InMobiBannerAd inMobiBannerAd) {
     this.bannerAd = inMobiBannerAd;
   }

   @Override
   public void onRewardsUnlocked(@NonNull InMobiBanner inMobiBanner, @NonNull Map<Object, Object> map) {
     AdLog.debug2(InMobiBannerAd.logTag, "onRewardsUnlocked");
   }

   @Override
   public void onUserLeftApplication(@NonNull InMobiBanner inMobiBanner) {
     AdLog.debug2(InMobiBannerAd.logTag, "onUserLeftApplication");
   }

   @Override
   public void onAdLoadSucceeded(@NonNull Object obj, @NonNull AdMetaInfo adMetaInfo) {
     InMobiBanner inMobiBanner = (InMobiBanner) obj;
     AdLog.debug2(InMobiBannerAd.logTag, "onAdLoadSucceeded with bid " + adMetaInfo.getBid());
     // Writes the adapter's package-private field directly; showAd reads it when the banner is
     // placed in a container.
     bannerAd.metaInfo = adMetaInfo;
     bannerAd.reportLoaded();
   }

   @Override
   public void onAdLoadFailed(@NonNull Object obj, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
     InMobiBanner inMobiBanner = (InMobiBanner) obj;
     AdLog.debug2(InMobiBannerAd.logTag, "Banner ad failed to load with error: " + inMobiAdRequestStatus.getMessage());
     // The ordinal depends on the declaration order of the SDK's status enum, so this number
     // shifts if that order changes.
     bannerAd.reportLoadFail(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
   }

   @Override
   public void onAdDisplayed(@NonNull InMobiBanner inMobiBanner) {
     AdLog.debug2(InMobiBannerAd.logTag, "onAdDisplayed");
   }

   @Override
   public void onAdDismissed(@NonNull InMobiBanner inMobiBanner) {
     AdLog.debug2(InMobiBannerAd.logTag, "onAdDismissed");
     bannerAd.reportClose();
   }

   @Override
   public void onAdClicked(@NonNull Object obj, @NonNull Map map) {
     InMobiBanner inMobiBanner = (InMobiBanner) obj;
     AdLog.debug2(InMobiBannerAd.logTag, "onAdClicked");
     bannerAd.reportClick();
   }
}
