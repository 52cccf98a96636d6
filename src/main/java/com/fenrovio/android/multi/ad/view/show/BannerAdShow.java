/*
 * Wraps one platform banner for a single ad unit and size. doLoadAd checks readiness, gets the
 * factory from PlatformRegistry, creates the banner with a listener that counts load, failure and
 * show events, and starts a plain or bid-based load. showInto posts the rendering into a caller's
 * container to the main thread. Because a banner can report several loads and shows, the listener
 * sends only the first result of each through the normal notify path and routes later ones to
 * ErrorCallback. expire marks the instance destroyed and releases the banner.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.core.AdSdk;
import app.callback.ErrorCallback;
import app.callback.ShowCallback;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;

import java.util.Map;

public class BannerAdShow extends BaseAdInstance {

  private final String tag = BannerAdShow.class.getSimpleName();
  /**
   * Size value passed unchanged to the platform load calls.
   */
  private final int adSize;
  private boolean shown = false;
  private boolean destroyed = false;
  /**
   * Bound to the main looper, so the view work in showInto runs on the UI thread whichever thread
   * calls it.
   */
  Handler handler = new Handler(Looper.getMainLooper());
  private AdsBanner<?> banner;

  public BannerAdShow(int platformId, String adId, int adSize, ShowCallback listener) {
    super(1, platformId, adId, listener);
    this.adSize = adSize;
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  /**
   * 廣告資訊顯示在容器內
   */
  public BannerAdShow showInto(ViewGroup container, @ColorInt int bgColor) {
    // Set before the null check, so a call made with no banner still makes isShown true.
    shown = true;
    if (banner != null) {
      // The banner field is read when the Runnable runs; if expire cleared it in between, the
      // resulting NullPointerException is absorbed by the catch, as is any exception from
      // setBackgroundColor or showAd.
      handler.post(
          new Runnable() {
            @Override
            public void run() {
              try {
                container.setBackgroundColor(bgColor);
                banner.showAd(container);
              } catch (Exception ignored) {
              }
            }
          });
    } else {
      // Nothing is posted before a load has created the banner or after expire; only -2002 is
      // reported.
      AdReportHelper.reportEvent(index, 1, -2002, 0, tag + "adBanner = null");
    }
    return this;
  }

  /** 回收實例 */
  @Override
  public void expire() {
    // Set before destroy, so isDestroyed is true even when destroy throws.
    destroyed = true;
    try {
      if (banner != null) {
        banner.destroy();
        banner = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Nullable
  @Override
  public String getPlatformName() {
    if (banner == null) {
      AdLog.isDebugEnabled();
      return null;
    }
    try {
      return banner.getPlatformName();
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
    // Readiness failure reports -1005 and returns before a listener or banner exists.
    if (!AdSdk.getInstance().isAdReady(index)) {
      notifyLoadFail(-1005, 0, "load banner, platform no init platformId = "+index);
      return;
    }
    AdEventListener listener =
        new AdEventListener() {
          // These counters belong to the listener, which doLoadAd creates anew on each call, so
          // every load starts counting from zero.
          private int successCount = 0;
          private int failCount = 0;
          private int loadedCount = 0;

          @Override
          public void onEcpm(double ecpm) {
            setEcpm(ecpm);
          }

          @Override
          public void onLoadFail(int errorType, int code, String msg) {
            AdLog.errorTagged(
                tag, "Banner onADPLoadFail Fail, adId : " + adUnitId + " | errorCode = " + errorType);
            // Only a first result reaches notifyLoadFail: a failure after one success or one
            // earlier failure only increments failCount. When that first failure has error type
            // -1001, the banner is also expired.
            if (successCount == 0 && failCount == 0) {
              notifyLoadFail(errorType, code, msg);
              if (errorType == -1001) {
                expire();
              }
            }
            failCount++;
          }

          @Override
          public void onShow() {
            // The first onShow starts the render. Every later one is only forwarded to
            // ErrorCallback.
            if (loadedCount == 0) {
              notifyRenderStart();
            } else {
              ShowCallback callback = BannerAdShow.this.listener;
              if (callback instanceof ErrorCallback) {
                ((ErrorCallback) callback).onError( index,adUnitId);
              }
            }
            loadedCount++;
          }

          @Override
          public void onAdPaid(@Nullable AdPaid adPaid) {
            reportEcpm(adPaid);
          }

          @Override
          public void onLoaded() {
            AdLog.debug2(tag, "Banner onADPLoadSuccess : " + adUnitId);
            // For example, the first onLoaded calls notifyLoadSuccess, while the second calls
            // reportLoadTime and then ErrorCallback.onError.
            if (successCount == 0 && failCount == 0) {
              notifyLoadSuccess();
            } else {
              reportLoadTime();
              ShowCallback callback = BannerAdShow.this.listener;
              if (callback instanceof ErrorCallback) {
                ((ErrorCallback) callback).onError(index, adUnitId);
              }
            }
            successCount++;
          }

          @Override
          public void onClick() {
            notifyRenderEnd();
          }

          @Override
          public void onClose() {
            // Unlike the full-screen types, closing does not expire the banner.
            notifyExposure();
          }

          @Override
          public void onProgress(int ecpm) {
            // banner has no incentive callback.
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
      notifyLoadFail(-1009, 0, "load banner, platform no find platformId = "+index);
    } else {
      try {
        // createBanner is inside the try, so a factory that throws is reported as -1008 just like
        // a failed load start.
        banner = platform.createBanner(listener);
        AdLog.isDebugEnabled();
        // Null bid info selects loadWithParams with the buildExtraMap map; otherwise loadWithBid
        // gets the bid info.
        if (getBidInfo() == null) {
          Map<String,Object> map = buildExtraMap();
          banner.loadWithParams(adUnitId,adSize,map);
        } else {
          banner.loadWithBid(adUnitId,adSize,getBidInfo());
        }
      } catch (Throwable e) {
        e.printStackTrace();
        notifyLoadFail(
            -1008, 0, "load banner exception, platformId = " + index +"error : "+ CommonUtils.stackTraceToString(e));
      }
    }
  }

}
