// Stand-in for the full-screen ad activities of the ad SDKs (Mintegral, Bigo, InMobi, AppLovin,
// Pangle, TradPlus, Google Mobile Ads): a blank screen that back closes.
package adsdk.stub;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class BlankAdActivity extends Activity {
    static final String EXTRA_ID = "adsdk.stub.screen";
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setContentDescription("ad");
        setContentView(root);
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        AdStubs.Screen screen = AdStubs.screen(id, false);
        if (screen != null) screen.onShown();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdStubs.Screen screen = AdStubs.screen(id, true);
        if (screen != null) screen.onClosed();
    }
}
