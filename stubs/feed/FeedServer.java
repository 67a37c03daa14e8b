// Stand-in for the remote app-list server: a small local HTTP server (JDK com.sun.net.httpserver) that serves
// the files of a folder (default stubs/feed) on 127.0.0.1, by default port 18089.
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Each request path, stripped of leading slashes, is read from dir; empty paths, paths containing
 * "..", and non-files get a plain-text 404, HEAD gets headers only, and the content type follows
 * the file extension. main blocks its thread after starting.
 */
public class FeedServer {
    public static final int PORT = 18089;

    private final HttpServer server;
    private final File dir;

    public FeedServer(int port, File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static FeedServer start() throws IOException { return start(PORT); }

    public static FeedServer start(int port) throws IOException { return start(port, new File("stubs/feed")); }

    public static FeedServer start(int port, File dir) throws IOException {
        FeedServer s = new FeedServer(port, dir);
        s.server.start();
        return s;
    }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath();
            while (name.startsWith("/")) name = name.substring(1);
            File file = new File(dir, name);
            if (name.isEmpty() || name.contains("..") || !file.isFile()) {
                byte[] msg = "Not found".getBytes();
                ex.getResponseHeaders().set("Content-Type", "text/plain");
                ex.sendResponseHeaders(404, msg.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(msg); }
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().set("Content-Type", contentType(name));
            boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
            ex.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html";
        return "application/octet-stream";
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File dir = args.length > 1 ? new File(args[1]) : new File("stubs/feed");
        start(port, dir);
        System.out.println("FeedServer serving " + dir.getAbsolutePath() + " on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }
}
