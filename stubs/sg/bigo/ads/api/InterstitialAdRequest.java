// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class InterstitialAdRequest {
    final String slotId;
    AdSize[] sizes;

    InterstitialAdRequest(String slotId) {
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

        public InterstitialAdRequest build() {
            InterstitialAdRequest request = new InterstitialAdRequest(slotId);
            request.sizes = sizes;
            return request;
        }
    }
}
