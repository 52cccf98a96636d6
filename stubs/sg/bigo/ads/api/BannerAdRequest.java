// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class BannerAdRequest {
    final String slotId;
    AdSize[] sizes;

    BannerAdRequest(String slotId) {
        this.slotId = slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private String slotId;
        private AdSize[] sizes;

        public Builder withSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder withAdSizes(AdSize... sizes) {
            this.sizes = sizes;
            return this;
        }
        public BannerAdRequest build() {
            BannerAdRequest request = new BannerAdRequest(slotId);
            request.sizes = sizes;
            return request;
        }
    }
}
