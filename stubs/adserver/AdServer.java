package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ad SDK's own ad server, which can't be had here. A small HTTP server on a
 * loopback port, answering from a data folder:
 * GET /adplace/ID answers the folder's ID.json, with "${server}" replaced by this server's
 * address; POST /report takes a status report and prints it; GET /NAME serves the folder's file
 * NAME (images, videos).
 */
public class AdServer {

    /**
     * The status reports taken, in order.
     */
    public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());

    private final File dataDir;
    private final HttpServer server;

    public AdServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * This server's address, ending with "/".
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        if (path.equals("/report")) {
            String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("ad server: report " + report);
            reports.add(report);
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/adplace/")) {
            File place = dataFile(path.substring("/adplace/".length()) + ".json");
            if (place != null) {
                String json = new String(Files.readAllBytes(place.toPath()), StandardCharsets.UTF_8);
                String base = getBaseUrl();
                body = json.replace("${server}", base.substring(0, base.length() - 1)).getBytes(StandardCharsets.UTF_8);
            }
        } else {
            File file = dataFile(path.substring(1));
            if (file != null) {
                body = Files.readAllBytes(file.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /**
     * The folder's file of that name, or null when there is none.
     */
    private File dataFile(String name) {
        File file = new File(dataDir, name);
        return file.isFile() ? file : null;
    }
}
