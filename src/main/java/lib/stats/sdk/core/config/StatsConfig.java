package lib.stats.sdk.core.config;

/**
 * Switches of the statistics SDK. autoStart: whether the SDK starts its uploader by itself when
 * initialised (the app turns it off and starts it when ready).
 */
public class StatsConfig {
    public static volatile boolean autoStart = true;
}
