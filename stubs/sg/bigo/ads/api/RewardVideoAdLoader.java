// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class RewardVideoAdLoader extends BaseLoader<RewardVideoAd, RewardVideoAdRequest> {
    @Override
    RewardVideoAd create(RewardVideoAdRequest request) {
        return new RewardVideoAd();
    }

    public static class Builder {
        private AdLoadListener<RewardVideoAd> listener;

        public Builder withAdLoadListener(AdLoadListener<RewardVideoAd> listener) {
            this.listener = listener;
            return this;
        }

        public RewardVideoAdLoader build() {
            RewardVideoAdLoader loader = new RewardVideoAdLoader();
            loader.listener = listener;
            return loader;
        }
    }
}
