/*
 * Passes each platform native-ad callback on to the owning NativeAdShow, reaching its
 * package-visible notify and report methods and its fields directly. It keeps no state besides the
 * owner, and NativeAdShow builds a new one for each load. Load failures and successes are also
 * logged under NativeAdShow.logTag.
 */
package com.fenrovio.android.multi.ad.view.show;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

// 將廣告事件轉發給 NativeAdShow
class NativeAdShowListener implements ExtendedAdEventListener {

  /**
   * Fixed at construction; every callback below acts on this instance.
   */
  private final NativeAdShow owner;

  NativeAdShowListener(NativeAdShow own) {
    owner = own;
  }

  @Override
  public void onEcpm(double ecpm) {
    owner.setEcpm(ecpm);
  }

  @Override
  public void onLoadFail(int errorType, int code, String msg) {
    AdLog.errorTagged(NativeAdShow.logTag, "Native Load Fail, errorCode = " + errorType);
    owner.notifyLoadFail(errorType, code, msg);
  }

  @Override
  public void onShow() {
    owner.notifyRenderStart();
  }

  @Override
  public void onAdPaid(@Nullable AdPaid adPaid) {
    owner.reportEcpm(adPaid);
  }

  @Override
  public void onLoaded() {
    AdLog.debug2(NativeAdShow.logTag, "Native Loaded : " + owner.adUnitId);
    owner.notifyLoadSuccess();
  }

  @Override
  public void onClick() {
    owner.notifyRenderEnd();
  }

  /**
   * Unlike most full-screen types, closing here does not expire the ad.
   */
  @Override
  public void onClose() {
    // Only the exposure is reported; the native ad stays loaded after closing.
    owner.notifyExposure();
  }

  @Override
  public void onProgress(int ecpm) {
    // native 无激励回调
  }

  @Override
  public void onError(int errorType, int code, String msg) {
    owner.reportAdEvent(errorType, code, msg);
  }

  @Override
  public void onReward() {
    if (owner.listener != null) {
      owner.listener.onLoadFailed(owner.index,owner.adUnitId,owner);
    }
  }

  @Override
  public void onBidReceived(AdPaid adPaid) {
    owner.notifyEcpm(adPaid);
  }
}
