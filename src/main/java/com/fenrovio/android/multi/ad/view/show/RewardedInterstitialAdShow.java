/*
 * Wraps one rewarded-interstitial ad for a single ad unit, using the factory's createSplash to
 * build the platform object. doLoadAd checks readiness, fetches the factory from PlatformRegistry,
 * builds an inner listener that maps platform callbacks onto base-class notifications, and starts
 * a plain or bid-based load. Progress callbacks are ignored, and closing the ad runs expire, which
 * destroys and drops the platform object.
 */
package com.fenrovio.android.multi.ad.view.show;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.SplashAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.core.AdSdk;
import app.callback.ShowCallback;
import app.model.AdPaid;
import ad.util.CommonUtils;

import java.util.Map;

public class RewardedInterstitialAdShow extends BaseAdInstance {

  private final String tag = RewardedInterstitialAdShow.class.getSimpleName();

  /**
   * Created by doLoadAd and cleared again by a successful expire.
   */
  private SplashAdPlatform<?> rewardedInterstitialAd;

  public RewardedInterstitialAdShow(int platformId, String adId, ShowCallback cb) {
    super(4, platformId, adId, cb);
  }

  @Override
  public void expire() {
    // Exceptions from destroy are printed and swallowed, and the reference is then kept.
    try {
      if (rewardedInterstitialAd != null) {
        rewardedInterstitialAd.destroy();
        rewardedInterstitialAd = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Nullable
  @Override
  public String getPlatformName() {
    if (rewardedInterstitialAd == null) {
      AdLog.isDebugEnabled();
      return null;
    }
    try {
      return rewardedInterstitialAd.getPlatformName();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public boolean isShown() {
    // Constant false; this class keeps no shown flag.
    return false;
  }

  @Override
  protected void doLoadAd() {
    // Readiness failure reports -1005 before any listener or platform object is created.
    if (!AdSdk.getInstance().isAdReady(index)) {
      notifyLoadFail(-1005, 0, "load rewarded Interstitial, platform no init platformId = "+index);
      return;
    }
    AdEventListener listener =
        new AdEventListener() {

          @Override
          public void onEcpm(double ecpm) {
            setEcpm(ecpm);
          }

          @Override
          public void onLoadFail(int errorType, int code, String msg) {
            AdLog.errorTagged(tag, "RewardedInterstitial Load Fail, errorCode = " + errorType);
            notifyLoadFail(errorType, code, msg);
          }

          @Override
          public void onShow() {
            notifyRenderStart();
          }

          @Override
          public void onAdPaid(@Nullable AdPaid adPaid) {
            reportEcpm(adPaid);
          }

          @Override
          public void onLoaded() {
            AdLog.debug2(tag, "RewardedInterstitial Loaded : " + adUnitId);
            notifyLoadSuccess();
          }

          @Override
          public void onClick() {
            notifyRenderEnd();
          }

          @Override
          public void onClose() {
            notifyExposure();
            // Closing ends the exposure and then releases the ad.
            expire();
          }

          @Override
          public void onProgress(int ecpm) {
            // not handled for this ad type
          }

          @Override
          public void onError(int errorType, int code, String msg) {
            reportAdEvent(errorType, code, msg);
          }

          @Override
          public void onBidReceived(AdPaid adPaid) {
            notifyEcpm(adPaid);
          }
        };
    AdPlatformFactory platform = PlatformRegistry.getPlatform(index);
    if (platform == null) {
      // A missing factory is reported here with -1009, the same code the other types use,
      // not the -1005 of the readiness check above.
      notifyLoadFail(-1009, 0, "load rewarded Interstitial, platform no find platformId = "+index);
    } else {
      try {
        // Creation is inside the try, so a factory exception is reported as -1008 like one from
        // the load calls.
        rewardedInterstitialAd = platform.createSplash(listener);
        // Null bid info loads with the buildExtraMap map; otherwise loadWithBid receives the bid
        // info.
        if (getBidInfo() == null) {
          Map<String,Object> map = buildExtraMap();
          rewardedInterstitialAd.loadWithParams(adUnitId,map);
        } else {
          rewardedInterstitialAd.loadWithBid(adUnitId,getBidInfo());
        }
      } catch (Throwable e) {
        e.printStackTrace();
        notifyLoadFail(-1008, 0, "load rewarded Interstitial exception, platformId = " + index +"error : "+ CommonUtils.stackTraceToString(e));
      }
    }
  }
}
