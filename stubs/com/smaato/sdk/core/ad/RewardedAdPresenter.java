// Stand-in for the Smaato SDK's com.smaato.sdk.core.ad.RewardedAdPresenter
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.ad;

public interface RewardedAdPresenter extends AdPresenter {
    interface Listener {
    }
}
