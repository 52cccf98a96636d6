/*
 * Wraps one platform app-open ad for a single ad unit, built on the load state, index and adUnitId
 * kept by BaseAdInstance. doLoadAd checks SDK readiness, looks up the platform factory through
 * PlatformRegistry, creates the ad with an inner listener and starts either a plain or a bid-based
 * load. The listener turns platform callbacks into base-class notifications, so isLoadSuccess only
 * turns true after the platform reports onLoaded. show passes its checks only after that success,
 * and closing the ad runs expire, which destroys and drops the platform object.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.core.AdSdk;
import com.fenrovio.android.multi.admanager.AdTaskRunner;
import app.callback.ShowCallback;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;

import java.util.Map;

public class AppOpenAdShow extends BaseAdInstance {

  private final String tag = AppOpenAdShow.class.getSimpleName();
  /**
   * Load timeout in milliseconds, passed unchanged to both loadWithParams and loadWithBid.
   */
  private final int timeout;
  private AdsAppOpen<?> appOpenAd;
  /**
   * Set at the start of every show call, even when the checks fail, so isShown reports that a show
   * was attempted, not that the ad appeared.
   */
  private boolean shown = false;

  public AppOpenAdShow(int platformId, String adId, int timeoutMs, ShowCallback callback) {
    super(5, platformId, adId, callback);
    timeout = timeoutMs;
  }

  /**
   * Returns true as soon as the readiness, load and expiry checks pass; showAd itself runs later
   * on AdTaskRunner, so its outcome never changes this result. When any check fails, -2002 is
   * reported with all three check values and false is returned.
   */
  public boolean show(@Nullable Activity activity) {
    shown = true;
    if (AdSdk.getInstance().isAdReady(index) && isLoadSuccess() && !isExpired()) {
      AdTaskRunner.post(
          () -> {
            // appOpenAd is read when the task runs, so an expire between posting and running
            // leaves it null and takes the reporting branch instead of showing.
            if (appOpenAd == null || !appOpenAd.showAd(activity)) {
              if (appOpenAd == null) {
                AdReportHelper.reportEvent(index, 5, -2002, 0, tag + "adAppOpen = null");
              }
              AdLog.debug2(tag, "AppOpen not loaded.");
            }
          });
    } else {
      AdReportHelper.reportEvent(
          index,
          5,
          -2002,
          0,
          tag
              + " | isInited : "
              + AdSdk.getInstance().isAdReady(index)
              + " | isLoaded : "
              + isLoadSuccess()
              + " | isAdExpired : "
              + isExpired());
      return false;
    }

    return true;
  }

  @Override
  public void expire() {
    // Exceptions from destroy are printed and swallowed, and in that case appOpenAd keeps its
    // reference.
    try {
      if (appOpenAd != null) {
        appOpenAd.destroy();
        appOpenAd = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Nullable
  @Override
  public String getPlatformName() {
    if (appOpenAd == null) {
      AdLog.isDebugEnabled();
      return null;
    }
    try {
      return appOpenAd.getPlatformName();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  public boolean isShown() {
    return shown;
  }

  @Override
  protected void doLoadAd() {
    // A platform that is not ready fails the load at once with -1005, before any listener or
    // platform object is created.
    if (!AdSdk.getInstance().isAdReady(index)) {
      notifyLoadFail(-1005, 0, "load AppOpen, platform no init platformId = "+index);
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
            AdLog.errorTagged(tag, "AppOpen Load Fail, errorCode = " + errorType);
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
            AdLog.debug2(tag, ("AppOpen Loaded"));
            notifyLoadSuccess();
          }

          @Override
          public void onClick() {
            notifyRenderEnd();
          }

          @Override
          public void onClose() {
            // Closing ends the exposure and then releases the ad, so this instance cannot be shown
            // again.
            notifyExposure();
            expire();
          }

          @Override
          public void onProgress(int ecpm) {
            // AppOpenAd has no incentive callback.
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
      notifyLoadFail(-1009, 0, "load AppOpen, platform no find platformId = "+index);
    } else {
      try {
        appOpenAd = platform.createAppOpen(listener);
        // With no bid info the ad loads with the map from buildExtraMap; otherwise the bid info
        // goes to loadWithBid and no extra map is built.
        if (getBidInfo() == null) {
          Map<String,Object> map = buildExtraMap();
          appOpenAd.loadWithParams(timeout,adUnitId,map);
        } else {
          appOpenAd.loadWithBid(timeout,adUnitId,getBidInfo());
        }
      } catch (Throwable e) {
        e.printStackTrace();
        notifyLoadFail(
            -1008, 0, "load AppOpen exception, platformId = " + index +"error : "+ CommonUtils.stackTraceToString(e));
      }
    }
  }
}
