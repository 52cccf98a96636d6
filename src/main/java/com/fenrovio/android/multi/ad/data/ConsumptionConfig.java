package com.fenrovio.android.multi.ad.data;

/** Consumption-rate limit: impressions per scene, and how many loads must succeed first. */
public class ConsumptionConfig {
    private double sceneImprRate;
    private int successThreshold;

    public double getSceneImprRate() {
        return sceneImprRate;
    }

    public int getSuccessThreshold() {
        return successThreshold;
    }
}
