package common.core.sdk.base.config;

/**
 * Debug switch of the statistics SDK: when set, the SDK logs what it does. Off unless the
 * system property stats.debug is "true".
 */
public class DebugConfig {
    public static boolean debug = Boolean.getBoolean("stats.debug");
}
