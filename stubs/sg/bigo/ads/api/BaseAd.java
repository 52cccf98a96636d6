// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

/** Common part of the stand-in ads: a zero bid and the listener the app set. */
abstract class BaseAd implements Ad {
    AdInteractionListener listener;
    boolean destroyed;

    @Override
    public AdBid getBid() {
        return new AdBid();
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    /** Full-screen show: the blank screen opens (opened, impression) and back closes it. */
    void showScreen() {
        adsdk.stub.AdStubs.showFullScreen(null, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                AdInteractionListener l = listener;
                if (l != null) {
                    l.onAdOpened();
                    l.onAdImpression();
                }
            }

            @Override
            public void onClosed() {
                AdInteractionListener l = listener;
                if (l != null) l.onAdClosed();
            }
        });
    }
}
