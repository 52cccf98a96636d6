// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads.api;

public class SplashAdRequest {
    final String slotId;
    AdSize[] sizes;

    SplashAdRequest(String slotId) {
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

        /**
         * This stub ignores the app name here and the logo below, while Bigo Ads uses them to
         * brand its splash screen.
         */
        public Builder withAppName(String name) {
            return this;
        }

        public Builder withAppLogo(int resId) {
            return this;
        }
        public SplashAdRequest build() {
            SplashAdRequest request = new SplashAdRequest(slotId);
            request.sizes = sizes;
            return request;
        }
    }
}
