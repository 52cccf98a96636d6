// Stand-in for the Smaato SDK's com.smaato.sdk.core.framework.VisibilityPrivateConfig
// (no registry serves the Smaato SDK): visible ratio and time.
package com.smaato.sdk.core.framework;

public final class VisibilityPrivateConfig {
    private final double visibilityRatio;
    private final long visibilityTimeMillis;

    private VisibilityPrivateConfig(double visibilityRatio, long visibilityTimeMillis) {
        this.visibilityRatio = visibilityRatio;
        this.visibilityTimeMillis = visibilityTimeMillis;
    }

    public double getVisibilityRatio() {
        return visibilityRatio;
    }

    public long getVisibilityTimeMillis() {
        return visibilityTimeMillis;
    }

    public static final class Builder {
        private double visibilityRatio;
        private long visibilityTimeMillis;

        public Builder visibilityRatio(double ratio) {
            visibilityRatio = ratio;
            return this;
        }

        public Builder visibilityTimeMillis(long millis) {
            visibilityTimeMillis = millis;
            return this;
        }

        public VisibilityPrivateConfig build() {
            return new VisibilityPrivateConfig(visibilityRatio, visibilityTimeMillis);
        }
    }
}
