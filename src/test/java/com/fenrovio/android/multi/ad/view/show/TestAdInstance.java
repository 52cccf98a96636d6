package com.fenrovio.android.multi.ad.view.show;

/** An ad instance of no platform for the tests: it loads at once and counts its expiry. */
public class TestAdInstance extends BaseAdInstance {
    public int expired;
    public boolean shown;

    public TestAdInstance(String adUnitId) {
        super(2, 0, adUnitId, null);
    }

    @Override
    protected void doLoadAd() {
        notifyLoadSuccess();
    }

    /** Moves the load time back, as if the ad had been cached for [ageMs]. */
    public void age(long ageMs) {
        loadSuccessTime = System.currentTimeMillis() - ageMs;
    }

    @Override
    public void expire() {
        expired++;
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    @Override
    public String getPlatformName() {
        return "test";
    }
}
