// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.InterstitialAd (no registry serves the
// Smaato SDK): a loaded interstitial that can be shown.
package com.smaato.sdk.interstitial;

import android.app.Activity;

public abstract class InterstitialAd {
    public abstract void showAd(Activity activity);
}
