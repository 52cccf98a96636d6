/*
 * Runs EventTracker against a local server that TestPhone starts, which writes incoming requests
 * to a temporary log file. The tests search that log for the posted bodies. Each test runs with
 * ready set to true so events are sent instead of held in the queue. Each test then polls the log,
 * because the post is not complete when the call returns. tearDown resets ready, stops the server
 * and deletes the log.
 */
package com.android.skyunion.statistics;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draverex.phonebooster.pro.TestPhone;
import com.pelrivik.android.base.utils.SharedPrefs;
import com.syvitia.libs.statistics.StatisticsAgent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** Events tracked through EventTracker reach the stand-in server's /stats/report. */
@RunWith(RobolectricTestRunner.class)
public class EventUploadToServerTest {
    private StandInServer server;
    private File log;

    @Before
    public void setUp() throws Exception {
        log = File.createTempFile("standin", ".log");
        server = TestPhone.startServer(new File("stubs/server/data"), log);
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefs.getInstance().init(app);
        StatisticsAgent.getInstance().init(app, "", "", "en", "test", "1");
        EventQueue.ready = true;
    }

    @After
    public void tearDown() throws Exception {
        EventQueue.ready = false;
        TestPhone.stopServer(server);
        log.delete();
    }

    @Test
    public void trackedEventsArePostedOnFlush() throws Exception {
        EventTracker.trackEvent("Home_Show");
        // The State/1 parameter pair is sent as the sub_behavior_id "State=1;".
        EventTracker.trackEventWithParams("Clean_Click", "State", 1);
        EventTracker.flushEvents();

        String text = "";
        // Reads the log up to 100 times, 100 ms apart (about ten seconds), and stops early once
        // the last event's name appears.
        for (int i = 0; i < 100 && !text.contains("Clean_Click"); i++) {
            Thread.sleep(100);
            text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        // The log text is the failure message, so a failed assertion shows what the server
        // received.
        assertTrue(text, text.contains("POST /stats/report"));
        assertTrue(text, text.contains("\"behavior_id\":\"Home_Show\""));
        assertTrue(text, text.contains("\"sub_behavior_id\":\"State=1;\""));
    }

    @Test
    public void installTimeIsReportedAfterTheConfigLoads() throws Exception {
        StatisticsAgent.getInstance().checkVersionChange(null);

        String text = "";
        for (int i = 0; i < 100 && !text.contains("install_time"); i++) {
            // The flush is repeated on every poll, so the install_time event goes out whenever it
            // is queued after the config loads.
            EventTracker.flushEvents();
            Thread.sleep(100);
            text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        }
        assertTrue(text, text.contains("\"event\":\"install_time\""));
    }
}
