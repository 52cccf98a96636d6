/*
 * Wraps one platform rewarded ad for a single ad unit. doLoadAd checks readiness, gets the factory
 * from PlatformRegistry, creates the ad with an inner listener and starts a plain or bid-based
 * load. The listener maps platform callbacks onto base-class notifications, so the load result
 * reaches the ShowCallback through notifyLoadSuccess or notifyLoadFail. Closing the ad runs
 * expire, which destroys the platform object and drops the reference.
 */
package com.fenrovio.android.multi.ad.view.show;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.core.AdSdk;
import app.callback.ShowCallback;
import app.model.AdPaid;
import ad.util.CommonUtils;

import java.util.Map;

public class RewardedAdShow extends BaseAdInstance {

  private final String tag = RewardedAdShow.class.getSimpleName();

  /**
   * Created by doLoadAd and set to null again by a successful expire.
   */
  private RewardAdPlatform<?> rewardedAd;

  public RewardedAdShow(int platformId, String adId, ShowCallback cb) {
    super(4, platformId, adId, cb);
  }

  @Override
  public void expire() {
    try {
      if (rewardedAd != null) {
        // The reference is cleared only if destroy returns normally. Exceptions are printed and
        // swallowed.
        rewardedAd.destroy();
        rewardedAd = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Nullable
  @Override
  public String getPlatformName() {
    if (rewardedAd == null) {
      AdLog.isDebugEnabled();
      return null;
    }
    try {
      return rewardedAd.getPlatformName();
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
    // Readiness failure reports -1005 and returns before the listener or ad exists.
    if (!AdSdk.getInstance().isAdReady(index)) {
      notifyLoadFail(-1005, 0, "load rewarded, platform no init platformId = "+index);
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
            AdLog.errorTagged(tag, "Rewarded Load Fail, errorCode = " + errorType);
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
            AdLog.debug2(tag, "Rewarded Loaded : " + adUnitId);
            notifyLoadSuccess();
          }

          @Override
          public void onClick() {
            notifyRenderEnd();
          }

          @Override
          public void onClose() {
            // Closing ends the exposure and then releases the ad.
            notifyExposure();
            expire();
          }

          @Override
          public void onProgress(int ecpm) {
            ShowCallback callback = RewardedAdShow.this.listener;
            if (callback != null) {
              callback.onShowFailed( adType,index, adUnitId,ecpm,RewardedAdShow.this);
            }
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
      notifyLoadFail(-1009, 0, "load rewarded, platform no find platformId = "+index);
    } else {
      try {
        // Creation is inside the try, so a factory exception is reported as -1008 like one from
        // the load calls.
        rewardedAd = platform.createReward(listener);
        // Null bid info loads with the buildExtraMap map; otherwise loadWithBid receives the bid
        // info.
        if (getBidInfo() == null) {
          Map<String,Object> map = buildExtraMap();
          rewardedAd.loadWithParams(adUnitId,map);
        } else {
          rewardedAd.loadWithBid(adUnitId,getBidInfo());
        }
      } catch (Throwable e) {
        e.printStackTrace();
        notifyLoadFail(-1008, 0, "load rewarded exception, platformId = " + index +"error : "+ CommonUtils.stackTraceToString(e));
      }
    }
  }
}
