// Stand-in for the Smaato SDK's com.smaato.sdk.richmedia.ad.RichMediaAdLoaderPlugin
// (no registry serves the Smaato SDK).
package com.smaato.sdk.richmedia.ad;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.util.fi.NullableFunction;

public class RichMediaAdLoaderPlugin {
    public RichMediaAdLoaderPlugin(AdPresenterNameShaper nameShaper,
                                   NullableFunction<String, AdPresenterBuilder> builderLookup) {
    }
}
