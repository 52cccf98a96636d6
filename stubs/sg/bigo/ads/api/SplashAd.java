// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

import android.view.ViewGroup;

public class SplashAd extends BaseAd {
    /** Shows the blank placeholder in the app's container; closing is left to the app. */
    public void showInAdContainer(ViewGroup container) {
        container.addView(adsdk.stub.AdStubs.placeholder(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdInteractionListener l = listener;
        if (l != null) {
            l.onAdOpened();
            l.onAdImpression();
        }
    }
}
