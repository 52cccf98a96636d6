// Stand-in for the Smaato SDK's com.smaato.sdk.core.ad.AdPresenterNameShaper
// (no registry serves the Smaato SDK): the DI name of an ad format's
// presenter builder.
package com.smaato.sdk.core.ad;

public class AdPresenterNameShaper {
    public String shapeName(AdFormat adFormat, Class<? extends AdPresenter> presenterClass) {
        return adFormat + presenterClass.getSimpleName();
    }
}
