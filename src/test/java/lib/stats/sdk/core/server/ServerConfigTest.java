/*
 * Checks how ServerConfig builds the report URL: "stats.server" wins over "app.server",
 * "/stats/report" is appended with a single slash, and the host given to setServer is ignored.
 */
package lib.stats.sdk.core.server;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ServerConfigTest {
    @After
    public void tearDown() {
        System.clearProperty("stats.server");
        System.clearProperty("app.server");
    }

    @Test
    public void namedHostIsNotUsed() {
        ServerConfig.setServer("", "203.0.113.10");
        // With neither property set, the loopback default on port 8089 comes back.
        assertEquals("http://127.0.0.1:8089/stats/report", ServerConfig.getReportUrl());
    }

    @Test
    public void statsServerWinsOverAppServer() {
        System.setProperty("app.server", "http://127.0.0.1:9000/");
        assertEquals("http://127.0.0.1:9000/stats/report", ServerConfig.getReportUrl());
        System.setProperty("stats.server", "http://127.0.0.1:9100");
        assertEquals("http://127.0.0.1:9100/stats/report", ServerConfig.getReportUrl());
    }
}
