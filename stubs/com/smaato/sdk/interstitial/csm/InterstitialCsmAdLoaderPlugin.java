// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.csm.InterstitialCsmAdLoaderPlugin
// (no registry serves the Smaato SDK).
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.util.fi.NullableFunction;

public class InterstitialCsmAdLoaderPlugin {
    public InterstitialCsmAdLoaderPlugin(AdPresenterNameShaper nameShaper,
                                         NullableFunction<String, AdPresenterBuilder> builderLookup) {
    }
}
