// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public interface AdInteractionListener {
    void onAdError(AdError error);

    void onAdImpression();

    void onAdClicked();

    void onAdOpened();

    void onAdClosed();
}
