package lib.stats.sdk.core.server;

/**
 * Address of the statistics server. The app names its host in code, but uploads go to the
 * address of the setting: system property "stats.server", else "app.server" (the local stand-in
 * server), else http://127.0.0.1:8089. The named host is only kept.
 */
public class ServerConfig {
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8089";
    private static volatile String name = "";
    private static volatile String host = "";

    public static void setServer(String name, String host) {
        ServerConfig.name = name;
        ServerConfig.host = host;
    }

    public static String getHost() {
        return host;
    }

    public static String getServer() {
        String server = System.getProperty("stats.server");
        if (server == null || server.isEmpty()) {
            server = System.getProperty("app.server", DEFAULT_SERVER);
        }
        return server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
    }

    /**
     * Where statistics batches are posted.
     */
    public static String getReportUrl() {
        return getServer() + "/stats/report";
    }
}
