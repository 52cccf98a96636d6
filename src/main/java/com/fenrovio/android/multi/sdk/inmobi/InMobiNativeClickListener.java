/*
 * Click handler for an InMobi native ad view: each click reports the click to the SDK and opens
 * the ad's landing page through the native ad held from construction.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import android.view.View;

import com.inmobi.ads.InMobiNative;

final public class InMobiNativeClickListener implements View.OnClickListener {

   public final InMobiNative nativeAd;

   public InMobiNativeClickListener(InMobiNative inMobiNative) {
     this.nativeAd = inMobiNative;
   }

   @Override
   public final void onClick(View view) {
     this.nativeAd.reportAdClickAndOpenLandingPage();
   }
}
