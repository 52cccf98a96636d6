// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class InterstitialAdLoader extends BaseLoader<InterstitialAd, InterstitialAdRequest> {
    @Override
    InterstitialAd create(InterstitialAdRequest request) {
        return new InterstitialAd();
    }

    public static class Builder {
        private AdLoadListener<InterstitialAd> listener;

        public Builder withAdLoadListener(AdLoadListener<InterstitialAd> listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialAdLoader build() {
            InterstitialAdLoader loader = new InterstitialAdLoader();
            loader.listener = listener;
            return loader;
        }
    }
}
