// Stand-in for the Smaato SDK's com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.rewarded.csm;

public interface SMARewardedNetworkEvent {
}
