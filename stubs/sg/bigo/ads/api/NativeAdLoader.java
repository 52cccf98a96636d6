// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class NativeAdLoader extends BaseLoader<NativeAd, NativeAdRequest> {
    @Override
    NativeAd create(NativeAdRequest request) {
        return new NativeAd();
    }

    public static class Builder {
        private AdLoadListener<NativeAd> listener;

        public Builder withAdLoadListener(AdLoadListener<NativeAd> listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoader build() {
            NativeAdLoader loader = new NativeAdLoader();
            loader.listener = listener;
            return loader;
        }
    }
}
