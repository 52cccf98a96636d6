// Stand-in for the Smaato SDK's com.smaato.sdk.video.ad.DiVideoAdLayer
// (no registry serves the Smaato SDK): the video ad layer registers
// nothing here.
package com.smaato.sdk.video.ad;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.DiRegistry;

public final class DiVideoAdLayer {
    public static DiRegistry createRegistry(AdPresenterNameShaper nameShaper, String moduleDiName) {
        return new DiRegistry();
    }
}
