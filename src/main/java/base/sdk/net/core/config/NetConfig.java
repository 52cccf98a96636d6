package base.sdk.net.core.config;

/** Network settings: debug logs request bodies (system property net.debug=true). */
public class NetConfig {
    public static boolean debug = Boolean.getBoolean("net.debug");
}
