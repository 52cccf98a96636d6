// Stand-in for the maker's servers: the app's API (ApiService: config, library lists, update
// check, feedback, device/getsnid, subscription, ...) and the stats upload endpoint. Runs on
// 127.0.0.1 only. It stores and prints every request body it receives and answers from JSON data
// files it is given; without a file it answers an empty result.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Usage: {@code java -cp target/classes server.StandInServer [port] [dataDir] [logFile]}, or with
 * system properties standin.port (default 8089), standin.data (default stubs/server/data) and
 * standin.log (default target/standin-requests.log).
 *
 * <p>Answers: the file {@code dataDir/<path>.json} when it exists (path without the leading
 * slash, e.g. {@code library/all/competition_list.json}, {@code device/getsnid.json}); otherwise
 * {@code {"code":0,"success":true,"msg":"ok","data":D}} where D is [] for list endpoints, a new
 * snid for device/getsnid, and {} for the rest. Every request is appended to the log file as
 * "time METHOD path?query" plus its body, and printed.
 */
public class StandInServer {

    private static final AtomicInteger SNID = new AtomicInteger();

    private final File dataDir;
    private final File logFile;
    private HttpServer server;

    public StandInServer(File dataDir, File logFile) {
        this.dataDir = dataDir;
        this.logFile = logFile;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("standin.port", "8089"));
        File data = new File(args.length > 1 ? args[1] : System.getProperty("standin.data", "stubs/server/data"));
        File log = new File(args.length > 2 ? args[2] : System.getProperty("standin.log", "target/standin-requests.log"));
        StandInServer s = new StandInServer(data, log);
        s.start(port);
        System.out.println("stand-in server on http://127.0.0.1:" + s.getPort() + " data=" + data + " log=" + log);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        byte[] body = readAll(ex.getRequestBody());
        record(ex.getRequestMethod(), path + (query == null ? "" : "?" + query), body);
        byte[] answer = answer(path);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, answer.length);
        OutputStream os = ex.getResponseBody();
        os.write(answer);
        os.close();
    }

    byte[] answer(String path) throws IOException {
        String rel = path.replaceAll("^/+", "").replaceAll("/+$", "");
        if (!rel.contains("..")) {
            File f = new File(dataDir, rel + ".json");
            if (f.isFile()) {
                // "{server}" in a data file stands for this server's own address (e.g. upload URLs)
                return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)
                        .replace("{server}", "http://127.0.0.1:" + getPort()).getBytes(StandardCharsets.UTF_8);
            }
        }
        String data;
        if (rel.endsWith("device/getsnid")) {
            data = "{\"snid\":\"standin-" + SNID.incrementAndGet() + "\",\"user_level\":0}";
        } else if (rel.startsWith("library/all/") || rel.endsWith("socialapplist")) {
            data = "[]";
        } else {
            data = "{}";
        }
        return ("{\"code\":0,\"success\":true,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
    }

    private synchronized void record(String method, String target, byte[] body) {
        String head = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + method + " " + target;
        // an uploaded file (PUT) is noted by its size, not printed
        String text = method.equals("PUT") ? "(" + body.length + " bytes uploaded)" : new String(body, StandardCharsets.UTF_8);
        System.out.println(head);
        if (!text.isEmpty()) {
            System.out.println(text);
        }
        File parent = logFile.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            w.write(head + "\n");
            if (!text.isEmpty()) {
                w.write(text + "\n");
            }
        } catch (IOException e) {
            System.err.println("stand-in server: cannot write " + logFile + ": " + e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
