/*
 * Loads and renders one platform native ad for a single ad unit. doLoadAd checks readiness and the
 * factory, creates the ad with a NativeAdShowListener bound to this instance, and starts a plain
 * or bid-based load; that listener calls back into this object's notify methods. showInto renders
 * the loaded ad into a container on the main thread through CommonUtils.renderNativeAd. expire
 * marks the instance destroyed and releases the platform object.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.core.AdSdk;
import app.callback.ShowCallback;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;

import java.util.Map;

/**
 * Show wrapper for native ads, with ad type 3. Platform events go through NativeAdShowListener
 * instead of an inner listener.
 */
public class NativeAdShow extends BaseAdInstance {

  /**
   * Package-visible so NativeAdShowListener can log under the same tag.
   */
  static final String logTag = "i";
  private boolean shown = false;
  private boolean destroyed = false;
  private NativeAdPlatform<?> nativeAd;
  /**
   * Main-looper handler, so rendering in showInto runs on the UI thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  public NativeAdShow(int platformId, String adId, ShowCallback cb) {
    super(3, platformId, adId, cb);
  }

  public boolean isDestroyed() {
    return destroyed;
  }

  public NativeAdShow showInto(ViewGroup container, int adStyle) {
    // Set before the null check, so isShown is true even when nothing is rendered.
    shown = true;
    if (nativeAd != null) {
      // nativeAd is read when the Runnable runs, and any exception during rendering, including one
      // from an ad cleared in between, is swallowed.
      handler.post(
              new Runnable(){
                @Override
                public void run() {
                  try {
                    CommonUtils.renderNativeAd(nativeAd, container, adStyle);
                  } catch (Exception ignored) { }
                }
              });
    } else {
      AdReportHelper.reportEvent(index, 3, -2002, 0, logTag + " | adsNative == null");
    }
    return this;
  }

  @Override
  public void expire() {
    destroyed = true;
    try {
      if (nativeAd != null) {
        // The reference is cleared only if destroy returns normally.
        nativeAd.destroy();
        nativeAd = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public String getPlatformName() {
    if (nativeAd == null) {
      return null;
    }
    try {
      return nativeAd.getPlatformName();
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
    AdLog.isDebugEnabled();
    if (!AdSdk.getInstance().isAdReady(index)) {
      notifyLoadFail(-1005, 0, "load native, platform no init platformId = "+index);
      return;
    }
    AdPlatformFactory platform = PlatformRegistry.getPlatform(index);
    if (platform == null) {
      notifyLoadFail(-1009, 0, "load native, platform no find platformId = "+index);
    } else {
      // 廣告实例
      nativeAd = platform.createNative(new NativeAdShowListener(this));
      // A null from createNative is reported with the same -1009 code and message as a missing
      // factory.
      if (nativeAd == null) {
        notifyLoadFail(-1009, 0, "load native, platform no find platformId = "+index);
      } else {
        try {
          // Null bid info loads with the buildExtraMap map; otherwise loadWithBid receives the bid
          // info.
          if (getBidInfo() == null) {
            Map<String,Object> map = buildExtraMap();
            nativeAd.loadWithParams(adUnitId,map);
          } else {
            nativeAd.loadWithBid(adUnitId, getBidInfo());
          }
        } catch (Throwable e) {
          e.printStackTrace();
          notifyLoadFail(
              -1008, 0, "load native exception, platformId = " + index +"error : "+ CommonUtils.stackTraceToString(e));
        }
      }
    }
  }
}
