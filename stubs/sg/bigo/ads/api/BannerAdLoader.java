// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class BannerAdLoader extends BaseLoader<BannerAd, BannerAdRequest> {
    @Override
    BannerAd create(BannerAdRequest request) {
        return new BannerAd(request);
    }

    public static class Builder {
        private AdLoadListener<BannerAd> listener;

        public Builder withAdLoadListener(AdLoadListener<BannerAd> listener) {
            this.listener = listener;
            return this;
        }

        public BannerAdLoader build() {
            BannerAdLoader loader = new BannerAdLoader();
            loader.listener = listener;
            return loader;
        }
    }
}
