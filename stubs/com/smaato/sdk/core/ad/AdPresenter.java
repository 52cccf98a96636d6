// Stand-in for the Smaato SDK's com.smaato.sdk.core.ad.AdPresenter
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.ad;

public interface AdPresenter {
    void release();
}
