/*
 * Wraps one platform interstitial ad for a single ad unit. doLoadAd checks readiness, fetches the
 * factory from PlatformRegistry, creates the ad with an inner listener that maps platform
 * callbacks onto base-class notifications, and starts a plain or bid-based load. show presents the
 * loaded ad synchronously on the calling thread once the load has succeeded. Closing the ad runs
 * expire, which marks the instance destroyed and releases the platform object, so a closed
 * instance cannot be shown again.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.core.AdSdk;
import app.callback.ShowCallback;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;

import java.util.Map;

public class InterstitialAdShow extends BaseAdInstance {

  private final String tag = InterstitialAdShow.class.getSimpleName();
  private FullScreenAdPlatform<?> interstitialAd;
  private boolean shown = false;
  private boolean destroyed = false;

  public InterstitialAdShow(int platformId, String adId, ShowCallback callback) {
    super(2, platformId, adId, callback);
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  /**
   * Unlike the app-open wrapper, showAd runs directly on the caller's thread, and shown is set
   * only after the readiness, load and expiry checks pass. It still returns true when the ad is
   * null or showAd returns false; only a failed check reports -2002 and returns false.
   */
  public boolean show(@Nullable Activity activity, boolean immediateShow) {
    if (AdSdk.getInstance().isAdReady(index) && isLoadSuccess() && !isExpired()) {
      // The short-circuit keeps showAd from running on a null ad; only the null case is reported,
      // while a false from showAd is only logged.
      if (interstitialAd == null || !interstitialAd.showAd(activity)) {
        if (interstitialAd == null) {
          AdReportHelper.reportEvent(index, 2, -2002, 0, tag + "adInterstitial = null");
        }
        AdLog.debug2(tag, "interstitial not loaded.");
      }
    } else {
      AdReportHelper.reportEvent(
          index,
          2,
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

    shown = true;
    return true;
  }

  @Override
  public void expire() {
    // Set before destroy, so the flag holds even when destroy throws.
    destroyed = true;
    try {
      if (interstitialAd != null) {
        // The reference is cleared only if destroy returns normally.
        interstitialAd.destroy();
        interstitialAd = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getPlatformName() {
    if (interstitialAd == null) {
      AdLog.isDebugEnabled();
      return null;
    }
    try {
      return interstitialAd.getPlatformName();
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
    // Readiness failure reports -1005 before any listener or platform object is created.
    if (!AdSdk.getInstance().isAdReady(index)) {
      notifyLoadFail(-1005, 0, "load interstitial, platform no init platformId = "+index);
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
            AdLog.errorTagged(tag, "Interstitial Load Fail, errorCode = " + errorType);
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
            AdLog.debug2(tag, "Interstitial Loaded : " + adUnitId);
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
            // Interstitial 没有激励回调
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
      notifyLoadFail(-1009, 0, "load interstitial, platform no find platformId = "+index);
    } else {
      try {
        // Creation sits inside the try, so a factory exception becomes a -1008 load failure like
        // one thrown by the load calls.
        interstitialAd = platform.createInterstitial(listener);

        // Null bid info loads with the buildExtraMap map; otherwise loadWithBid receives the bid
        // info.
        if (getBidInfo() == null) {
          Map<String,Object> map = buildExtraMap();
          interstitialAd.loadWithParams(adUnitId,map);
        } else {
          interstitialAd.loadWithBid(adUnitId,getBidInfo());
        }
      } catch (Throwable e) {
        e.printStackTrace();
        notifyLoadFail(-1008, 0, "load interstitial exception, platformId = " + index +"error : "+ CommonUtils.stackTraceToString(e));
      }
    }
  }
}
