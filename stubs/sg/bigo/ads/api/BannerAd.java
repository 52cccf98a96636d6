// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

import android.view.View;

public class BannerAd extends BaseAd {
    private View view;

    BannerAd(BannerAdRequest request) {
    }

    /** The blank placeholder view; its attachment counts as the impression. */
    public View adView() {
        if (view == null && !destroyed) {
            view = adsdk.stub.AdStubs.placeholder(null);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    AdInteractionListener l = listener;
                    if (l != null) l.onAdImpression();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }
}
