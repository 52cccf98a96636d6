// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class SplashAdLoader extends BaseLoader<SplashAd, SplashAdRequest> {
    @Override
    SplashAd create(SplashAdRequest request) {
        return new SplashAd();
    }

    public static class Builder {
        private AdLoadListener<SplashAd> listener;

        public Builder withAdLoadListener(AdLoadListener<SplashAd> listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoader build() {
            SplashAdLoader loader = new SplashAdLoader();
            loader.listener = listener;
            return loader;
        }
    }
}
