/*
 * Keeps one ad factory per platform id for the whole process, creating it on first request from
 * the class that the platform's AdManager entry names, then caching it in a static SparseArray.
 * Holding the array's lock for the whole lookup keeps two threads from building two factories for
 * the same id.
 */
package com.fenrovio.android.multi.ad.view.show;

import android.util.SparseArray;

import com.fenrovio.android.multi.ad.view.impl.AdPlatform;

import ads.sdk.core.AdManager;

public class PlatformRegistry {

  private static final SparseArray<AdPlatformFactory> platforms = new SparseArray<>();

  /** 获取平台广告 factory，首次获取时创建并缓存 */
  public static AdPlatformFactory getPlatform(int platformId) {
    synchronized (platforms) {
      AdPlatformFactory factory = platforms.get(platformId);
      if (factory == null) {
        AdPlatform adPlatform = AdManager.getInstance().getAd(platformId);
        if (adPlatform != null) {
          Class<?> cls = adPlatform.getShowClass();
          if (cls != null) {
            try {
              // Needs an accessible no-argument constructor; when reflection fails factory stays
              // null, nothing is cached, and the next call tries again.
              factory = (AdPlatformFactory) cls.newInstance();
            } catch (IllegalAccessException e) {
              e.printStackTrace();
            } catch (InstantiationException e) {
              e.printStackTrace();
            }
          }
        }
        if (factory != null) {
          platforms.put(platformId, factory);
        }
      }
      return factory;
    }
  }
}
