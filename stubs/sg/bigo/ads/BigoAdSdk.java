// Stand-in for the Bigo Ads SDK (sg.bigo.ads): no network; ads load at once as blank placeholders.
package sg.bigo.ads;

import android.content.Context;

import adsdk.stub.AdStubs;
import sg.bigo.ads.api.AdConfig;

public final class BigoAdSdk {
    public interface InitListener {
        void onInitialized();
    }

    private static boolean initialized;

    public static void initialize(Context context, AdConfig config, final InitListener listener) {
        AdStubs.init(context);
        initialized = true;
        if (listener != null) AdStubs.post(listener::onInitialized);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
