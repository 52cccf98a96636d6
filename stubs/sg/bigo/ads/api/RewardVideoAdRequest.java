// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class RewardVideoAdRequest {
    final String slotId;
    AdSize[] sizes;

    RewardVideoAdRequest(String slotId) {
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

        public RewardVideoAdRequest build() {
            RewardVideoAdRequest request = new RewardVideoAdRequest(slotId);
            request.sizes = sizes;
            return request;
        }
    }
}
